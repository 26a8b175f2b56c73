// Stand-in for the Coolpad account SDK's text helper.
package com.coolcloud.uac.android.common.util;

import android.util.Log;

public class TextUtils {

    public static boolean empty(String text) {
        Log.d("TextUtils", "empty " + text);
        return text == null || text.length() == 0;
    }
}
