// Stand-in for the 360 game ads SDK's init callback.
package com.qads.adlibs;

public interface InitCallback {

    void onSuccess();

    void onFail(String errmsg);
}
