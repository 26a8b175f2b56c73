/*
 * Plays a VAST linear ad full screen and reports its events. onCreate reads the model, builds the
 * layout in code and starts playback: MediaPlayer draws on the SurfaceView once its surface
 * exists, and a Timer runs VastProgressTimerTask every PROGRESS_PERIOD_MS. The timer task and the
 * web view clients are given this activity. The static and package-private methods act on an
 * activity passed in, so those objects can drive tracking, clicks, skipping and finishing. The
 * volatile fields are shared between the timer thread and the UI thread, and tracking requests run
 * on their own threads.
 */
package com.welretia.cn.sub.video.vast.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welretia.cn.sub.video.util.VideoLog;
import com.welretia.cn.sub.video.vast.model.TRACKING_EVENTS_TYPE;
import com.welretia.cn.sub.video.vast.model.VASTCompanionAd;
import com.welretia.cn.sub.video.vast.model.VASTIcon;
import com.welretia.cn.sub.video.vast.model.VASTModel;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Timer;

/**
 * VAST视频广告全屏播放页
 */
public class VASTAdActivity extends Activity {
    public static final String EXTRA_MODEL = "vast_model";
    /**
     * A fixed id so setSkipVisible can find the skip label again with findViewById.
     */
    static final int SKIP_LABEL_ID = 10002;
    /**
     * At 250 ms the task runs four times a second.
     */
    static final int PROGRESS_PERIOD_MS = 250;

    /**
     * In this RelativeLayout, later children draw above earlier ones, so the skip label, icon and
     * companion sit over the video.
     */
    RelativeLayout rootView;
    MediaPlayer mediaPlayer;
    /**
     * Wraps the icon web view; null when the model has no icons.
     */
    TouchView touchView;
    /**
     * Null when the model has no companion ads. Otherwise it starts out GONE.
     */
    TouchView companionTouchView;
    /**
     * 以下字段由进度定时器线程读写
     */
    volatile int elapsedMs;
    volatile int quartileIndex;
    volatile boolean showSkipLabel;

    private VASTModel model;
    private SurfaceView videoView;
    private ProgressBar progressBar;
    /**
     * Created in startPlayback and cancelled in onDestroy.
     */
    private Timer timer;

