/*
 * Reads the channel string placed in the application's manifest meta-data under CHANNEL_META_NAME.
 * A missing bundle, a missing key or a failed package lookup all give an empty string, so callers
 * never get null.
 */
package com.dataeye.welretia.supersdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道号：打包时写在 AndroidManifest.xml 的 application meta-data 中
 */
public class ChannelUtil {
    public static final String CHANNEL_META_NAME = "SUPERSDK_CHANNEL";

    /**
     * @return 打包渠道，没有时返回 ""
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Both checks are needed: metaData is null when the application declares no meta-data
            // at all. toString lets a number stored as meta-data come back as its text too.
            if (info.metaData != null && info.metaData.get(CHANNEL_META_NAME) != null) {
                return info.metaData.get(CHANNEL_META_NAME).toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            SuperLog.print("can't read channel: " + e.getMessage());
        }
        return "";
    }
}
