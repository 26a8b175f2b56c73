/*
 * WebViewClient for the companion ad's WebView. It treats a URL load as an ad click only if
 * companionTouchView reports a touch. In that case it passes the companion's click-through URL,
 * its click-tracking URLs and a point to VASTAdActivity.handleAdClick. In every case the default
 * WebViewClient decision is returned.
 */
package com.welretia.cn.sub.video.vast.activity;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welretia.cn.sub.video.util.VideoLog;
import com.welretia.cn.sub.video.vast.model.VASTCompanionAd;

import java.util.List;

final class VastCompanionWebViewClient extends WebViewClient {

    private VASTAdActivity activity;
    private VASTCompanionAd companionAd;

    VastCompanionWebViewClient(VASTAdActivity activity, VASTCompanionAd companionAd) {
        this.activity = activity;
        this.companionAd = companionAd;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Log.i("touch", "istouched=" + activity.companionTouchView.isTouched());
        // Loads without a prior touch on the companion view are ignored for click reporting.
        if (activity.companionTouchView.isTouched()) {
            String clickThrough = this.companionAd.getCompanionClicks().getClickThrough();
            VideoLog.logInfo("clickThrough url: " + clickThrough);

            List<String> clickTracking = this.companionAd.getCompanionClicks().getClickTracking();
            // The reported point is the centre of the touch view's bounds, not the actual touch.
            // For example, top 100 and bottom 300 give y 200. y is passed before x, matching
            // handleAdClick's parameter order here.
            int y = (activity.companionTouchView.getBottom()+activity.companionTouchView.getTop())/2;
            int x = (activity.companionTouchView.getRight()+activity.companionTouchView.getLeft())/2;
            VASTAdActivity.handleAdClick(activity, clickThrough, clickTracking, y,x);
            return super.shouldOverrideUrlLoading(webView, url);
        }

        return super.shouldOverrideUrlLoading(webView, url);
    }
}
