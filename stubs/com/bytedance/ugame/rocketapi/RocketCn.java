/*
 * Stand-in for the RocketCn SDK (com.bytedance.ugame.rocketapi, a sign-in, real-name and billing
 * service, not rebuilt here), used by the Zjly and Zjqm channels. It answers at once. Init first
 * hands its permission request to the game's handler, if one takes it over, and finishes when the
 * game answers; it succeeds unless a run sets initError. Login and switch answer the account token
 * this stand-in holds (null: the user cancels). The account is real-name verified unless a run
 * sets verified to false; the stand-in verifies no one, so its real-name page then fails. Pay
 * answers failed (unpaid) unless a test's own call sets paid. {@link #sdkLogout} plays the player
 * logging out in the SDK's own UI.
 * Pay logs the order it is given (tag RocketCn).
 */
package com.bytedance.ugame.rocketapi;

import android.Manifest;
import android.app.Activity;
import android.util.Log;

import com.bytedance.ugame.rocketapi.account.IAccountCallback;
import com.bytedance.ugame.rocketapi.account.IRealVerifyListener;
import com.bytedance.ugame.rocketapi.account.ISwitchCallback;
import com.bytedance.ugame.rocketapi.account.RealVerifyInfo;
import com.bytedance.ugame.rocketapi.account.UserInfoResult;
import com.bytedance.ugame.rocketapi.callback.IPermissionRequestHandler;
import com.bytedance.ugame.rocketapi.callback.InitCallback;
import com.bytedance.ugame.rocketapi.callback.InitResult;
import com.bytedance.ugame.rocketapi.callback.LogoutCallback;
import com.bytedance.ugame.rocketapi.pay.IPayCallback;
import com.bytedance.ugame.rocketapi.pay.RocketPayResult;
import com.bytedance.ugame.rocketapi.pay.UnionPayInfo;
import com.bytedance.ugame.rocketapi.privacy.IPermissionReqListener;

public final class RocketCn {
    /** The signed-in account's token; null makes the next login or switch a cancel. */
    public static String token = "rocket_token_10001";
    /** Non-null makes init fail with this message. */
    public static String initError;
    /** For a test's own call only: whether payments succeed. */
    public static boolean paid;
    /** Whether the account is real-name verified. */
    public static boolean verified = true;
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final RocketCn INSTANCE = new RocketCn();
    private IPermissionRequestHandler permissionRequestHandler;
    private LogoutCallback logoutCallback;
    private Activity gameActivity;

    private RocketCn() {
    }

    public static RocketCn getInstance() {
        return INSTANCE;
    }

    /** For a run: the player logs out in the SDK's own UI; the game's logout callback is told. */
    public static void sdkLogout() {
        if (INSTANCE.logoutCallback != null) {
            INSTANCE.logoutCallback.onLogout();
        }
    }

    public void setPermissionRequestHandler(IPermissionRequestHandler handler) {
        permissionRequestHandler = handler;
    }

    public void setGameActivity(Activity activity) {
        gameActivity = activity;
    }

    public void setLogoutCallback(LogoutCallback callback) {
        logoutCallback = callback;
    }

    public void init(Activity activity, final InitCallback callback) {
        IPermissionReqListener listener = new IPermissionReqListener() {
            @Override
            public void onPermissionRequest(boolean granted, String[] permissions, String[] deniedPermissions) {
                finishInit(callback);
            }
        };
        if (permissionRequestHandler == null || !permissionRequestHandler.requestPermission(PERMISSIONS, listener)) {
            finishInit(callback);
        }
    }

    private void finishInit(InitCallback callback) {
        if (initError == null) {
            callback.onSuccess(new InitResult());
        } else {
            callback.onFailed(-1, initError);
        }
    }

    public void login(Activity activity, IAccountCallback<UserInfoResult> callback) {
        if (token == null) {
            callback.onFailed(new UserInfoResult(-1, "用户取消登录", null));
        } else {
            callback.onSuccess(new UserInfoResult(0, "登录成功", token));
        }
    }

    public void switchLogin(Activity activity, ISwitchCallback<UserInfoResult> callback) {
        if (token == null) {
            callback.onFailed(new UserInfoResult(-1, "用户取消登录", null));
        } else {
            callback.onSuccess(new UserInfoResult(0, "切换成功", token));
        }
    }

    public void logout(Activity activity, IAccountCallback<UserInfoResult> callback) {
        callback.onSuccess(new UserInfoResult(0, "已注销", null));
    }

    public void isVerifyV2(Activity activity, IRealVerifyListener listener) {
        listener.onResponse(new RealVerifyInfo(verified));
    }

    public void realNameVerify(Activity activity, int type, IAccountCallback<UserInfoResult> callback) {
        if (verified) {
            callback.onSuccess(new UserInfoResult(0, "已实名", token));
        } else {
            callback.onFailed(new UserInfoResult(-1, "未实名", null));
        }
    }

    public void showFloatingView(Activity activity) {
    }

    public void unionPay(Activity activity, UnionPayInfo payInfo, IPayCallback<RocketPayResult> callback) {
        Log.d("RocketCn", "unionPay " + payInfo);
        if (paid) {
            callback.onSuccess(new RocketPayResult(0, "支付成功"));
        } else {
            callback.onFailed(new RocketPayResult(-2, "用户取消支付"));
        }
    }
}
