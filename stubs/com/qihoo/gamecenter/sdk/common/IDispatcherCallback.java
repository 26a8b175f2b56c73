// Stand-in for the 360 game-center SDK's result callback.
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {

    void onFinished(String data);
}
