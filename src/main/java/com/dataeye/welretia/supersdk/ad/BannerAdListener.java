/*
 * Adapts the banner AdListener to the SDK's own callback. onAdClicked forwards to
 * onBaiDuViewDidClick, and the other listener methods are left for subclasses.
 */
package com.dataeye.welretia.supersdk.ad;

import com.baidu.appx.BDBannerAd;

/**
 * 百度横幅广告回调
 */
public abstract class BannerAdListener implements BDBannerAd.AdListener {

    @Override
    public void onAdClicked() {
        onBaiDuViewDidClick();
    }

    /**
     * 横幅广告被点击
     */
    public abstract void onBaiDuViewDidClick();
}
