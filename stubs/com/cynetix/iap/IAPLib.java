/*
 * Stand-in for the T-store in-app purchase library: the listener it calls back.
 */
package com.cynetix.iap;

import com.cynetix.iap.net.ItemAuth;
import com.cynetix.iap.net.ItemAuthInfo;
import com.cynetix.iap.net.ItemUse;

public class IAPLib {
    public interface OnClientListener {
        void onWholeQuery(ItemAuth[] items);

        void onError(int code, int detail);

        void onItemAuthInfo(ItemAuthInfo info);

        Boolean onItemQueryComplete();

        void onItemPurchaseComplete();

        void onJuminNumberDlgCancel();

        void onDlgPurchaseCancel();

        void onDlgError();

        void onItemUseQuery(ItemUse item);
    }
}
