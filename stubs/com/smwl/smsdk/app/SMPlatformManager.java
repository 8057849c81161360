/*
 * Stand-in for the X7 game SDK, SMPlatformManager (a sign-in and billing service, not rebuilt
 * here). It answers at once: init succeeds when given an app key; login answers the account this
 * stand-in holds, or a cancel when a run has set it to null; logout reaches the login listener;
 * pay answers cancelled unless a test sets {@link #paid}; the exit UI confirms. The last role
 * report is kept in {@link #lastRole}.
 */
package com.smwl.smsdk.app;

import android.app.Activity;
import android.text.TextUtils;

import com.smwl.smsdk.abstrat.SMInitListener;
import com.smwl.smsdk.abstrat.SMLoginListener;
import com.smwl.smsdk.abstrat.SMLoginOutListener;
import com.smwl.smsdk.abstrat.SMPayListener;
import com.smwl.smsdk.bean.PayInfo;
import com.smwl.smsdk.bean.RoleInfo;
import com.smwl.smsdk.bean.SMUserInfo;

public final class SMPlatformManager {
    /** The signed-in account's token key; null makes the next login a cancel. */
    public static String tokenkey = "x7_token_1";
    /** For tests only: whether the next pays answer paid. */
    public static boolean paid;
    public static RoleInfo lastRole;
    private static final SMPlatformManager INSTANCE = new SMPlatformManager();
    private SMLoginListener loginListener;

    private SMPlatformManager() {
    }

    public static SMPlatformManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String appKey, SMInitListener listener) {
        if (TextUtils.isEmpty(appKey)) {
            listener.onFail("appKey is empty");
        } else {
            listener.onSuccess();
        }
    }

    public void login(Activity activity, SMLoginListener listener) {
        loginListener = listener;
        if (tokenkey == null) {
            listener.onLoginCancell("user cancelled");
        } else {
            listener.onLoginSuccess(new SMUserInfo(tokenkey));
        }
    }

    public void logout() {
        if (loginListener != null) {
            loginListener.onLogoutSuccess();
        }
    }

    public void smExitCurrent() {
    }

    public void pay(Activity activity, PayInfo payInfo, SMPayListener listener) {
        if (paid) {
            listener.onPaySuccess("success");
        } else {
            listener.onPayCancell("user cancelled");
        }
    }

    public void smAfterChooseRoleSendInfo(Activity activity, RoleInfo roleInfo) {
        lastRole = roleInfo;
    }

    public void exitApp(SMLoginOutListener listener) {
        listener.loginOutSuccess();
    }
}
