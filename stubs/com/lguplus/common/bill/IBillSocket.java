/*
 * Stand-in for LG U+'s bill socket service's AIDL interface, in-process binders only.
 */
package com.lguplus.common.bill;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IBillSocket extends IInterface {
    boolean connect(String appId, String server, int port) throws RemoteException;

    abstract class Stub extends Binder implements IBillSocket {
        private static final String DESCRIPTOR = "com.lguplus.common.bill.IBillSocket";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IBillSocket asInterface(IBinder binder) {
            return binder == null ? null : (IBillSocket) binder.queryLocalInterface(DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }
    }
}
