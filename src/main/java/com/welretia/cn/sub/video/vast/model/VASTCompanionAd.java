/*
 * A companion ad: an image URL and its clicks. It is shown by VASTAdActivity and is Serializable
 * so it travels inside VASTModel.
 */
package com.welretia.cn.sub.video.vast.model;

import java.io.Serializable;

/**
 * 伴随广告
 */
public class VASTCompanionAd implements Serializable {
    /**
     * Null when the companion has no StaticResource element.
     */
    private final String resource;
    private final VASTClicks companionClicks;

    /**
     * @param resource 图片地址（StaticResource）
     */
    public VASTCompanionAd(String resource, VASTClicks companionClicks) {
        this.resource = resource;
        this.companionClicks = companionClicks;
    }

    public String getResource() {
        return resource;
    }

    public VASTClicks getCompanionClicks() {
        return companionClicks;
    }
}
