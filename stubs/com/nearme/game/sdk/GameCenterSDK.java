/*
 * Stand-in for the OPPO game SDK (a sign-in and billing service, not rebuilt here). It answers at
 * once: login answers the account it holds ({@link #ssoid}; null makes the login a cancel), the
 * token request fails with {@link #tokenCode} when a run sets one, verified info answers
 * {@link #age} (or fails with {@link #verifiedCode} when a run sets one), pay fails unless a
 * test sets {@link #paid}, its exit UI confirms and the forum URL is answered.
 */
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

public final class GameCenterSDK {
    public static String ssoid = "oppo_ssoid_40001";
    public static String userName = "oppo_user_40001";
    public static String age = "20";
    /** The real-name answer: 0 verified; else the failure code, e.g. 1012 (not verified) or 1013 (refused). */
    public static int verifiedCode;
    /** 0: the token and ssoid request answers; else it fails with this code. */
    public static int tokenCode;
    public static boolean paid;
    private static final GameCenterSDK INSTANCE = new GameCenterSDK();
    private String appId;
    private boolean loggedIn;

    private GameCenterSDK() {
    }

    public static void init(String appId, Context context) {
        INSTANCE.appId = appId;
    }

    public static GameCenterSDK getInstance() {
        return INSTANCE;
    }

    public void doLogin(Activity activity, ApiCallback callback) {
        loggedIn = appId != null && ssoid != null;
        if (loggedIn) {
            callback.onSuccess("login ok");
        } else {
            callback.onFailure("login cancelled", 1004);
        }
    }

    public void doGetTokenAndSsoid(ApiCallback callback) {
        if (loggedIn && tokenCode == 0) {
            callback.onSuccess("{\"token\":\"oppo_token_" + ssoid + "\",\"ssoid\":\"" + ssoid + "\"}");
        } else {
            callback.onFailure("no token", loggedIn ? tokenCode : 1003);
        }
    }

    public void doGetUserInfo(ReqUserInfoParam param, ApiCallback callback) {
        callback.onSuccess("{\"userName\":\"" + userName + "\",\"ssoid\":\"" + ssoid + "\"}");
    }

    public void doGetVerifiedInfo(ApiCallback callback) {
        if (verifiedCode == 0) {
            callback.onSuccess(age);
        } else {
            callback.onFailure("real-name check not passed", verifiedCode);
        }
    }

    public void doPay(Activity activity, PayInfo payInfo, ApiCallback callback) {
        if (loggedIn && paid) {
            callback.onSuccess("paid " + payInfo.getOrder());
        } else {
            callback.onFailure("not paid", 1004);
        }
    }

    public void doReportUserGameInfoData(ReportUserGameInfoParam param, ApiCallback callback) {
        callback.onSuccess("reported");
    }

    public void onExit(Activity activity, GameExitCallback callback) {
        callback.exitGame();
    }

    public void doGetForumUrl(ApiCallback callback) {
        callback.onSuccess("https://forum.oppo.example/" + appId);
    }
}
