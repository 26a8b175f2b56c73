/*
 * Periodic TimerTask that drives VAST video progress from the activity's MediaPlayer position.
 * While the position is nonzero, it computes percent played, posts a SkipLabelUpdater when
 * showSkipLabel is set and fires quartile tracking events in order. It keeps that order through
 * the activity's shared quartileIndex. While the position stays 0, it adds up elapsedMs and
 * removes the ad and finishes the activity once that exceeds 15 s. The elapsedMs, quartileIndex
 * and showSkipLabel fields live on the activity and are shared with it.
 */
package com.welretia.cn.sub.video.vast.activity;

import android.util.Log;

import com.welretia.cn.sub.video.util.VideoLog;
import com.welretia.cn.sub.video.vast.model.TRACKING_EVENTS_TYPE;

import java.util.TimerTask;

final class VastProgressTimerTask extends TimerTask {
    final VASTAdActivity activity;
    private int durationMs;
    /**
     * Seconds the video must play before skipping; SkipLabelUpdater multiplies it by 1000 to
     * compare with positions in ms.
     */
    final int skipOffset;
    /**
     * 视频进度定时器的设置
     * @param activity 广告Activity
     * @param durationMs 视频时长（毫秒）
     * @param skipOffset 可跳过视频前需播放的秒数
     */
    VastProgressTimerTask(VASTAdActivity activity, int durationMs, int skipOffset) {
        this.activity = activity;
        this.durationMs = durationMs;
        this.skipOffset = skipOffset;
    }

    @Override
    public final void run() {
        int currentPosition = this.activity.mediaPlayer.getCurrentPosition();
        if (currentPosition != 0) {
            int videoPlayerProgressPercent;
            try {
                if (this.activity.elapsedMs != 0) {
                    // Any nonzero position resets the stall counter, so the 15 s limit counts only
                    // zero-position ticks since playback was last seen.
                    this.activity.elapsedMs = 0;
                }

                // Example: position 7500 and durationMs 30000 give 25 percent. A durationMs of 0
                // throws here, and the catch cancels the task.
                videoPlayerProgressPercent = currentPosition * 100 / this.durationMs;
            } catch (Exception e) {
                VideoLog.logInfo("mediaPlayer.getCurrentPosition exception: " + e.getMessage());
                // cancel() stops all later runs of this task, so progress tracking ends.
                this.cancel();
                return;
            }
            if (this.activity.showSkipLabel) {
                activity.runOnUiThread(new SkipLabelUpdater(this, currentPosition));
            }

            // The threshold is quartileIndex times 25, and index 0 needs 0 percent, so start fires
            // on the first nonzero tick. Only one event fires per tick; if playback jumps past
            // several quartiles, the remaining ones fire on following ticks. From index 4 on, no
            // branch matches and no event fires.
            if (videoPlayerProgressPercent >= this.activity.quartileIndex * 25) {
                if (this.activity.quartileIndex == 0) {
                    VideoLog.logInfo("Video at start: (" + videoPlayerProgressPercent + "%)");
                    VASTAdActivity.trackEvent(this.activity, TRACKING_EVENTS_TYPE.start);
                } else if (this.activity.quartileIndex == 1) {
                    VideoLog.logInfo("Video at first quartile: (" + videoPlayerProgressPercent + "%)");
                    VASTAdActivity.trackEvent(this.activity, TRACKING_EVENTS_TYPE.firstQuartile);
                } else if (this.activity.quartileIndex == 2) {
                    VideoLog.logInfo("Video at midpoint: (" + videoPlayerProgressPercent + "%)");
                    VASTAdActivity.trackEvent(this.activity, TRACKING_EVENTS_TYPE.midpoint);
                } else if (this.activity.quartileIndex == 3) {
                    VideoLog.logInfo("Video at third quartile: (" + videoPlayerProgressPercent + "%)");
                    VASTAdActivity.trackEvent(this.activity, TRACKING_EVENTS_TYPE.thirdQuartile);
                    // Reaching the third quartile also notifies the activity, beyond the tracking
                    // event.
                    activity.onThirdQuartileReached();
                }

                this.activity.quartileIndex++;
            }
        } else {
            try {
                /* 视频未开始播放，超过15s 退出 */
                Log.i("1231231", this.activity.elapsedMs+" ss");
                // Each zero-position tick adds one timer period. Once the sum passes 15000 ms, the
                // activity's ad view and progress bar are removed and the activity is finished on
                // the UI thread.
                this.activity.elapsedMs += VASTAdActivity.PROGRESS_PERIOD_MS;
                if(this.activity.elapsedMs>15*1000){
                    this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Exceptions while tearing down on the UI thread are swallowed so
                                // the Runnable never throws.
                                activity.removeAdViewAndProgressBar();
                                activity.activityFinish();
                            }catch (Exception e){
                            }
                        }
                        });
                    }
            } catch (Exception e) {
                VideoLog.logInfo("mediaPlayer.getCurrentPosition exception: " + e.getMessage());
                this.cancel();
            }
        }

    }
}
