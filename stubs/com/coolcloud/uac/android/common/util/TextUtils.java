// Stand-in for the Coolpad account SDK's text helper.
package com.coolcloud.uac.android.common.util;

public class TextUtils {

    public static boolean empty(String text) {
        return text == null || text.length() == 0;
    }
}
