/*
 * Stand-in for the Bilibili game SDK's entry point (com.gsc.pub, a sign-in and billing service,
 * not rebuilt here). It answers at once: init succeeds once the Application was handed over at
 * attach time (and {@link #initFails} is false), login answers the account it holds
 * ({@link #uid}; null makes the login fail), pay fails unless a test sets {@link #paid}, and its
 * exit UI confirms. {@link #invalidateAccount} plays the signed-in account going invalid, and
 * {@link #quitFromSdk} the player quitting in the SDK's own UI (the exit listener given at init).
 */
package com.gsc.pub;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bsgamesdk.android.callbacklistener.AccountCallBackListener;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.bsgamesdk.android.callbacklistener.OrderCallbackListener;

public final class GSCPubCommon {
    public static String uid = "20001";
    public static String userName = "bili_user_20001";
    public static boolean initFails;
    public static boolean paid;
    private static final GSCPubCommon INSTANCE = new GSCPubCommon();
    private static Application application;
    private boolean loggedIn;
    private ExitCallbackListener exitListener;
    private AccountCallBackListener accountListener;

    private GSCPubCommon() {
    }

    public static void applicationAttach(Application app) {
        application = app;
    }

    public static GSCPubCommon getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String merchantId, String gameId, String serverId, String appKey,
                     InitCallbackListener initListener, ExitCallbackListener exitListener) {
        this.exitListener = exitListener;
        if (application == null || initFails) {
            initListener.onFailed();
        } else {
            initListener.onSuccess();
        }
    }

    public void setAccountListener(AccountCallBackListener listener) {
        accountListener = listener;
    }

    /** The signed-in account goes invalid in the SDK: the player is signed out. */
    public static void invalidateAccount() {
        INSTANCE.loggedIn = false;
        INSTANCE.accountListener.onAccountInvalid();
    }

    /** The player quits the game in the SDK's own UI. */
    public static void quitFromSdk() {
        INSTANCE.exitListener.onExit();
    }

    public void login(CallbackListener listener) {
        if (uid == null) {
            listener.onFailed(new BSGameSdkError(-1, "login cancelled"));
            return;
        }
        loggedIn = true;
        Bundle data = new Bundle();
        data.putString("uid", uid);
        data.putString("username", userName);
        data.putString("nickname", userName);
        data.putString("access_token", "bili_token_" + uid);
        data.putString("expire_times", String.valueOf(System.currentTimeMillis() + 86400000L));
        listener.onSuccess(data);
    }

    public void logout(CallbackListener listener) {
        loggedIn = false;
        Bundle data = new Bundle();
        data.putString("tips", "logged out");
        listener.onSuccess(data);
    }

    public void startHeart(Activity activity) {
    }

    public void stopHeart(Activity activity) {
    }

    public void createRole(String roleName, String roleId) {
    }

    public void notifyZone(String serverId, String serverName, String roleId, String roleName) {
    }

    public void pay(long uid, String userName, String role, String serverId, int totalFee, int gameMoney,
                    String outTradeNo, String subject, String body, String extensionInfo, String notifyUrl,
                    String orderSign, OrderCallbackListener listener) {
        if (loggedIn && paid) {
            listener.onSuccess(outTradeNo, "paid");
        } else {
            listener.onFailed(outTradeNo, new BSGameSdkError(-2, "not paid"));
        }
    }

    public void exit(ExitCallbackListener listener) {
        listener.onExit();
    }

    public void appOnline(Activity activity) {
    }

    public void appOffline(Activity activity) {
    }

    public void appDestroy(Activity activity) {
    }
}
