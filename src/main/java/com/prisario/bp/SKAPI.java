/*
 * Runs one in-app purchase screen. The caller passes a request packet in the "buf" extra, the
 * activity picks a product id from the price found in that packet, and the IAP library's dialog
 * drives the purchase. When the library reports the item query done, the packet is sent to the
 * configured server and the reply is stored in netOut. On purchase completion, that reply and the
 * caller's rtype go back as the result, while every cancel or error path finishes with result code
 * 1 instead.
 */
package com.prisario.bp;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.WindowManager;

import com.cynetix.iap.IAPActivity;
import com.cynetix.iap.IAPLib;
import com.cynetix.iap.IAPLibSetting;
import com.cynetix.iap.net.ItemAuth;
import com.cynetix.iap.net.ItemAuthInfo;
import com.cynetix.iap.net.ItemUse;
import com.prisario.larjnilm.NetWork;

public class SKAPI extends IAPActivity {

    /**
     * Read once when the class loads, so changing the system property later has no effect in this
     * process.
     */
    static final String SERVER_IP = System.getProperty("lar.bp_ip", "203.0.113.10");
    static final int SERVER_PORT = 9093;

    final int PK_CHARGE_ITEM_C2S = 3000;
    final int PK_CHARGE_ITEM_S2C = 3001;
    final int PK_LAST_MAP_INFO = 5001;

    static final String AppID = "SKT_APP_ID_PLACEHOLDER";
    static final String AppID_L = "SKT_APP_ID_L_PLACEHOLDER";

    /**
     * Price, PID and PID_L are parallel arrays: the index found for a price selects the product
     * id, so they must keep the same length and order.
     */
    static final int Price[] = { 100, 200, 300, 500, 800,
            1000, 1500, 2000, 2500 };
    static final String PID[] = { "0900214098", "0900214100", "0900214101",
            "0900214102", "0900214103", "0900214104", "0900214105", "0900214106",
            "0900214107" };
    static final String PID_L[] = { "0900221326", "0900221327", "0900221328",
            "0900221330", "0900221331", "0900221334", "0900221335", "0900221337",
            "0900221338" };

    byte netIn[];
    byte netOut[];
    int rtype;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        overridePendingTransition(0,0);

        IAPLibSetting setting = new IAPLibSetting();

        // selects which application id variant is used
        switch (1) {
            case 0:
                setting.AppID = AppID;
                break;
            case 1:
                setting.AppID = AppID_L;
                break;
        }
        setting.BP_IP = SERVER_IP;
        setting.BP_Port = SERVER_PORT;

        setting.ClientListener = mClientListener;
        IAPLibInit(setting);

        // netIn is needed twice: it is searched for the price here and sent unchanged to the
        // server later.
        netIn = getIntent().getByteArrayExtra("buf");
        rtype = getIntent().getIntExtra("rtype", 0);

        // the requested price picks the product id at the same index
        int val = NetWork.readShortLeX(netIn, 24);
        int i;
        // For example, a value of 500 stops at index 3 and selects PID_L[3], "0900221330"; a value
        // not in the table leaves i at -1.
        for (i = (Price.length - 1); i >= 0; i--) {
            if (Price[i] == val)
                break;
        }

        if (i < 0) {
            back();
            return;
        }

        switch (1) {
            case 0:
                popPurchaseDlg(PID[i]);
                break;
            case 1:
                popPurchaseDlg(PID_L[i]);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    IAPLib.OnClientListener mClientListener = new IAPLib.OnClientListener() {
        public void onWholeQuery(ItemAuth[] arg0) {
        }

        public void onError(int arg0, int arg1) {
        }

        public void onItemAuthInfo(ItemAuthInfo arg0) {
        }

        public Boolean onItemQueryComplete() {
            Boolean bReturn = Boolean.valueOf(true);

            // Runs the server exchange here and keeps the reply in netOut for
            // onItemPurchaseComplete. The packet id read at offset 2 does not change the outcome,
            // since bReturn is true on every path.
            netOut = sendBPData(netIn);
            int idx = NetWork.readShortLeX(netOut, 2);
            switch (idx) {
                case PK_CHARGE_ITEM_S2C:
                    if (netOut[4] == 1)
                        bReturn = Boolean.valueOf(true);
                    break;
                case PK_LAST_MAP_INFO:
                    bReturn = Boolean.valueOf(true);
                    break;
            }

            return bReturn;
        }

        public void onItemPurchaseComplete() {
            Intent intent = new Intent();
            intent.putExtra("buf", netOut);
            intent.putExtra("rtype", rtype);
            // -1 is Activity.RESULT_OK, which lets the caller tell a finished purchase from the 1
            // that back() sets.
            setResult(-1, intent);
            finish();
        }

        public void onJuminNumberDlgCancel() {
            back();
        }

        public void onDlgPurchaseCancel() {
            back();
        }

        public void onDlgError() {
            back();
        }

        public void onItemUseQuery(ItemUse arg0) {
        }
    };

    /**
     * Result code 1 with no data marks every cancel, error or unknown price.
     */
    public void back() {
        setResult(1);
        finish();
    }
}
