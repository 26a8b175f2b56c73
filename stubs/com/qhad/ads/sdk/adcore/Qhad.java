// Stand-in for the 360 app ads SDK: logs each call and shows no ad.
package com.qhad.ads.sdk.adcore;

import android.app.Activity;
import android.util.Log;

public class Qhad {
    private static final String TAG = "Qhad";

    public enum FLOAT_BANNER_SIZE { SIZE_DEFAULT }

    public enum FLOAT_LOCATION { BOTTOM }

    public static void showFloatbannerAd(Activity activity, String adSpaceId, boolean isTest,
                                         FLOAT_BANNER_SIZE size, FLOAT_LOCATION location) {
        Log.d(TAG, "showFloatbannerAd " + adSpaceId + " test=" + isTest + " " + size + " " + location);
    }

    public static void showInterstitial(Activity activity, String adSpaceId, boolean isTest) {
        Log.d(TAG, "showInterstitial " + adSpaceId + " test=" + isTest);
    }

    public static void activityDestroy(Activity activity) {
        Log.d(TAG, "activityDestroy " + activity.getClass().getSimpleName());
    }
}
