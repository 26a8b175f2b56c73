// Stand-in for the DataEye analytics SDK's payment report: logs each call and reports nothing.
package com.dataeye;

import android.util.Log;

public class DCVirtualCurrency {

    public static void paymentSuccess(String orderId, String iapId, double currencyAmount,
                                      String currencyType, String paymentType) {
        Log.d("DCVirtualCurrency", "paymentSuccess orderId=" + orderId + " iapId=" + iapId
                + " amount=" + currencyAmount + " " + currencyType + " via " + paymentType);
    }
}
