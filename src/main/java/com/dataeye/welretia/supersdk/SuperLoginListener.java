/*
 * Receives the result of a login: an account, a cancel or an error message.
 */
package com.dataeye.welretia.supersdk;

/**
 * 登录回调
 */
public interface SuperLoginListener {

    void onComplete(SuperAccount account);

    void onCancel();

    void onError(String error);
}
