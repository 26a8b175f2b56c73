/*
 * Picks one ad platform from whichever ad SDK class is present, stores that platform's keys from
 * the given Properties in static fields, and routes init and lifecycle calls to it. initAdSDK must
 * run first, because it sets platform_tag, and every other method here, as well as FloatAd,
 * InterAd and VideoAd, branches on that tag. Until then platform_tag is empty, so the lifecycle
 * methods forward nothing.
 */
package com.dataeye.welretia.supersdk.ad;

import android.app.Activity;
import android.util.Log;

import com.dataeye.welretia.supersdk.DCHelper;
import com.dataeye.welretia.supersdk.SuperLog;
import com.qads.adlibs.InitCallback;
import com.qads.adlibs.QGameAds;
import com.qhad.ads.sdk.adcore.Qhad;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class DCAdSDK {
    /**
     * Holds one of the three DCHelper SDK names, or stays empty when none of those classes is
     * found. It is only ever assigned constants, which the equals calls on it rely on.
     */
    public static String platform_tag = "";

    /**
     * 三种平台的广告key初始化
     */
    public static String QIHOO_APP_BANNERID = "";
    /**
     * Each key is filled by initPlatform only for the chosen platform. Properties.getProperty
     * returns null for a missing key, so a key absent from the file leaves its field null rather
     * than empty.
     */
    public static String QIHOO_APP_INTERID = "";
    public static String BAIDU_APPKEY = "";
    public static String BAIDU_BANNERID = "";
    public static String BAIDU_INTERID = "";
    public static String JYQAD_KEY = "";
    public static String JYQAD_ID = "";

    /**
     * 初始化广告sdk
     *
     * @param prop 本地配置读入的key值
     * @param initCallback 回调函数，初始化成功or失败
     */
    public static void initAdSDK(final Activity activity, Properties prop,
                                 final AdInitCallback initCallback) {
        // Must come before the branch below, since platform_tag is only set inside initPlatform.
        initPlatform(prop);
        if (platform_tag
                .equals(DCHelper.QIHOO_GAMESDKAD_NAME)) {
            // Only the game SDK has an init step; its key and id are passed under these two map
            // keys.
            Map<String, String> params = new HashMap<String, String>();
            params.put("INIT_JYQAD_KEY", JYQAD_KEY);
            params.put("INIT_JYQAD_ID", JYQAD_ID);
            if (initCallback != null) {
                // The wrapper logs the outcome, then forwards it to the caller's callback.
                QGameAds.init(activity, params, new InitCallback() {
                    public void onSuccess() {
                        SuperLog.d("init success!");
                        initCallback.onSuccess();
                    }

                    public void onFail(String errmsg) {
                        SuperLog.d("init failed! errmsg=" + errmsg);
                        initCallback.onFail(errmsg);
                    }
                });
            } else {
                QGameAds.init(activity, params, null);
            }
        } else if (initCallback != null) {
            // Other platforms need no init here, so success is reported at once on the calling
            // thread, even when no platform was found.
            initCallback.onSuccess();
        }
    }

    /**
     * 展示广告。根据style展示，如果style为null，展示横幅广告
     *
     * @param context 上下文
     * @param style 点位区分
     */
    public static void show(Activity context, AdStyle style) {
        if (style == null) {
            // A null style falls back to the bottom banner, FloatAd.
            style = AdStyle.FloatAd;
        }
        BaseAd ad = style.getAdInstance();
        // The context must be set before showAd, which reads it through getContext.
        ad.setContext(context);
        ad.showAd();
    }

    /**
     * 根据集成平台不同进行初始化
     */
    private static void initPlatform(Properties prop) {
        // The checks run in this order and the first SDK class found wins, so a build carrying
        // both the app and game SDKs is treated as the app platform.
        if (DCHelper.classExist(DCHelper.QIHOO_APPSDKAD_NAME)) {
            // qihooApp Ad
            platform_tag = DCHelper.QIHOO_APPSDKAD_NAME;
            QIHOO_APP_BANNERID = prop.getProperty(DCHelper.KEY_QIHOO_APPAD_BANNERID);
            QIHOO_APP_INTERID = prop.getProperty(DCHelper.KEY_QIHOO_APPAD_INTERID);
            Log.e("TAG", "此时进入init APP AD 初始化");
            Log.e("channel", "channel:" + prop.getProperty("AutoTool.Platform"));
            Log.e("TAG", "QIHOO_APP_BANNERID:" + QIHOO_APP_BANNERID);
            Log.e("TAG", "QIHOO_APP_INTERID:" + QIHOO_APP_INTERID);
            Log.e("TAG", "platform_tag:" + DCHelper.QIHOO_APPSDKAD_NAME);
        } else if (DCHelper.classExist(DCHelper.QIHOO_GAMESDKAD_NAME)) {
            // qihooGame Ad
            platform_tag = DCHelper.QIHOO_GAMESDKAD_NAME;
            JYQAD_KEY = prop.getProperty(DCHelper.KEY_QIHOO_GAMEAD_APPKEY);
            JYQAD_ID = prop.getProperty(DCHelper.KEY_QIHOO_GAMEAD_APPID);

        } else if (DCHelper.classExist(DCHelper.BAIDU_SDKAD_NAME)) {
            // baidu Ad
            platform_tag = DCHelper.BAIDU_SDKAD_NAME;
            BAIDU_APPKEY = prop.getProperty(DCHelper.KEY_BAIDU_AD_APPKEY);
            BAIDU_BANNERID = prop.getProperty(DCHelper.KEY_BAIDU_AD_BANNERID);
            BAIDU_INTERID = prop.getProperty(DCHelper.KEY_BAIDU_AD_INTERID);
        }
    }

    /**
     * Activity 的 onCreate 生命周期回调
     *
     * @param activity : 当前 Activity 的实例
     */
    public static void onCreate(Activity activity) {
        // Only the game SDK is told about onCreate, onResume and onPause; the other platforms
        // ignore them.
        if(platform_tag.equals(DCHelper.QIHOO_GAMESDKAD_NAME)) {
            QGameAds.onCreate(activity);
        }
    }
    /**
     * Activity 的 onResume 生命周期回调
     *
     * @param activity : 当前 Activity 的实例
     */
    public static void onResume(Activity activity) {
        if(platform_tag.equals(DCHelper.QIHOO_GAMESDKAD_NAME)) {
            QGameAds.onResume(activity);
        }
    }
    /**
     * Activity 的 onPause 生命周期回调
     *
     * @param activity : 当前 Activity 的实例
     */
    public static void onPause(Activity activity) {
        if(platform_tag.equals(DCHelper.QIHOO_GAMESDKAD_NAME)) {
            QGameAds.onPause(activity);
        }

    }

    /**
     * Activity 的 onDestroy 生命周期回调
     *
     * @param activity : 当前 Activity 的实例
     */
    public static void onDestroy(Activity activity) {
        if (platform_tag
                .equals(DCHelper.QIHOO_GAMESDKAD_NAME)) {
            QGameAds.onDestroy(activity);
        } else if (platform_tag
                .equals(DCHelper.QIHOO_APPSDKAD_NAME)) {
            // The app SDK is told only about onDestroy, and the Baidu branch does nothing here.
            Qhad.activityDestroy(activity);
        } else if (platform_tag.equals(DCHelper.BAIDU_SDKAD_NAME)) {

        }
    }


}
