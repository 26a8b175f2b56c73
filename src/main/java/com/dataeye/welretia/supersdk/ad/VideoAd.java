/*
 * Plays a video ad through the game SDK only; on any other platform showAd does nothing.
 */
package com.dataeye.welretia.supersdk.ad;

import com.dataeye.welretia.supersdk.DCHelper;
import com.dataeye.welretia.supersdk.SuperLog;
import com.qads.adlibs.QGameAds;
import com.qads.adlibs.video.VideoEventListener;

/**
 * 广告类，包括了以下广告：
 * 视频广告
 */
public class VideoAd extends BaseAd {
    @Override
    protected void showAd() {
        if (DCAdSDK.platform_tag.equals(DCHelper.QIHOO_GAMESDKAD_NAME)) {
            SuperLog.d("showAd---------video");

            // Unlike the banner and interstitial calls, this one passes no Activity from
            // setContext. Each listener method only logs, so completion, end and start failure
            // reach no caller, and code that must react to the video has to go in these methods.
            QGameAds.showVideoAd(new VideoEventListener() {

                @Override
                public void onVideoCompleted() {
                    //视频播放完成
                    SuperLog.d("onVideoCompleted success!");
                }

                @Override
                public void onAdStart() {
                    //准备开始播放视频
                    SuperLog.d("onAdStart success!");

                }

                @Override
                public void onAdEnd() {
                    //视频播放结束
                    SuperLog.d("onAdEnd success!");

                }

                @Override
                public void onAdStartFail(String err) {
                    //视频广告加载失败
                    SuperLog.d("onAdStartFail:" + err);
                }
            });
        }
    }
}
