/*
 * Static entry point that reads a Properties configuration and sets up the DataEye analytics
 * agent, the share module, the ad module and, when its class is present at runtime, the Qihoo
 * module. Activity lifecycle calls are forwarded to DCAgent and DCAdSDK. Pay, login and account
 * lookup go through DCQihooSDK only when DCHelper.classExist reports the Qihoo class. Otherwise
 * they log a message and do nothing. The private *ForUnity methods move work onto the UI thread
 * and send results to a named Unity game object through UnitySendMessage.
 */
package com.dataeye.welretia.supersdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.dataeye.DCAgent;
import com.dataeye.welretia.supersdk.ad.AdInitCallback;
import com.dataeye.welretia.supersdk.ad.AdStyle;
import com.dataeye.welretia.supersdk.ad.DCAdSDK;
import com.dataeye.welretia.supersdk.qihoo.DCQihooSDK;
import com.dataeye.welretia.supersdk.sharesdk.DCShareSDK;
import com.unity3d.player.UnityPlayer;

import java.util.Properties;

/**
 * SDK统一接口入口
 */
public class SuperSDK {

    /**
     * SDK初始化接口
     *
     * @param activity Activity
     */
    public static void init(final Activity activity) {
        SuperLog.d("Init superSDK version " + DCHelper.SDK_VERSION);
        // When readProperties returns null, no module is initialized and only the version line is
        // logged.
        Properties prop = DCHelper.readProperties(activity);
        if (prop != null) {
            initDataEye(activity, prop);
            initShareSDK(activity, prop);
            // This overload passes a null ad callback; the overload below differs only in
            // forwarding the caller's initCallback.
            initAdSDK(activity, prop, null);
            // Qihoo setup runs after the other three modules and is itself skipped when the Qihoo
            // class is absent.
            initQihooSDK(activity, prop);
            SuperLog.d("Init superSDK success!");
        }
    }

    /**
     * SDK初始化接口，带广告初始化回调
     *
     * @param activity     Activity
     * @param initCallback 初始化完成后的回调接口
     */
    public static void init(final Activity activity, AdInitCallback initCallback) {
        SuperLog.d("Init superSDK version " + DCHelper.SDK_VERSION);
        Properties prop = DCHelper.readProperties(activity);
        if (prop != null) {
            initDataEye(activity, prop);
            initShareSDK(activity, prop);
            initAdSDK(activity, prop, initCallback);
            initQihooSDK(activity, prop);
            SuperLog.d("Init superSDK success!");
        }
    }

    /**
     * Activity的onCreate处理，转发给广告SDK
     *
     * @param activity Activity
     */
    public static void onCreate(Activity activity) {
        DCAdSDK.onCreate(activity);
    }

    /**
     * Activity的onResume处理
     *
     * @param activity Activity
     */
    public static void onResume(Activity activity) {
        // The analytics agent and the ad module both receive the resume, in that order; onPause
        // mirrors this.
        DCAgent.onResume(activity);
        DCAdSDK.onResume(activity);
        SuperLog.d("Invoke SuperSDK onResume");
    }

    /**
     * Activity的onPause处理
     *
     * @param activity Activity
     */
    public static void onPause(Activity activity) {
        DCAgent.onPause(activity);
        DCAdSDK.onPause(activity);
        SuperLog.d("Invoke SuperSDK onPause");
    }

    /**
     * 游戏内购买道具
     *
     * @param activity Activity
     * @param payInfo  支付信息
     * @param listener 支付回调接口
     */
    public static void pay(Activity activity, SuperPayInfo payInfo, SuperPayListener listener) {
        SuperLog.d("Invoke SuperSDK pay");

        // The class is checked at runtime before DCQihooSDK is touched. In the else branch the
        // listener is never called, so callers get no completion, cancel or error callback.
        if (DCHelper.classExist(DCHelper.QIHOO_SDK_CLASS_NAME))
            DCQihooSDK.pay(activity, payInfo, listener);
        else
            SuperLog.print("can't use pay interface at supersdk free version!");
    }

    /**
     * 分享
     *
     * @param activity Activity
     */
    public static void share(Activity activity) {
        DCShareSDK.share(activity);
        SuperLog.d("Invoke SuperSDK share");
    }

    /**
     * 登录，仅在集成360SDK时可用
     *
     * @param activity 当前activity
     * @param listener 登录回调接口
     */
    public static void login(Activity activity, SuperLoginListener listener) {
        SuperLog.d("Invoke SuperSDK login");

        if (DCHelper.classExist(DCHelper.QIHOO_SDK_CLASS_NAME))
            DCQihooSDK.login(activity, listener);
        else
            SuperLog.print("can't use login interface at supersdk free version!");
    }

