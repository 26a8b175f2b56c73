/*
 * Robolectric tests of SuperSDK's init, share and engine bridge, checked through log lines, static
 * fields and started intents. To see which platform is chosen when SDK classes are absent, without
 * loads a fresh copy of SuperSDK through a class loader that hides named classes. That copy starts
 * with its own static state, and its methods are called by reflection.
 */
package com.dataeye.welretia.supersdk;

import static com.dataeye.welretia.supersdk.TestSupport.await;
import static com.dataeye.welretia.supersdk.TestSupport.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dataeye.welretia.supersdk.ad.AdInitCallback;
import com.dataeye.welretia.supersdk.ad.DCAdSDK;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SuperSDKTest {
    private Activity activity;
    /**
     * Collects AdInitCallback calls in order, so a single success reads exactly "success".
     */
    private final StringBuilder callback = new StringBuilder();
    private final AdInitCallback initCallback = new AdInitCallback() {
        @Override
        public void onSuccess() {
            callback.append("success");
        }

        @Override
        public void onFail(String errmsg) {
            callback.append("fail ").append(errmsg);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Clears the canned login answer so one test's answer does not leak into the next.
        Matrix.setLoginAnswer(null);
    }

    @Test
    public void initReadsTheConfigIntoDataEyeAndTheAdPlatform() {
        SuperSDK.init(activity);
        assertTrue(logged("DCAgent", "initConfig appId=SAMPLE_DATAEYE_APPID channelId=sample_channel"));
        assertEquals(DCHelper.QIHOO_APPSDKAD_NAME, DCAdSDK.platform_tag);
        assertEquals("sample_qhad_banner", DCAdSDK.QIHOO_APP_BANNERID);
        assertEquals("sample_qhad_inter", DCAdSDK.QIHOO_APP_INTERID);
        assertTrue(logged("Matrix", "init"));

        // The channel that the app was packed with wins over DataEye.ChannelId.
        Bundle metaData = new Bundle();
        metaData.putString(ChannelUtil.CHANNEL_META_NAME, "packed_channel");
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = metaData;
        SuperSDK.init(activity, initCallback);
        assertTrue(logged("DCAgent", "channelId=packed_channel"));
        assertEquals("success", callback.toString());
    }

    @Test
    public void initPicksThePlatformWhoseClassIsPresentInOrder() throws Exception {
        // With the first ad class hidden, init must fall to the game ad class, and it reports
        // success through the callback.
        Class<?> game = without(DCHelper.QIHOO_APPSDKAD_NAME);
        game.getMethod("init", Activity.class, AdInitCallback.class).invoke(null, activity, initCallback);
        assertEquals(DCHelper.QIHOO_GAMESDKAD_NAME, platformTag(game));
        assertTrue(logged("QGameAds", "INIT_JYQAD_KEY=sample_jyqad_key"));
        assertTrue(logged("SuperSDK", "init success!"));
        assertEquals("success", callback.toString());

        // Hiding both 360 ad classes leaves the banner platform. Fields are read from the DCAdSDK
        // class of that loader, because the parent's copy keeps its own statics.
        Class<?> baidu = without(DCHelper.QIHOO_APPSDKAD_NAME, DCHelper.QIHOO_GAMESDKAD_NAME);
        baidu.getMethod("init", Activity.class).invoke(null, activity);
        assertEquals(DCHelper.BAIDU_SDKAD_NAME, platformTag(baidu));
        assertEquals("sample_baidu_appkey",
                baidu.getClassLoader().loadClass(DCAdSDK.class.getName()).getField("BAIDU_APPKEY").get(null));

        // Without the 360 game center, login and pay are not available.
        Matrix.setLoginAnswer("{\"error\":0,\"data\":{\"access_token\":\"free\"}}");
        // With the game center class hidden, login only logs a message and never reaches Matrix,
        // and the account lookup returns null.
        Class<?> free = without(DCHelper.QIHOO_SDK_CLASS_NAME);
        free.getMethod("login", Activity.class, SuperLoginListener.class).invoke(null, activity, null);
        assertTrue(logged("SuperSDK", "can't use login interface at supersdk free version!"));
        assertFalse(logged("Matrix", "execute"));
        Method account = free.getDeclaredMethod("getAccountInfoForUnity");
        account.setAccessible(true);
        assertNull(account.invoke(null));
    }

    @Test
    public void shareOpensTheChooserWithTheConfiguredText() {
        SuperSDK.init(activity);
        SuperSDK.share(activity);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Come and play Sample Game!", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void unityBridgeSendsResultsToTheGameObject() throws Exception {
        unity("initForUnity", new Class<?>[]{Activity.class}, activity);
        assertTrue(logged("DCAgent", "initConfig appId=SAMPLE_DATAEYE_APPID"));

        Matrix.setLoginAnswer("{\"error\":0,\"data\":{\"access_token\":\"unity-token\"}}");
        unity("loginForUnity", new Class<?>[]{Activity.class, String.class}, activity, "Game");
        // The login result arrives asynchronously, so await polls until the engine message is
        // logged.
        await(() -> logged("UnityPlayer", "Game.onComplete({\"token\":\"unity-token\"})"));
        assertEquals("{\"token\":\"unity-token\"}", unity("getAccountInfoForUnity", new Class<?>[0]));

        unity("payForUnity", new Class<?>[]{Activity.class, int.class, String.class, String.class},
                activity, 1, "order-1", "Game");
        // Pay index 1 with order "order-1" must end in onError with the logged reason.
        assertTrue(logged("UnityPlayer", "Game.onError(no 360 payment service here, unpaid)"));
    }

    /**
     * Calls a private static SuperSDK method by name and parameter types; setAccessible lifts the
     * access check.
     */
    private static Object unity(String name, Class<?>[] types, Object... args) throws Exception {
        Method method = SuperSDK.class.getDeclaredMethod(name, types);
        method.setAccessible(true);
        return method.invoke(null, args);
    }

    private static String platformTag(Class<?> sdk) throws Exception {
        // Reads platform_tag from the DCAdSDK loaded beside that SuperSDK, not the parent's copy.
        return (String) sdk.getClassLoader().loadClass(DCAdSDK.class.getName()).getField("platform_tag").get(null);
    }

    /** SuperSDK loaded anew, with the SDK's own classes, in an app that lacks the named classes. */
    private static Class<?> without(String... classNames) throws Exception {
        // Hidden names throw ClassNotFoundException, so classExist sees them as absent.
        final List<String> hidden = Arrays.asList(classNames);
        return new ClassLoader(SuperSDKTest.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (hidden.contains(name)) {
                    throw new ClassNotFoundException(name);
                }
                // Classes outside the SDK package, and the listener and callback interfaces, come
                // from the parent. That way the test's anonymous AdInitCallback and listeners
                // share one type with the fresh copy.
                if (!name.startsWith("com.dataeye.welretia.supersdk.") || name.endsWith("Listener")
                        || name.endsWith("AdInitCallback")) {
                    return super.loadClass(name, resolve);
                }
                // SDK classes are defined child-first from the parent's class bytes, so they get
                // fresh statics. The lock and findLoadedClass keep each class defined only once.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded != null) {
                        return loaded;
                    }
                    try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                        byte[] bytes = in.readAllBytes();
                        return defineClass(name, bytes, 0, bytes.length);
                    } catch (Exception e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
            }
        }.loadClass(SuperSDK.class.getName());
    }
}
