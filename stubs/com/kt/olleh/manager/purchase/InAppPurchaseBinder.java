/*
 * Stand-in binder for KT's billing service: no payment is made here. It answers unpaid
 * (사용자 인증 오류) unless a test's own call makes it paid, and encrypts its answer with
 * the package name and a fresh IV, as KTAPI reads it.
 */
package com.kt.olleh.manager.purchase;

import android.os.RemoteException;

import com.prisario.bp.AES;

import java.util.HashMap;
import java.util.Map;

public class InAppPurchaseBinder extends IRemoteInAppPurchaseService.Stub {
    public static final int PAID = 0;
    public static final int UNPAID = 200;

    private static boolean paid;

    /** For a test's own call only. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public Map<String, String> purchase(String packageName, String sessionId, String pid) throws RemoteException {
        String iv = String.valueOf(System.nanoTime());
        Map<String, String> map = new HashMap<String, String>();
        try {
            map.put("iv", iv);
            map.put("result", new AES(packageName, iv).encrypt(String.valueOf(paid ? PAID : UNPAID)));
        } catch (Exception e) {
            throw new RemoteException(e.toString());
        }
        return map;
    }
}
