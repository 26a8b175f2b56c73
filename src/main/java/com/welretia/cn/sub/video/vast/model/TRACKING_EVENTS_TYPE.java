/*
 * Names the VAST events the player tracks.
 */
package com.welretia.cn.sub.video.vast.model;

/**
 * 播放器跟踪的VAST事件，名称与 Tracking 的 event 属性一致
 */
public enum TRACKING_EVENTS_TYPE {
    /**
     * The parser maps attributes with valueOf, so each name must match the event attribute
     * exactly, case included; renaming one stops it parsing.
     */
    start, firstQuartile, midpoint, thirdQuartile, complete
}
