/*
 * Starts a VAST ad. loadVideoWithUrl hands itself and the URL to a VastAdLoader on a new thread.
 * onVastModelReady opens VASTAdActivity with the model held in vastModel, and onParseError only
 * logs the code.
 */
package com.welretia.cn.sub.video.vast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welretia.cn.sub.video.util.VideoLog;
import com.welretia.cn.sub.video.vast.activity.VASTAdActivity;
import com.welretia.cn.sub.video.vast.model.VASTModel;

/**
 * VAST视频广告入口：加载VAST并全屏播放
 */
public class VastVideoAdController {
    Context context;
    /**
     * Must be set before onVastModelReady runs; it is sent as the intent extra.
     */
    VASTModel vastModel;

    public VastVideoAdController(Context context) {
        this.context = context;
    }

    /**
     * 在后台线程加载并解析VAST，成功后打开播放页
     *
     * @param vastUrl VAST地址
     */
    public void loadVideoWithUrl(String vastUrl) {
        new Thread(new VastAdLoader(this, vastUrl)).start();
    }

    void onVastModelReady() {
        // The model goes as a Serializable extra, so it is a copy the activity reads back in
        // onCreate.
        Intent intent = new Intent(context, VASTAdActivity.class);
        intent.putExtra(VASTAdActivity.EXTRA_MODEL, vastModel);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK on
        // Android.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    void onParseError(int errorCode) {
        VideoLog.logInfo("VAST parse error, code " + errorCode);
    }
}
