/*
 * Stand-in for the T-store in-app purchase library's activity: no payment is made here.
 * The purchase form is the library's PopupJoinFormDialog; confirming it is unpaid
 * (onError, then onDlgError) unless a test's own call makes it paid, when the item query
 * and the BP server exchange go on to onItemPurchaseComplete.
 */
package com.cynetix.iap;

import android.app.Activity;
import android.view.View;

import com.cynetix.iap.gui.view.PopupJoinFormDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.Arrays;

public class IAPActivity extends Activity {
    /** 결제되지 않음: the error code handed to onError while unpaid. */
    public static final int ERROR_UNPAID = 1;
    static final int DIALOG_PURCHASE = 105;

    private static boolean paid;

    private IAPLibSetting mSetting;

    /** For a test's own call only. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    protected void IAPLibInit(IAPLibSetting setting) {
        mSetting = setting;
    }

    protected void popPurchaseDlg(String pid) {
        final PopupJoinFormDialog dialog = new PopupJoinFormDialog(this, null, 0);
        dialog.InflateView(DIALOG_PURCHASE, "구매", "상품 " + pid + "을(를) 구매하시겠습니까?", new View.OnClickListener() {
            public void onClick(View view) {
                IAPLib.OnClientListener listener = mSetting.ClientListener;
                dialog.ClosePopupJoinFormDialog();
                if (view == null) {
                    listener.onDlgPurchaseCancel();
                } else if (!paid) {
                    listener.onError(ERROR_UNPAID, 0);
                    listener.onDlgError();
                } else if (listener.onItemQueryComplete()) {
                    listener.onItemPurchaseComplete();
                }
            }
        }, getResources().getConfiguration().orientation);
        dialog.ShowPopupJoinFormDialog();
    }

    /** Sends the data to the BP server and returns its reply. */
    protected byte[] sendBPData(byte[] data) {
        try (Socket socket = new Socket(mSetting.BP_IP, mSetting.BP_Port)) {
            socket.getOutputStream().write(data);
            InputStream in = socket.getInputStream();
            byte[] reply = new byte[1024];
            int len = in.read(reply);
            return Arrays.copyOf(reply, Math.max(len, 0));
        } catch (IOException e) {
            return null;
        }
    }
}
