/*
 * Checks that SuperSDK routes ad calls to the chosen ad platform, by reading what the platform SDK
 * classes write to Robolectric's log under their tags. setUp builds a bare activity and runs
 * SuperSDK.init. Each test may then set the static DCAdSDK.platform_tag, and an ad id, before
 * calling showAd and the lifecycle methods. With no tag set, the first test expects the calls to
 * go to Qhad.
 */
package com.dataeye.welretia.supersdk.ad;

import static com.dataeye.welretia.supersdk.TestSupport.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.baidu.appx.BDBannerAd;
import com.dataeye.welretia.supersdk.DCHelper;
import com.dataeye.welretia.supersdk.SuperSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SuperSDK.init(activity);
    }

    @Test
    public void qihooAppPlatformShowsBannerAndInterstitial() {
        SuperSDK.showAd(activity);
        // The expected message fixes the configured banner id, test mode off, the default size and
        // the bottom position.
        assertTrue(logged("Qhad", "showFloatbannerAd sample_qhad_banner test=false SIZE_DEFAULT BOTTOM"));
        SuperSDK.showAd(activity, AdStyle.InterAd);
        assertTrue(logged("Qhad", "showInterstitial sample_qhad_inter test=false"));
        SuperSDK.showAd(activity, AdStyle.VideoAd);
        // On this platform a VideoAd request must not reach QGameAds.
        assertFalse(logged("QGameAds", "showVideoAd"));
        SuperSDK.onDestroy(activity);
        assertTrue(logged("Qhad", "activityDestroy"));
    }

    @Test
    public void qihooGamePlatformShowsEachAdAndFollowsTheLifecycle() {
        // platform_tag is static, so setting it after init switches the platform that the
        // following calls use.
        DCAdSDK.platform_tag = DCHelper.QIHOO_GAMESDKAD_NAME;
        SuperSDK.onCreate(activity);
        SuperSDK.onResume(activity);
        SuperSDK.showAd(activity);
        SuperSDK.showAd(activity, AdStyle.InterAd);
        SuperSDK.showAd(activity, AdStyle.VideoAd);
        SuperSDK.onPause(activity);
        SuperSDK.onDestroy(activity);
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("QGameAds")) {
            // Only the first word of each message is kept, so the test compares the order of calls
            // without their arguments.
            calls.add(item.msg.split(" ")[0]);
        }
        assertEquals(List.of("onCreate", "onResume", "showBannerAd", "showInsertAd", "showVideoAd", "onPause", "onDestroy"), calls);
        // This platform serves no video here, so showVideoAd reports a start failure that SuperSDK
        // logs.
        assertTrue(logged("SuperSDK", "onAdStartFail:no video ad is served here"));
        // Lifecycle calls are also forwarded to DCAgent.
        assertTrue(logged("DCAgent", "onResume Activity"));
        assertTrue(logged("DCAgent", "onPause Activity"));
    }

    @Test
    public void baiduBannerIsAnOverlayThatAClickRemoves() {
        DCAdSDK.platform_tag = DCHelper.BAIDU_SDKAD_NAME;
        DCAdSDK.BAIDU_BANNERID = "sample_baidu_banner";
        SuperSDK.showAd(activity);
        // The banner is added to the window manager as an overlay, not to the activity's layout;
        // get(0) fails if no banner was added.
        View banner = overlays().get(0);
        assertTrue(logged("BDBannerAd", "adId=sample_baidu_banner"));
        banner.performClick();
        assertTrue(overlays().isEmpty());
        assertTrue(logged("BDBannerAd", "destroy"));

        SuperSDK.showAd(activity);
        // onPause alone also removes a shown banner. The looper is idled so that posted work runs,
        // and onDestory is then called with no banner showing.
        DCBaiduAdSdk.onPause();
        assertTrue(overlays().isEmpty());
        ShadowLooper.idleMainLooper();
        DCBaiduAdSdk.onDestory();

        SuperSDK.showAd(activity);
        // onDestory also removes a banner that is still showing.
        DCBaiduAdSdk.onDestory();
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void baiduInterstitialIsShownOnceLoaded() {
        DCAdSDK.platform_tag = DCHelper.BAIDU_SDKAD_NAME;
        DCAdSDK.BAIDU_INTERID = "sample_baidu_inter";
        SuperSDK.showAd(activity, AdStyle.InterAd);
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BDInterstitialAd")) {
            calls.add(item.msg.split(" ")[0]);
        }
        // Within the one showAd call the interstitial is created, given a listener and loaded, and
        // it is shown only after loading.
        assertEquals(List.of("new", "setAdListener", "loadAd", "showAd"), calls);
        assertTrue(logged("BDInterstitialAd", "adId=sample_baidu_inter"));
    }

    /** The Baidu banners that the window manager holds. */
    private List<View> overlays() {
        // Robolectric's shadow of the application's window manager lists every view that has been
        // added to it.
        WindowManager windowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        List<View> banners = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view instanceof BDBannerAd) {
                banners.add(view);
            }
        }
        return banners;
    }
}
