/*
 * Stand-in for the LG ARM (OZ store licence) service's AIDL interface, in-process binders only.
 */
package com.lgt.arm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ArmInterface extends IInterface {
    int executeArm(String appId) throws RemoteException;

    abstract class Stub extends Binder implements ArmInterface {
        private static final String DESCRIPTOR = "com.lgt.arm.ArmInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ArmInterface asInterface(IBinder binder) {
            return binder == null ? null : (ArmInterface) binder.queryLocalInterface(DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }
    }
}
