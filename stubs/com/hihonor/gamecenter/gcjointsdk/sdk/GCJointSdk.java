/*
 * Stand-in for the Honor game center joint SDK (a sign-in service, not rebuilt here). It holds the
 * signed-in account. Init answers at once: the session of that account (empty fields when there is
 * none), or the error code a run sets in initErrorCode. Login answers the session of the account,
 * or a cancel (203002) when it is null. The anti-addiction callback given at init is kept:
 * antiAddictionExit() plays the anti-addiction service ending the game.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import android.app.Activity;
import android.app.Application;

import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.sdk.callback.AntiAddictionCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class GCJointSdk {
    /** The signed-in account's openid; null: nobody is signed in, and the sign-in is cancelled. */
    public static String account = "honor_openid_10001";
    /** 0: init succeeds; any other value: init fails with that code. */
    public static int initErrorCode = 0;
    private static Application application;
    private static AntiAddictionCallback antiAddictionCallback;

    private GCJointSdk() {
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static void init(AppParams params, APICallback callback) {
        antiAddictionCallback = params.antiAddictionCallback;
        if (initErrorCode != 0) {
            callback.onFailure(initErrorCode, "init fail");
        } else {
            callback.onSuccess(session(account));
        }
    }

    public static void login(Activity activity, APICallback callback) {
        if (account == null) {
            callback.onFailure(203002, "user cancel");
        } else {
            callback.onSuccess(session(account));
        }
    }

    /** For a run: the anti-addiction service ends the game, as when a minor's play time is up. */
    public static void antiAddictionExit() {
        antiAddictionCallback.onExit();
    }

    private static String session(String openId) {
        boolean signedIn = openId != null;
        try {
            return new JSONObject()
                    .put("openid", signedIn ? openId : "")
                    .put("unionId", signedIn ? "union_" + openId : "")
                    .put("token", signedIn ? "token_" + openId : "")
                    .put("hasRealName", signedIn)
                    .put("isAdult", signedIn)
                    .put("displayName", signedIn ? "name_" + openId : "")
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
