/*
 * Shows a bottom banner on whichever platform DCAdSDK.platform_tag names, using the Activity that
 * DCAdSDK.show passed in through setContext. With an empty or unknown tag it shows nothing.
 */
package com.dataeye.welretia.supersdk.ad;

import android.util.Log;

import com.dataeye.welretia.supersdk.DCHelper;
import com.qads.adlibs.QGameAds;
import com.qhad.ads.sdk.adcore.Qhad;

/**
 * 广告类，包括了以下广告：
 *            横幅广告(底部)
 */
public class FloatAd extends BaseAd {

    @Override
    protected void showAd() {
        Log.e("TAG", "coming into  showad");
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
     * 360APP SDK广告
     */
    private void showQihooApp() {
        Log.e("TAG","coming into showQihooApp banner");
        // Uses the banner id from initPlatform and the isTest flag inherited from BaseAd.
        Qhad.showFloatbannerAd(getContext(), DCAdSDK.QIHOO_APP_BANNERID,
                isTest, Qhad.FLOAT_BANNER_SIZE.SIZE_DEFAULT, Qhad.FLOAT_LOCATION.BOTTOM);
    }

    /**
     * 360游戏 SDK 广告
     */
    private void showQihooGame() {
        QGameAds.showBannerAd(getContext(), 1,
                "0", 1);
    }


    /**
     * 百度SDK广告
     */
    private void showBaidu() {
        // The Baidu banner replaces any earlier one that DCBaiduAdSdk still holds.
        DCBaiduAdSdk.showBannerAd(getContext());
    }
}
