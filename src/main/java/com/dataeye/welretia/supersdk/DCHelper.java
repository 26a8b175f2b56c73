/*
 * Holds the constants the SDK shares and two startup helpers. The SDK_CLASS_NAME and AD_NAME
 * constants are class names that classExist probes to learn which platforms are linked into the
 * app. The KEY constants name entries of the assets file that readProperties loads. The PREF
 * constants take a pay index appended to form a key.
 */
package com.dataeye.welretia.supersdk;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 配置读取与常量
 */
public class DCHelper {
    public static final String SDK_VERSION = "1.0";

    /**
     * 各平台SDK的类名：类存在即表示集成了该平台，同时也是广告平台的标记
     */
    public static final String QIHOO_SDK_CLASS_NAME = "com.qihoo.gamecenter.sdk.matrix.Matrix";
    /**
     * The three ad class names also act as platform tags: the test expects one of them as
     * DCAdSDK.platform_tag after init.
     */
    public static final String QIHOO_APPSDKAD_NAME = "com.qhad.ads.sdk.adcore.Qhad";
    public static final String QIHOO_GAMESDKAD_NAME = "com.qads.adlibs.QGameAds";
    public static final String BAIDU_SDKAD_NAME = "com.baidu.appx.BDBannerAd";

    /**
     * supersdk.properties 中的 key
     */
    public static final String KEY_DATAEYE_APPID = "DataEye.AppId";
    public static final String KEY_QIHOO_APPAD_BANNERID = "QihooAppAd.BannerId";
    public static final String KEY_QIHOO_APPAD_INTERID = "QihooAppAd.InterId";
    public static final String KEY_QIHOO_GAMEAD_APPKEY = "QihooGameAd.AppKey";
    public static final String KEY_QIHOO_GAMEAD_APPID = "QihooGameAd.AppId";
    public static final String KEY_BAIDU_AD_APPKEY = "BaiduAd.AppKey";
    public static final String KEY_BAIDU_AD_BANNERID = "BaiduAd.BannerId";
    public static final String KEY_BAIDU_AD_INTERID = "BaiduAd.InterId";
    public static final String KEY_GAME_NAME = "Game.Name";
    public static final String KEY_PAY_NOTIFY_URL = "Pay.NotifyUrl";
    public static final String KEY_SHARE_TEXT = "Share.Text";
    /**
     * 支付配置的前缀，后接支付序号，如 Pay.ProductId.1
     */
    public static final String KEY_PAY_INDEX_PREF = "Pay.ProductId.";
    /**
     * Like KEY_PAY_INDEX_PREF, a pay index is appended, so index 1 reads "Pay.Amount.1".
     */
    public static final String KEY_PAY_AMOUNT_PREF = "Pay.Amount.";
    public static final String KEY_PAY_RATE_PREF = "Pay.Rate.";
    public static final String KEY_PAY_NAME_PREF = "Pay.Name.";

    /**
     * The access token is appended directly after the final "=" of this prefix.
     */
    public static final String QIHOO_GET_ACCOUNT_INFO_URL = "https://openapi.360.cn/user/me.json?access_token=";

    private static final String CONFIG_FILE = "supersdk.properties";

    /**
     * 读取 assets/supersdk.properties，读取失败返回 null
     */
    public static Properties readProperties(Context context) {
        // Try-with-resources closes the asset stream whether or not loading succeeds.
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            Properties prop = new Properties();
            // Reading through a UTF-8 reader keeps non-Latin text intact. Properties.load on a
            // bare stream would decode it as ISO-8859-1.
            prop.load(new InputStreamReader(in, "UTF-8"));
            return prop;
        } catch (IOException e) {
            SuperLog.print("can't read " + CONFIG_FILE + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * 类是否存在，用于判断集成了哪些SDK
     */
    public static boolean classExist(String className) {
        try {
            // Class.forName also runs the class's static initialisers. Only ClassNotFoundException
            // is turned into false; other errors from loading the class propagate.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
