// Stand-in for the 360 game ads SDK: logs each call and shows no ad. Init succeeds; no video is
// served here, so a video ad fails to start.
package com.qads.adlibs;

import android.app.Activity;
import android.util.Log;

import com.qads.adlibs.video.VideoEventListener;

import java.util.Map;

public class QGameAds {
    private static final String TAG = "QGameAds";

    public static void init(Activity activity, Map<String, String> params, InitCallback callback) {
        Log.d(TAG, "init " + params);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void onCreate(Activity activity) {
        Log.d(TAG, "onCreate " + activity.getClass().getSimpleName());
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause " + activity.getClass().getSimpleName());
    }

    public static void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy " + activity.getClass().getSimpleName());
    }

    public static void showBannerAd(Activity activity, int position, String adId, int style) {
        Log.d(TAG, "showBannerAd position=" + position + " adId=" + adId + " style=" + style);
    }

    public static void showInsertAd(Activity activity, int style, Object listener) {
        Log.d(TAG, "showInsertAd style=" + style);
    }

    public static void showVideoAd(VideoEventListener listener) {
        Log.d(TAG, "showVideoAd");
        listener.onAdStartFail("no video ad is served here");
    }
}
