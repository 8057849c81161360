/*
 * Stand-in for the 360 game SDK (Qihoo Matrix, a sign-in and billing service, not rebuilt here).
 * It answers each intent at once by its "function_code": init finishes (2092) unless
 * {@link #initFails}, login (257) and switch account (258) answer the account it holds
 * ({@link #account}; null gives an empty result, a cancel), pay (1025) answers cancelled (-1)
 * unless a test sets {@link #paid}, the user info (2052) answers an adult, and its exit UI (2050)
 * confirms with "which":2. The access token it answers is the account, which the fuse
 * stand-in's login check reads as the 360 user. {@link #switchAccount} plays the player switching
 * account in the SDK's own UI: the callback given at setActivity hears function 258.
 */
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

import java.util.HashMap;

public final class Matrix {
    public static String account = "qh_user_30001";
    public static boolean initFails;
    public static boolean paid;
    private static Activity activity;
    private static CPCallBackMgr.MatrixCallBack matrixCallBack;

    private Matrix() {
    }

    public static void initInApplication(Application application) {
    }

    public static void setActivity(Activity activity, CPCallBackMgr.MatrixCallBack callBack, boolean debug) {
        Matrix.activity = activity;
        matrixCallBack = callBack;
        if (!initFails) {
            callBack.execute(activity, 2092, "init finished");
        }
    }

    public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
        invokeActivity(context, intent, callback);
    }

    public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
        int code = intent.getIntExtra("function_code", 0);
        if (code == 257 || code == 258) {
            callback.onFinished(loginResult());
        } else if (code == 1025) {
            callback.onFinished(paid ? "{\"error_code\":0}" : "{\"error_code\":-1}");
        } else if (code == 2052) {
            callback.onFinished("{\"error_code\":0,\"content\":{\"ret\":[{\"status\":2}]}}");
        } else if (code == 2050) {
            callback.onFinished("{\"which\":2}");
        }
    }

    /** The player switches to {@code user} in the SDK's UI; null leaves it signed out. */
    public static void switchAccount(String user) {
        account = user;
        matrixCallBack.execute(activity, 258, loginResult());
    }

    private static String loginResult() {
        return account == null ? "" : "{\"errno\":0,\"data\":{\"access_token\":\"" + account + "\"}}";
    }

    public static void statEventInfo(Context context, HashMap map) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void destroy(Activity activity) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
