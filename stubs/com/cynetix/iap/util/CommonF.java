/*
 * Stand-in for the T-store in-app purchase library's utilities.
 */
package com.cynetix.iap.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class CommonF {
    /** The carrier of the SIM: 1 SK, 2 KT, 3 LG, 0 another. */
    public static int getCarrier(Context context) {
        String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        if ("45005".equals(operator) || "45011".equals(operator))
            return 1;
        if ("45002".equals(operator) || "45004".equals(operator) || "45008".equals(operator))
            return 2;
        if ("45006".equals(operator))
            return 3;
        return 0;
    }
}
