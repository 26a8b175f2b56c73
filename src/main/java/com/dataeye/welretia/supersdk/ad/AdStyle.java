/*
 * Maps each ad style to a new instance of the ad class with the same name.
 */
package com.dataeye.welretia.supersdk.ad;

/**
 * 广告样式：横幅、插屏、视频
 */
public enum AdStyle {
    FloatAd, InterAd, VideoAd;

    /**
     * @return 同名广告类的新实例
     */
    public BaseAd getAdInstance() {
        switch (this) {
            case InterAd:
                return new InterAd();
            case VideoAd:
                return new VideoAd();
            // FloatAd falls to the default branch. Any style added later without its own case also
            // gets a FloatAd.
            default:
                return new FloatAd();
        }
    }
}
