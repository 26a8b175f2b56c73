/*
 * Holds an ad's click-through URL and its click-tracking URLs as parsed.
 */
package com.welretia.cn.sub.video.vast.model;

import java.io.Serializable;
import java.util.List;

/**
 * 点击跳转地址与点击跟踪地址
 */
public class VASTClicks implements Serializable {
    private final String clickThrough;
    /**
     * VastParser always builds this list, possibly empty, never null.
     */
    private final List<String> clickTracking;

    public VASTClicks(String clickThrough, List<String> clickTracking) {
        // clickThrough is null when the ad has no click-through element; handleAdClick then opens
        // nothing.
        this.clickThrough = clickThrough;
        this.clickTracking = clickTracking;
    }

    public String getClickThrough() {
        return clickThrough;
    }

    public List<String> getClickTracking() {
        return clickTracking;
    }
}
