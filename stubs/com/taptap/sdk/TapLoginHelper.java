/*
 * Stand-in for the TapTap login SDK (a sign-in service, not rebuilt here). Login answers at once:
 * success with the account this stand-in holds, or a cancel when a run has set it to null. The
 * test qualification answers {@link #qualified}.
 */
package com.taptap.sdk;

import android.app.Activity;
import android.content.Context;

import com.taptap.sdk.net.Api;

public final class TapLoginHelper {
    /** The signed-in account; null makes the next login a cancel. */
    public static Profile account = new Profile("tap_openid_10001", "tap_unionid_10001");
    public static boolean qualified = true;
    private static String clientId;
    private static TapLoginResultCallback callback;
    private static AccessToken currentToken;

    public interface TapLoginResultCallback {
        void onLoginSuccess(AccessToken accessToken);

        void onLoginCancel();

        void onLoginError(AccountGlobalError error);
    }

    private TapLoginHelper() {
    }

    public static void init(Context context, String id) {
        clientId = id;
    }

    public static void registerLoginCallback(TapLoginResultCallback resultCallback) {
        callback = resultCallback;
    }

    public static void startTapLogin(Activity activity, String[] permissions) {
        if (clientId == null) {
            callback.onLoginError(new AccountGlobalError("not initialized"));
        } else if (account == null) {
            callback.onLoginCancel();
        } else {
            currentToken = new AccessToken("kid_" + account.getOpenid(), "token_" + account.getOpenid());
            callback.onLoginSuccess(currentToken);
        }
    }

    public static void logout() {
        currentToken = null;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentToken;
    }

    public static Profile getCurrentProfile() {
        return currentToken == null ? null : account;
    }

    public static void getTestQualification(Api.ApiCallback<Boolean> apiCallback) {
        if (currentToken == null) {
            apiCallback.onError(new IllegalStateException("not logged in"));
        } else {
            apiCallback.onSuccess(qualified);
        }
    }
}
