/*
 * Base for the ad classes. It keeps the Activity an ad is shown in, which setContext must supply
 * before showAd can use getContext.
 */
package com.dataeye.welretia.supersdk.ad;

import android.app.Activity;

/**
 * 广告基类
 */
public abstract class BaseAd {
    /**
     * 是否为测试广告
     */
    protected boolean isTest = false;

    /**
     * Null until setContext is called. No null check is made here.
     */
    private Activity context;

    public void setContext(Activity context) {
        this.context = context;
    }

    protected Activity getContext() {
        return context;
    }

    /**
     * 展示广告
     */
    protected abstract void showAd();
}
