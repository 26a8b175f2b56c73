/*
 * Shows Baidu banner and interstitial ads using the keys that DCAdSDK.initPlatform stored, so that
 * method must have run first. The banner is added as a floating window at the bottom of the screen
 * through the application WindowManager, not into the Activity layout. showBannerAd records the
 * Activity in mContext before it builds the banner and the layout params, because both read that
 * field. The static fields hold at most one banner and one interstitial at a time, and onPause and
 * onDestory release them.
 */
package com.dataeye.welretia.supersdk.ad;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.view.Gravity;
import android.view.WindowManager;

import com.baidu.appx.BDBannerAd;
import com.baidu.appx.BDInterstitialAd;

import java.lang.reflect.Method;

/**
 * 百度广告
 */
public class DCBaiduAdSdk {
    private static Activity mContext;
    private static BDBannerAd bdBannerAd;
    private static WindowManager windowManager;
    private static WindowManager.LayoutParams params;
    private static BDInterstitialAd interstitialAd;

    public static void showBannerAd(Activity context) {
        mContext = context;
        // A banner that is still held is removed and destroyed before a new one replaces it.
        if (bdBannerAd != null) {
            onDestory();
        }
        initBaiDuBanner();
        initWindowManager();
        windowManager.addView(bdBannerAd, params);
    }

    public static void showInterAd(Activity activity) {
        // Each call builds a new interstitial and replaces the reference to any earlier one.
        interstitialAd = new BDInterstitialAd(activity, DCAdSDK.BAIDU_APPKEY,
                DCAdSDK.BAIDU_INTERID);
        interstitialAd.setAdListener(new InterstitialListener() {
            @Override
            public void onBaiDuInterLoadSuccess() {
                // Display waits for the load callback. The null check covers the field having been
                // cleared by onBaiDuInterHide.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.showAd();
                }

            }

            @Override
            public void onBaiDuInterHide() {
                if (interstitialAd != null) {
                    // Dropping the reference after the ad hides lets onDestory skip it; the ad
                    // object itself is not destroyed here.
                    interstitialAd = null;
                }

            }
        });
        interstitialAd.loadAd();
    }

    private static void initBaiDuBanner() {
        bdBannerAd = new BDBannerAd(mContext,
                DCAdSDK.BAIDU_APPKEY, DCAdSDK.BAIDU_BANNERID);
        bdBannerAd.setAdSize(1);
        bdBannerAd.setAdListener(new BannerAdListener() {

            @Override
            public void onBaiDuViewDidClick() {
                // A click removes and destroys the banner, so it appears again only after another
                // showBannerAd.
                onDestory();
            }
        });
    }

    private static void initWindowManager() {
        windowManager = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();
        // With the overlay permission granted the banner uses TYPE_PHONE; otherwise it falls back
        // to TYPE_TOAST.
        if (hasFloatWindowPermission(mContext)) {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        params.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE keeps key input going to the Activity beneath, while the banner spans
        // the full width at the bottom centre.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Calls AppOpsManager.checkOp(int, int, String) by reflection. It is true only when the result
     * is MODE_ALLOWED. Below API 19, or on any reflection failure, it is false.
     */
    private static boolean hasFloatWindowPermission(Context context) {
        boolean result = false;
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.KITKAT) {
            try {
                AppOpsManager appOpsMgr = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                Method method = appOpsMgr.getClass().getDeclaredMethod("checkOp",
                        Integer.TYPE, Integer.TYPE, String.class);

                // 24: 悬浮窗权限的 op 编号
                int mode = (Integer) method.invoke(appOpsMgr, 24, Binder.getCallingUid(),
                        context.getPackageName());
                result = (mode == AppOpsManager.MODE_ALLOWED);
            } catch (Exception ex) {
                result = false;
            }
        }else{
            result = false;
        }
        return result;
    }


    //释放广告位
    public static void onPause() {
        // Only the view is removed, and only while it is attached. bdBannerAd and windowManager
        // stay non-null.
        if (bdBannerAd != null && windowManager != null && bdBannerAd.getParent() != null) {
            windowManager.removeView(bdBannerAd);
        }
    }

    public static void onDestory() {
        // The interstitial is destroyed only when no banner is held, and its field is left set
        // afterwards.
        if (bdBannerAd != null && windowManager != null) {
            // onPause removes the view if it is still attached.
            onPause();
            bdBannerAd.destroy();
            bdBannerAd = null;
        } else if (interstitialAd != null) {
            interstitialAd.destroy();

        }
    }
}
