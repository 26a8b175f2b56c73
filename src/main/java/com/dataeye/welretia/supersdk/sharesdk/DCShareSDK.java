/*
 * Shares fixed text through the system share chooser. initShareSDK stores the text from config in
 * static state, and share reads it later, so init must run first.
 */
package com.dataeye.welretia.supersdk.sharesdk;

import android.app.Activity;
import android.content.Intent;

import com.dataeye.welretia.supersdk.DCHelper;

import java.util.Properties;

/**
 * 分享：用系统的分享选择框分享配置中的文字
 */
public class DCShareSDK {
    private static String shareText;

    public static void initShareSDK(Activity activity, Properties prop) {
        // prop must not be null, or getProperty throws. The activity argument is not used.
        shareText = prop.getProperty(DCHelper.KEY_SHARE_TEXT);
    }

    public static void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // If init has not run, shareText is null and the intent carries no text.
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        // A null title leaves the chooser's default title.
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
