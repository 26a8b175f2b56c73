package com.welretia.cn.sub.video.vast.activity;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welretia.cn.sub.video.util.VideoLog;
import com.welretia.cn.sub.video.vast.model.VASTIcon;

import java.util.List;

/**
 * WebViewClient for a VAST icon's WebView. When a URL load follows a touch on the activity's
 * touchView, it reports an icon click to VASTAdActivity.handleAdClick. The report carries the
 * icon's click-through URL, its tracking URLs and the touch view's centre point. The default
 * loading decision is returned whether or not a click was reported.
 */
final class VastIconWebViewClient extends WebViewClient {
    private VASTAdActivity activity;
    private VASTIcon icon;

    VastIconWebViewClient(VASTAdActivity activity, VASTIcon icon) {
        this.activity = activity;
        this.icon = icon;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Log.i("touch", "istouched=" + this.activity.touchView.isTouched());
        if (this.activity.touchView.isTouched()) {
            String clickThrough = this.icon.getIconClicks().getClickThrough();
            VideoLog.logInfo("clickThrough url: " + clickThrough);
            List<String> clickTracking = this.icon.getIconClicks().getClickTracking();
            // The point is the midpoint of touchView's bounds; for example, left 0 and right 200
            // give x 100.
            int y = (this.activity.touchView.getBottom() + this.activity.touchView.getTop()) / 2;
            int x = (this.activity.touchView.getRight() + this.activity.touchView.getLeft()) / 2;
            VASTAdActivity.handleAdClick(this.activity, clickThrough, clickTracking, y, x);
        }

        return super.shouldOverrideUrlLoading(webView, url);
    }
}
