/*
 * Stand-in for the SK ARM (T-store licence) service's AIDL interface, in-process binders only.
 */
package com.skt.arm.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IArmService extends IInterface {
    int executeArm(String appId) throws RemoteException;

    abstract class Stub extends Binder implements IArmService {
        private static final String DESCRIPTOR = "com.skt.arm.aidl.IArmService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IArmService asInterface(IBinder binder) {
            return binder == null ? null : (IArmService) binder.queryLocalInterface(DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }
    }
}
