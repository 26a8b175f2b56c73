// Stand-in for the Unity engine's player: logs each message that would go to a GameObject.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    /**
     * This stub only logs, while Unity passes the message to that GameObject's method.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.d("UnityPlayer", "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
    }
}
