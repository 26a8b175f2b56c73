/*
 * Relays SuperSDK login results to a Unity game object by name. It sends the account JSON to
 * onComplete, null to onCancel and the error text to onError.
 */
package com.dataeye.welretia.supersdk;

import com.unity3d.player.UnityPlayer;

class UnityLoginListener implements SuperLoginListener {
    private final String objectName;

    UnityLoginListener(String objectName) {
        this.objectName = objectName;
    }

    @Override
    public void onComplete(SuperAccount account) {
        // account is dereferenced directly, so the login module must pass a non-null account on
        // completion.
        String json = account.getJson();
        UnityPlayer.UnitySendMessage(objectName, "onComplete", json);
    }

    @Override
    public void onCancel() {
        UnityPlayer.UnitySendMessage(objectName, "onCancel", null);
    }

    @Override
    public void onError(String error) {
        UnityPlayer.UnitySendMessage(objectName, "onError", error);
    }

}
