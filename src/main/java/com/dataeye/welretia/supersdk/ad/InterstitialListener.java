/*
 * Adapts the interstitial AdListener to the SDK's callbacks. Load and hide events are forwarded to
 * two abstract methods, and any other listener methods are left for subclasses.
 */
package com.dataeye.welretia.supersdk.ad;

import com.baidu.appx.BDInterstitialAd;

/**
 * 百度插屏广告回调
 */
public abstract class InterstitialListener implements BDInterstitialAd.AdListener {

    @Override
    public void onAdLoaded() {
        onBaiDuInterLoadSuccess();
    }

    @Override
    public void onAdHidden() {
        onBaiDuInterHide();
    }

    /**
     * 插屏广告加载成功
     */
    public abstract void onBaiDuInterLoadSuccess();

    /**
     * 插屏广告关闭
     */
    public abstract void onBaiDuInterHide();
}