    /**
     * Builds the views in order (video, spinner, skip label, icon, companion), then shows the
     * layout and starts playback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present: everything below dereferences model.
        model = (VASTModel) getIntent().getSerializableExtra(EXTRA_MODEL);
        rootView = new RelativeLayout(this);
        rootView.setBackgroundColor(Color.BLACK);
        videoView = new SurfaceView(this);
        rootView.addView(videoView, layoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.CENTER_IN_PARENT));
        progressBar = new ProgressBar(this);
        rootView.addView(progressBar, layoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_IN_PARENT));
        // Aligned right with no vertical rule, so it sits at the top right. No text is set here.
        TextView skipLabel = new TextView(this);
        skipLabel.setId(SKIP_LABEL_ID);
        skipLabel.setTextColor(Color.WHITE);
        rootView.addView(skipLabel, layoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_RIGHT));
        // A skip offset of 5 seconds gives true; 0 means not skippable and gives false.
        showSkipLabel = model.skipOffset > 0;
        // Only the first icon is shown, 80 by 80 dp at the top left, as its image linked to its
        // click-through.
        if (!model.icons.isEmpty()) {
            VASTIcon icon = model.icons.get(0);
            touchView = adView(icon.getResource(), icon.getIconClicks().getClickThrough(),
                    new VastIconWebViewClient(this, icon), dp(80), dp(80), RelativeLayout.ALIGN_PARENT_LEFT);
        }
        if (!model.companionAds.isEmpty()) {
            // Only the first companion is used, 300 by 250 dp, centred along the bottom.
            VASTCompanionAd companionAd = model.companionAds.get(0);
            companionTouchView = adView(companionAd.getResource(), companionAd.getCompanionClicks().getClickThrough(),
                    new VastCompanionWebViewClient(this, companionAd), dp(300), dp(250), RelativeLayout.ALIGN_PARENT_BOTTOM);
            // 播放到 3/4 时才显示
            companionTouchView.setVisibility(View.GONE);
        }
        setContentView(rootView);
        // Runs after the layout is in place, when videoView exists to register the surface
        // callback on.
        startPlayback();
    }

    /**
     * Creates the player, wires its callbacks, starts async loading and starts the progress timer.
     */
    private void startPlayback() {
        mediaPlayer = new MediaPlayer();
        // A display can only be attached once the surface exists, so it is set in surfaceCreated.
        // Size changes and surface destruction are ignored.
        videoView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        // The spinner hides and playback begins only after prepareAsync has loaded the media.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
                mp.start();
            }
        });
        // Sends the complete tracking URLs, then finishes. onDestroy then stops the timer and
        // releases the player.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                trackEvent(VASTAdActivity.this, TRACKING_EVENTS_TYPE.complete);
                activityFinish();
            }
        });
        // prepareAsync returns at once. A failed setDataSource is only logged, and the player then
        // never reaches onPrepared.
        try {
            mediaPlayer.setDataSource(model.mediaFileUrl);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            VideoLog.logInfo("can't play " + model.mediaFileUrl + ": " + e.getMessage());
        }
        // 从开始加载就计时，视频一直没有开始播放时 15 秒后退出
        timer = new Timer();
        // Delay 0 runs the first tick immediately.
        timer.schedule(new VastProgressTimerTask(this, model.durationMs, model.skipOffset), 0, PROGRESS_PERIOD_MS);
    }

    /**
     * Puts an image page in a WebView, with the image filling it and linked to clickThrough, and
     * wraps it in a TouchView. The given client receives the link navigation, and the TouchView
     * tells whether a user press came first. The wrapper is added to rootView with the given size
     * and rule.
     */
    private TouchView adView(String resource, String clickThrough, WebViewClient client, int width, int height, int rule) {
        WebView webView = new WebView(this);
        webView.setWebViewClient(client);
        webView.loadDataWithBaseURL(null, "<html><body style=\"margin:0\"><a href=\"" + clickThrough
                + "\"><img src=\"" + resource + "\" style=\"width:100%;height:100%\"></a></body></html>",
                "text/html", "UTF-8", null);
        TouchView view = new TouchView(this);
        view.addView(webView);
        rootView.addView(view, layoutParams(width, height, rule));
        return view;
    }

    /**
     * Applies one alignment rule. ALIGN_PARENT_BOTTOM also centres horizontally, which places the
     * companion bottom-centre.
     */
    private static RelativeLayout.LayoutParams layoutParams(int width, int height, int rule) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(rule);
        if (rule == RelativeLayout.ALIGN_PARENT_BOTTOM) {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        return params;
    }

    private int dp(int value) {
        // Truncates: at density 2.0, dp(80) is 160 px; at 1.33, dp(80) is 106.4, which becomes
        // 106.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDestroy() {
        // Both objects were created in startPlayback, which onCreate always calls. The timer stops
        // before the player is released.
        timer.cancel();
        mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * 在后台请求该事件的跟踪地址
     */
    static void trackEvent(VASTAdActivity activity, TRACKING_EVENTS_TYPE type) {
        VideoLog.logInfo("track " + type);
        // An event with no URLs gives null from the map, and requestUrls returns at once, so the
        // event is only logged.
        requestUrls(activity.model.trackingUrls.get(type));
    }

    /**
     * 广告点击：请求点击跟踪地址，并用浏览器打开跳转地址
     */
    static void handleAdClick(VASTAdActivity activity, String clickThrough, List<String> clickTracking, int y, int x) {
        // The log prints x before y, though the parameters arrive as y, then x.
        VideoLog.logInfo("ad click at x=" + x + " y=" + y);
        // Click tracking is sent even when there is no click-through.
        requestUrls(clickTracking);
        if (clickThrough != null) {
            // ACTION_VIEW lets any app that handles the URI open it, usually the browser.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickThrough)));
        }
    }

    /**
     * Sends a GET to each URL one after another, on one new thread per call. Null or empty lists
     * start no thread.
     */
    private static void requestUrls(final List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String url : urls) {
                    try {
                        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                        // getResponseCode sends the request and waits for the answer. The body is
                        // never read.
                        VideoLog.logInfo("request " + url + ": " + conn.getResponseCode());
                        conn.disconnect();
                    } catch (IOException e) {
                        // A failure is only logged, and the loop goes on to the next URL.
                        VideoLog.logInfo("request " + url + " failed: " + e.getMessage());
                    }
                }
            }
        }).start();
    }

    /**
     * 倒计时是否继续更新
     */
    static void setSkipEnabled(VASTAdActivity activity, boolean enabled) {
        // Only the flag changes. Being volatile, the new value is seen by the timer thread at
        // once.
        activity.showSkipLabel = enabled;
    }

    /**
     * 可跳过时，点击跳过标签结束广告
     */
    static void setSkipVisible(final VASTAdActivity activity, boolean visible) {
        // Only the click listener changes: true installs one that finishes the activity, and false
        // clears it so taps do nothing. The label's visibility and text are not touched here.
        View skipLabel = activity.rootView.findViewById(SKIP_LABEL_ID);
        skipLabel.setOnClickListener(!visible ? null : new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoLog.logInfo("skip");
                activity.activityFinish();
            }
        });
    }

    void onThirdQuartileReached() {
        if (companionTouchView != null) {
            // View visibility must change on the UI thread, so the change is posted there and this
            // can be called from any thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    companionTouchView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Removes the video surface and spinner, leaving the skip label, icon and companion on the
     * black background.
     */
    void removeAdViewAndProgressBar() {
        rootView.removeView(videoView);
        rootView.removeView(progressBar);
    }

    /**
     * One exit path for completion and skip. finish leads to onDestroy, which cleans up.
     */
    void activityFinish() {
        finish();
    }
}
