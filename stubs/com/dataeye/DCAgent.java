// Stand-in for the DataEye analytics SDK: logs each call and reports nothing.
package com.dataeye;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class DCAgent {
    private static final String TAG = "DCAgent";

    public static void setReportMode(int mode) {
        Log.d(TAG, "setReportMode " + mode);
    }

    public static void initConfig(Context context, String appId, String channelId) {
        Log.d(TAG, "initConfig appId=" + appId + " channelId=" + channelId);
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause " + activity.getClass().getSimpleName());
    }
}
