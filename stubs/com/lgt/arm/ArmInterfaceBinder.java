/*
 * Stand-in binder for the LG ARM licence service: it always refuses the licence,
 * as the service does when the application's rights are not registered.
 */
package com.lgt.arm;

public class ArmInterfaceBinder extends ArmInterface.Stub {
    /** 어플리케이션의 사용권한이 등록되지 않았습니다. */
    public static final int NOT_REGISTERED = 0xf000000D;

    public int executeArm(String appId) {
        return NOT_REGISTERED;
    }
}
