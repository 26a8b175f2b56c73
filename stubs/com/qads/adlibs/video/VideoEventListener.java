// Stand-in for the 360 game ads SDK's video listener.
package com.qads.adlibs.video;

public interface VideoEventListener {

    void onVideoCompleted();

    void onAdStart();

    void onAdEnd();

    void onAdStartFail(String err);
}
