/*
 * Logs everything under the one tag "SuperSDK": d at debug level and print at info level.
 */
package com.dataeye.welretia.supersdk;

import android.util.Log;

/**
 * SDK日志
 */
public class SuperLog {
    private static final String TAG = "SuperSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void print(String msg) {
        Log.i(TAG, msg);
    }
}
