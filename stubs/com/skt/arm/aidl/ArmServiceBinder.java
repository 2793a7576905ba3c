/*
 * Stand-in binder for the SK ARM licence service: it always refuses the licence,
 * as the service does on a phone without the T-store program.
 */
package com.skt.arm.aidl;

public class ArmServiceBinder extends IArmService.Stub {
    /** Tstore 전용 프로그램이 설치 되어 있지 않습니다. */
    public static final int NOT_INSTALLED = 0xf0000014;

    public int executeArm(String appId) {
        return NOT_INSTALLED;
    }
}
