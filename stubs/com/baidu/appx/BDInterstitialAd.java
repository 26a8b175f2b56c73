// Stand-in for the Baidu ads SDK's interstitial: loading reports the ad loaded; showing shows
// nothing and reports the ad hidden.
package com.baidu.appx;

import android.app.Activity;
import android.util.Log;

/**
 * Callbacks fire synchronously here: onAdLoaded runs before loadAd returns and onAdHidden before
 * showAd returns, whereas a networked ad SDK reports them later.
 */
public class BDInterstitialAd {
    private static final String TAG = "BDInterstitialAd";

    public interface AdListener {
        void onAdLoaded();

        void onAdHidden();
    }

    private AdListener listener;
    private boolean loaded;

    public BDInterstitialAd(Activity activity, String appKey, String adId) {
        Log.d(TAG, "new appKey=" + appKey + " adId=" + adId);
    }

    public void setAdListener(AdListener listener) {
        Log.d(TAG, "setAdListener " + listener);
        this.listener = listener;
    }

    public void loadAd() {
        Log.d(TAG, "loadAd");
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void showAd() {
        Log.d(TAG, "showAd");
        loaded = false;
        if (listener != null) {
            listener.onAdHidden();
        }
    }

    public void destroy() {
        Log.d(TAG, "destroy");
    }
}