    /**
     * 获取当前登陆的用户信息
     *
     * @return 当前登陆用户
     */
    public static SuperAccount getSuperAccount() {
        SuperLog.d("Invoke SuperSDK getSuperAccount");
        SuperAccount account = null;
        // Returns null when the Qihoo class is absent, and also whenever DCQihooSDK.getAccountInfo
        // yields null.
        if (DCHelper.classExist(DCHelper.QIHOO_SDK_CLASS_NAME))
            account = DCQihooSDK.getAccountInfo();
        else
            SuperLog.print("can't use login interface at supersdk free version!");

        return account;
    }

    /**
     * 退出
     */
    public static void exit() {
        // Only logs; no module is notified of the exit.
        SuperLog.d("Invoke SuperSDK exit");
    }


    private static void initDataEye(Activity activity, Properties prop) {
        String dataeyeAppId = prop.getProperty(DCHelper.KEY_DATAEYE_APPID);
        // The channel from ChannelUtil takes priority. The "DataEye.ChannelId" property is used
        // only when that channel is null or empty.
        String channelId = ChannelUtil.getChannel(activity);
        Log.d("SuperSDK", "initDataEye ChannelUtil getChannel : " + channelId);
        if (TextUtils.isEmpty(channelId) || "".endsWith(channelId)) {
            channelId = prop.getProperty("DataEye.ChannelId");
            Log.d("SuperSDK", "Properties Channel : " + channelId);
        }
        DCAgent.setReportMode(1);
        // The app id comes from the properties and may be null if the key is missing; it is passed
        // through unchanged.
        DCAgent.initConfig(activity, dataeyeAppId, channelId);
    }

    private static void initShareSDK(Activity activity, Properties prop) {
        // 总是进行初始化
        DCShareSDK.initShareSDK(activity, prop);
    }

    private static void initQihooSDK(Activity activity, Properties prop) {
        // 注意： 这里需要进行判断，否则在免费版上面，会调用出错
        if (DCHelper.classExist(DCHelper.QIHOO_SDK_CLASS_NAME))
            DCQihooSDK.initSDK(activity);
    }

    private static void initAdSDK(Activity activity, Properties prop, AdInitCallback initCallback) {
        DCAdSDK.initAdSDK(activity, prop, initCallback);
    }

    private static void initForUnity(final Activity activity) {
        // Initialization is posted to the UI thread, so this method returns before init has run.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SuperSDK.init(activity);
            }
        });
    }

    private static void payForUnity(final Activity activity, final int payIndex, final String orderId, final String objectName) {
        // The account is read on the calling thread before the UI hop. It is null when nobody is
        // logged in or the Qihoo class is missing, and that null goes into SuperPayInfo.
        SuperAccount superAccount = SuperSDK.getSuperAccount();
        final SuperPayInfo payInfo = new SuperPayInfo(superAccount, payIndex, orderId);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each pay outcome becomes a Unity message with the same method name on
                // objectName. onComplete sends only the order id; paySecond is dropped, and
                // onCancel sends null.
                SuperSDK.pay(activity, payInfo, new SuperPayListener() {
                    @Override
                    public void onComplete(String orderId, long paySecond) {
                        UnityPlayer.UnitySendMessage(objectName, "onComplete", orderId);
                    }

                    @Override
                    public void onCancel() {
                        UnityPlayer.UnitySendMessage(objectName, "onCancel", null);
                    }

                    @Override
                    public void onError(String message) {
                        UnityPlayer.UnitySendMessage(objectName, "onError", message);
                    }
                });
            }
        });
    }

    private static void loginForUnity(final Activity activity, final String objectName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // UnityLoginListener relays the login outcome to the same Unity object by method
                // name.
                SuperSDK.login(activity, new UnityLoginListener(objectName));
            }
        });
    }

    private static String getAccountInfoForUnity() {
        SuperAccount superAccount = SuperSDK.getSuperAccount();
        // Null when there is no account: before login, or when the Qihoo class is absent.
        return superAccount == null ? null : superAccount.getJson();
    }

    /**
     * 显示广告
     *
     * @param activity Activity
     */
    public static void showAd(Activity activity) {
        // Passes a null style; the two-argument overload forwards a caller-chosen AdStyle.
        DCAdSDK.show(activity, null);
    }

    public static void showAd(Activity activity, AdStyle style) {
        DCAdSDK.show(activity, style);
    }

    public static void onDestroy(Activity activity) {
        // Only the ad module is told of destruction; DCAgent receives no call here.
        DCAdSDK.onDestroy(activity);
    }
}
