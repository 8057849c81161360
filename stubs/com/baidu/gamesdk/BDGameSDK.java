/*
 * Stand-in for the Baidu game SDK (a sign-in and billing service, not rebuilt here). It answers at
 * once: init with {@link #initCode}, login with the account it holds ({@link #account}; null
 * makes the login a cancel, -20), pay with {@link #payCode} (a cancel, -30, unless a test sets
 * 0), and its exit UI confirms. {@link #changeAccount} plays the player switching account in
 * the suspend window, {@link #expireSession} the login session running out.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.Application;

import com.baidu.platformsdk.PayOrderInfo;

public final class BDGameSDK {
    public static String account = "bd_user_1";
    public static int initCode = 0;
    public static int payCode = -30;
    private static String loginUid;
    private static int appId;
    private static IResponse<Void> changeAccountListener;
    private static IResponse<Void> sessionInvalidListener;

    private BDGameSDK() {
    }

    public static void initApplication(Application application) {
    }

    public static void oldDKSdkSetting(String oldAppId, String oldAppKey) {
    }

    public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> response) {
        appId = setting.appId;
        response.onResponse(initCode, initCode == 0 ? "init ok" : "init failed", null);
    }

    public static void getAnnouncementInfo(Activity activity) {
    }

    public static void setSuspendWindowChangeAccountListener(Activity activity, IResponse<Void> listener) {
        changeAccountListener = listener;
    }

    public static void setSessionInvalidListener(IResponse<Void> listener) {
        sessionInvalidListener = listener;
    }

    public static void login(Activity activity, IResponse<Void> response) {
        if (account == null) {
            response.onResponse(-20, "login cancelled", null);
        } else {
            loginUid = account;
            response.onResponse(0, "login ok", null);
        }
    }

    /** The player switches to {@code uid} in the suspend window; null cancels the new login. */
    public static void changeAccount(String uid) {
        loginUid = uid;
        changeAccountListener.onResponse(uid == null ? -20 : 0, "change account", null);
    }

    /** The login session of the signed-in account runs out: the player is signed out. */
    public static void expireSession() {
        loginUid = null;
        sessionInvalidListener.onResponse(0, "session invalid", null);
    }

    public static String getLoginUid() {
        return loginUid;
    }

    public static String getLoginAccessToken() {
        return loginUid == null ? null : "bd_token_" + appId + "_" + loginUid;
    }

    public static void showFloatView(Activity activity) {
    }

    public static void closeFloatView(Activity activity) {
    }

    public static void pay(Activity activity, PayOrderInfo order, String hint, IResponse<PayOrderInfo> response) {
        response.onResponse(payCode, payCode == 0 ? "paid" : "not paid", order);
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void gameExit(Activity activity, OnGameExitListener listener) {
        loginUid = null;
        listener.onGameExit();
    }
}
