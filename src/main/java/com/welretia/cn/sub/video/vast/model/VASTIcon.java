/*
 * An icon over the video: an image URL and its clicks. It is Serializable so it travels inside
 * VASTModel in an intent.
 */
package com.welretia.cn.sub.video.vast.model;

import java.io.Serializable;

/**
 * 视频上的图标
 */
public class VASTIcon implements Serializable {
    /**
     * Null when the icon has no StaticResource element.
     */
    private final String resource;
    private final VASTClicks iconClicks;

    /**
     * @param resource 图片地址（StaticResource）
     */
    public VASTIcon(String resource, VASTClicks iconClicks) {
        this.resource = resource;
        this.iconClicks = iconClicks;
    }

    public String getResource() {
        return resource;
    }

    public VASTClicks getIconClicks() {
        return iconClicks;
    }
}
