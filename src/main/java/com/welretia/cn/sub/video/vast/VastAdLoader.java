/*
 * Background task that parses VAST data from a URL and reports back to its controller. On error
 * code 0 it stores the parsed model in the controller's vastModel field and then calls
 * onVastModelReady. Any other code goes to onParseError. Both callbacks run on whichever thread
 * executes this Runnable.
 */
package com.welretia.cn.sub.video.vast;

import com.welretia.cn.sub.video.util.VideoContext;
import com.welretia.cn.sub.video.vast.parser.VastParser;

/**
 * VastAdLoader
 * <p/>
 * Vast广告加载任务
 */
final class VastAdLoader implements Runnable {

    private VastVideoAdController controller;
    private String vastUrl;

    VastAdLoader(VastVideoAdController controller, String url) {
        this.controller = controller;
        vastUrl = url;
    }

    @Override
    public final void run() {
        VideoContext videoContext = new VideoContext(controller.context);

        //解析vast数据，返回0表示成功
        VastParser parser = new VastParser(videoContext);
        int errorCode = parser.parse(vastUrl);
        if (errorCode == 0) {
            // The model is assigned before the ready callback, so onVastModelReady can read
            // controller.vastModel.
            controller.vastModel = parser.getModel();
            controller.onVastModelReady();
        } else {
            controller.onParseError(errorCode);
        }
    }
}
