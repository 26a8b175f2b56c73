/*
 * Shows an interstitial on whichever platform DCAdSDK.platform_tag names, using the Activity set
 * through setContext before showAd. An empty or unknown tag shows nothing.
 */
package com.dataeye.welretia.supersdk.ad;

import android.util.Log;

import com.dataeye.welretia.supersdk.DCHelper;
import com.qads.adlibs.QGameAds;
import com.qhad.ads.sdk.adcore.Qhad;

/**
 * 广告类，包括了以下广告：
 * 插屏广告
 *
 */
public class InterAd extends BaseAd {

    @Override
    protected void showAd() {
        if (DCAdSDK.platform_tag.equals(DCHelper.QIHOO_APPSDKAD_NAME)) {
            showQihooApp();
        } else if (DCAdSDK.platform_tag
                .equals(DCHelper.QIHOO_GAMESDKAD_NAME)) {
            showQihooGame();
        } else if (DCAdSDK.platform_tag.equals(DCHelper.BAIDU_SDKAD_NAME)) {
            showBaidu();
        }
    }

    /**
     * 360APPSDK广告
     */
    private void showQihooApp() {
        Log.e("TAG", "coming into showQihooApp inter");
        Qhad.showInterstitial(getContext(), DCAdSDK.QIHOO_APP_INTERID, isTest);
    }

    /**
     * 360游戏SDK广告
     */
    private void showQihooGame() {
        // No listener is passed, so the outcome of the game SDK interstitial is not reported.
        QGameAds.showInsertAd(getContext(), 1, null);
    }

    /**
     * 百度 广告
     */
    private void showBaidu() {
        // Baidu loads the ad first and shows it from its load callback.
        DCBaiduAdSdk.showInterAd(getContext());
    }

}
