// Stand-in for the 360 game-center SDK's sign-in and payment. No 360 account exists here: login
// answers with the answer that was set beforehand (JSON in 360's form), or a user cancel when
// none was set; pay answers unpaid unless a test sets a paid answer.
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

public class Matrix {
    private static final String TAG = "Matrix";
    private static final String USER_CANCEL = "{\"error\":-1}";
    private static final String UNPAID = "{\"error_code\":1,\"error_msg\":\"no 360 payment service here, unpaid\"}";
    private static String loginAnswer;
    private static String payAnswer;

    public static void setLoginAnswer(String answer) {
        loginAnswer = answer;
    }

    public static void setPayAnswer(String answer) {
        payAnswer = answer;
    }

    public static void init(Activity activity) {
        Log.d(TAG, "init " + activity.getClass().getSimpleName());
    }

    /**
     * Unlike the 360 SDK, which opens its own screen and answers once it closes, answer calls the
     * callback before execute or invokeActivity returns.
     */
    public static void execute(Activity activity, Intent intent, IDispatcherCallback callback) {
        answer("execute", intent, callback, loginAnswer != null ? loginAnswer : USER_CANCEL);
    }

    public static void invokeActivity(Activity activity, Intent intent, IDispatcherCallback callback) {
        answer("invokeActivity", intent, callback, payAnswer != null ? payAnswer : UNPAID);
    }

    private static void answer(String call, Intent intent, IDispatcherCallback callback, String data) {
        Log.d(TAG, call + " " + intent.getExtras() + " -> " + data);
        callback.onFinished(data);
    }
}
