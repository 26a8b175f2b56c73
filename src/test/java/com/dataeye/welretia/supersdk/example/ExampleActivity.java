/*
 * A sample game screen that drives SuperSDK as a game would. onCreate initialises the SDK with an
 * ad callback that logs the result, forwards onCreate, and builds a vertical column of buttons,
 * each making one SDK call. Every outcome is logged under TAG, which is what ExampleHost waits on.
 * buttons keeps the buttons by name in layout order, so the host can press them by name. The
 * lifecycle overrides forward to SuperSDK; on pause and destroy the SDK is called before the
 * framework.
 */
package com.dataeye.welretia.supersdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dataeye.welretia.supersdk.SuperAccount;
import com.dataeye.welretia.supersdk.SuperLoginListener;
import com.dataeye.welretia.supersdk.SuperPayInfo;
import com.dataeye.welretia.supersdk.SuperPayListener;
import com.dataeye.welretia.supersdk.SuperSDK;
import com.dataeye.welretia.supersdk.ad.AdInitCallback;
import com.dataeye.welretia.supersdk.ad.AdStyle;
import com.welretia.cn.sub.video.vast.VastVideoAdController;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An example game screen: it calls SuperSDK as a game does, with one button a job.
 */
public class ExampleActivity extends Activity {
    static final String TAG = "ExampleGame";
    /** The VAST address that the VAST button plays. */
    static String vastUrl;
    /**
     * LinkedHashMap keeps layout order, which the host follows when it presses every button.
     */
    final Map<String, Button> buttons = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback only logs, so a failed ad init does not stop the screen from being built.
        SuperSDK.init(this, new AdInitCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "ad init success");
            }

            @Override
            public void onFail(String errmsg) {
                Log.d(TAG, "ad init failed: " + errmsg);
            }
        });
        SuperSDK.onCreate(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // On success the account's JSON is logged; ExampleHost waits for any message that starts
        // with "login ".
        button(layout, "login", v -> SuperSDK.login(this, new SuperLoginListener() {
            @Override
            public void onComplete(SuperAccount account) {
                Log.d(TAG, "login complete: " + account.getJson());
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "login cancelled");
            }

            @Override
            public void onError(String error) {
                Log.d(TAG, "login failed: " + error);
            }
        }));
        button(layout, "pay", v -> pay());
        button(layout, "share", v -> SuperSDK.share(this));
        button(layout, "banner", v -> SuperSDK.showAd(this));
        button(layout, "interstitial", v -> SuperSDK.showAd(this, AdStyle.InterAd));
        button(layout, "video", v -> SuperSDK.showAd(this, AdStyle.VideoAd));
        // vastUrl is read at click time, so the host can set it after the activity exists; each
        // click uses a new controller.
        button(layout, "vast", v -> new VastVideoAdController(this).loadVideoWithUrl(vastUrl));
        button(layout, "exit", v -> {
            // SDK exit runs first, and finish then takes the activity through onPause and
            // onDestroy, which also forward to SuperSDK.
            SuperSDK.exit();
            finish();
        });
        setContentView(layout);
    }

    /**
     * Adds the button to the column and registers it under its name; a repeated name would replace
     * the map entry while both buttons stay on screen.
     */
    private void button(LinearLayout layout, String name, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(name);
        button.setOnClickListener(listener);
        layout.addView(button);
        buttons.put(name, button);
    }

    private void pay() {
        SuperAccount account = SuperSDK.getSuperAccount();
        // Paying needs a logged-in account; without one, only a hint is logged.
        if (account == null) {
            Log.d(TAG, "pay: log in first");
            return;
        }
        // Pay index 1 is the first product of supersdk.properties.
        SuperSDK.pay(this, new SuperPayInfo(account, 1, "order-" + System.currentTimeMillis()), new SuperPayListener() {
            @Override
            public void onComplete(String orderId, long paySecond) {
                Log.d(TAG, "pay complete: " + orderId + " at " + paySecond);
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "pay cancelled");
            }

            @Override
            public void onError(String message) {
                Log.d(TAG, "pay failed: " + message);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        SuperSDK.onResume(this);
    }

    @Override
    protected void onPause() {
        // SuperSDK is paused before super.onPause, the mirror of onResume, where super runs first.
        SuperSDK.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        SuperSDK.onDestroy(this);
        super.onDestroy();
    }
}
