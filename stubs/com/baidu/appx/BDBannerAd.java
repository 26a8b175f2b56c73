// Stand-in for the Baidu ads SDK's banner: a plain labelled view that logs each call; a click
// on it reaches the listener.
package com.baidu.appx;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public class BDBannerAd extends TextView {
    private static final String TAG = "BDBannerAd";

    public interface AdListener {
        void onAdClicked();
    }

    private AdListener listener;

    public BDBannerAd(Activity activity, String appKey, String adId) {
        super(activity);
        Log.d(TAG, "new appKey=" + appKey + " adId=" + adId);
        setText("Baidu ad " + adId);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(30, 90, 200));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "click");
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
    }

    /**
     * setAdSize only logs, so the view keeps its ordinary TextView size, whereas the SDK's banner
     * takes the size it is given.
     */
    public void setAdSize(int size) {
        Log.d(TAG, "setAdSize " + size);
    }

    public void setAdListener(AdListener listener) {
        Log.d(TAG, "setAdListener " + listener);
        this.listener = listener;
    }

    public void destroy() {
        Log.d(TAG, "destroy");
    }
}
