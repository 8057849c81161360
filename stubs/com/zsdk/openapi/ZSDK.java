/*
 * Stand-in for ZSDK, the Zhile sign-in and billing SDK (not rebuilt here). It answers at once: init
 * answers code 1 (success) unless a run sets initFails; login answers the account held here (null
 * makes it a failure); pay answers failed unless a test's own call sets paid; the exit view
 * confirms. Until an init has succeeded ({@link #started}) login, logout and pay are dropped, as
 * by an SDK that is not ready. It keeps the last role data for a run to read.
 * Pay logs the order it is given (tag ZSDK).
 */
package com.zsdk.openapi;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.zsdk.sdklib.open.IZSDKCallback;
import com.zsdk.sdklib.open.IZSDKExitCallback;
import com.zsdk.sdklib.open.IZSDKInitCallback;
import com.zsdk.sdklib.open.reqinfo.OrderReq;
import com.zsdk.sdklib.open.reqinfo.RoleInfoReq;
import com.zsdk.sdklib.open.respinfo.UserResp;

public final class ZSDK {
    /** The signed-in account; null makes the next login fail. */
    public static UserResp account = new UserResp("zl_uid_1", "zl_token_1");
    public static boolean initFails;
    /** For a test's own call only: whether orders answer paid. */
    public static boolean paid;
    /** The last role data submitted; null until some arrives. */
    public static RoleInfoReq lastRole;
    /** Whether the last initSDK succeeded; a run resets it to play a fresh process. */
    public static boolean started;
    private static final ZSDK INSTANCE = new ZSDK();
    private IZSDKCallback callback;

    private ZSDK() {
    }

    public static ZSDK getInstance() {
        return INSTANCE;
    }

    public void setZSDKCallback(IZSDKCallback zsdkCallback) {
        callback = zsdkCallback;
    }

    public void initSDK(Activity activity, IZSDKInitCallback initCallback) {
        if (initFails) {
            started = false;
            initCallback.onInitResponse(-1, "init failed");
        } else {
            started = true;
            initCallback.onInitResponse(1, "init success");
        }
    }

    public void login(Activity activity) {
        if (!started) {
            return;
        }
        if (account == null) {
            callback.onLoginFailure(-1, "login cancelled");
        } else {
            callback.onLoginSuccess(account);
        }
    }

    public void logout(Activity activity) {
        if (!started) {
            return;
        }
        callback.onLogout();
    }

    public void pay(Activity activity, OrderReq orderReq) {
        if (!started) {
            return;
        }
        Log.d("ZSDK", "pay " + orderReq);
        if (paid) {
            callback.onPayResponse();
        } else {
            callback.onPayFailure(-2, "pay cancelled");
        }
    }

    public void setRoleData(RoleInfoReq roleInfoReq) {
        lastRole = roleInfoReq;
    }

    public void onExit(Activity activity, IZSDKExitCallback exitCallback) {
        exitCallback.onExit();
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
