/*
 * Keeps a Context for the video code; VastParser takes one.
 */
package com.welretia.cn.sub.video.util;

import android.content.Context;

/**
 * 视频广告的上下文
 */
public final class VideoContext {
    private final Context context;

    public VideoContext(Context context) {
        this.context = context;
    }
}
