/*
 * Holds what the player needs from one parsed linear ad. It is Serializable so
 * VastVideoAdController can pass it to VASTAdActivity as an intent extra, and every member type is
 * Serializable too.
 */
package com.welretia.cn.sub.video.vast.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * VAST 线性广告中播放器用到的数据
 */
public class VASTModel implements Serializable {
    public String mediaFileUrl;
    /**
     * 0 when the Duration element is missing or not in HH:MM:SS form.
     */
    public int durationMs;
    /**
     * 可跳过前需播放的秒数，0 表示不可跳过
     */
    public int skipOffset;
    /**
     * A missing key means the event has no URLs. Repeated Tracking elements for one event add to
     * the same list in document order.
     */
    public final Map<TRACKING_EVENTS_TYPE, List<String>> trackingUrls = new EnumMap<TRACKING_EVENTS_TYPE, List<String>>(TRACKING_EVENTS_TYPE.class);
    /**
     * Only the first icon and the first companion are displayed.
     */
    public final List<VASTIcon> icons = new ArrayList<VASTIcon>();
    public final List<VASTCompanionAd> companionAds = new ArrayList<VASTCompanionAd>();
}
