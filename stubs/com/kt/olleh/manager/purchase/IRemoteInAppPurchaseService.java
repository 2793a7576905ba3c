/*
 * Stand-in for KT olleh market's in-app purchase service's AIDL interface, in-process binders only.
 */
package com.kt.olleh.manager.purchase;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

public interface IRemoteInAppPurchaseService extends IInterface {
    Map<String, String> purchase(String packageName, String sessionId, String pid) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteInAppPurchaseService {
        private static final String DESCRIPTOR = "com.kt.olleh.manager.purchase.IRemoteInAppPurchaseService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteInAppPurchaseService asInterface(IBinder binder) {
            return binder == null ? null : (IRemoteInAppPurchaseService) binder.queryLocalInterface(DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }
    }
}
