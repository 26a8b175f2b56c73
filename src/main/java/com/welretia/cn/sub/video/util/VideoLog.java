/*
 * Logs video-ad messages at info level under the tag "VideoLog".
 */
package com.welretia.cn.sub.video.util;

import android.util.Log;

/**
 * 视频广告日志
 */
public final class VideoLog {
    private static final String TAG = "VideoLog";

    public static void logInfo(String msg) {
        Log.i(TAG, msg);
    }
}
