/*
 * UI-thread Runnable that VastProgressTimerTask posts on each tick with the current playback
 * position. It rewrites the skip label from the task's skipOffset, given in seconds.
 */
package com.welretia.cn.sub.video.vast.activity;

import android.widget.TextView;

final class SkipLabelUpdater implements Runnable {

    private VastProgressTimerTask task;
    private int positionMs;

    SkipLabelUpdater(VastProgressTimerTask task, int positionMs) {
        this.task = task;
        this.positionMs = positionMs;
    }

    @Override
    public final void run() {
        // A skipOffset of zero or less means no countdown, and the label is left untouched.
        if (this.task.skipOffset > 0) {
            TextView textView = (TextView) task.activity.rootView.findViewById(VASTAdActivity.SKIP_LABEL_ID);
            // The offset is converted to ms for comparison: skipOffset 5 switches to the skip text
            // once positionMs reaches 5000.
            if (positionMs >= this.task.skipOffset * 1000) {
                textView.setText("跳过视频");
                VASTAdActivity.setSkipEnabled(task.activity, false);
                VASTAdActivity.setSkipVisible(task.activity, true);
            } else {
                String skipLabelText = "播放{rep}秒后\n跳过视频";
                // Integer seconds are truncated. With skipOffset 5 and positionMs 2300, 2300/1000L
                // is 2, so the label reads 3 seconds; it keeps showing 3 from 2000 to 2999 ms.
                skipLabelText = skipLabelText.replace("{rep}", "" + (int) (this.task.skipOffset - positionMs / 1000L));
                textView.setText(skipLabelText);
            }
        }
    }
}
