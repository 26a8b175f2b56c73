/*
 * A FrameLayout that records whether the user ever pressed inside it. The ad web views are wrapped
 * in it so that navigation the user started can be told apart from navigation the page started.
 */
package com.welretia.cn.sub.video.vast.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 记录是否被用户触摸过的容器，用来区分用户点击和页面自己的跳转
 */
final class TouchView extends FrameLayout {
    private boolean touched;

    TouchView(Context context) {
        super(context);
    }

    /**
     * The parent sees every event before its children, so a press on the wrapped WebView still
     * sets the flag. Only ACTION_DOWN counts, and once set the flag is never cleared.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touched = true;
        }
        return super.dispatchTouchEvent(event);
    }

    boolean isTouched() {
        return touched;
    }
}
