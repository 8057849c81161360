/*
 * Stand-in for the 233 Leyuan game SDK, MetaApi (a sign-in and billing service, not rebuilt here).
 * It answers at once: init succeeds; login answers the account this stand-in holds, or a failure
 * when a run has set it to null; pay answers cancelled unless a test sets {@link #paid}. A run
 * plays the player's account switch or logout in the SDK's own UI with {@link #changeAccount}.
 */
package com.meta.android.mpg.common;

import android.app.Activity;
import android.app.Application;

import com.meta.android.mpg.account.callback.AccountChangedListener;
import com.meta.android.mpg.account.callback.LoginResultCallback;
import com.meta.android.mpg.account.model.UserInfo;
import com.meta.android.mpg.initialize.InitCallback;
import com.meta.android.mpg.payment.callback.PayResultCallback;
import com.meta.android.mpg.payment.model.PayInfo;

public final class MetaApi {
    /** The signed-in account; null makes the next login fail (the player closed it). */
    public static UserInfo account = new UserInfo("233_user_1", "233_sid_1", "233player");
    /** For tests only: whether the next pays answer paid. */
    public static boolean paid;
    private static AccountChangedListener listener;

    private MetaApi() {
    }

    public static void initMetaSdk(Application application, String appKey, InitCallback callback) {
        callback.onInitializeSuccess();
    }

    public static void registerAccountChangedListener(AccountChangedListener accountListener) {
        listener = accountListener;
    }

    public static void unregisterAccountChangedListener(AccountChangedListener accountListener) {
        if (listener == accountListener) {
            listener = null;
        }
    }

    public static void login(Activity activity, LoginResultCallback callback) {
        if (account == null) {
            callback.loginFail(-1, "user cancelled");
        } else {
            callback.loginSuccess(account);
        }
    }

    public static void pay(Activity activity, PayInfo payInfo, PayResultCallback callback) {
        if (paid) {
            callback.onPayResult(0, "success");
        } else {
            callback.onPayResult(-1, "user cancelled");
        }
    }

    /** The player switches to {@code user} in the SDK's UI, or logs out when it is null. */
    public static void changeAccount(UserInfo user) {
        account = user;
        if (listener == null) {
            return;
        }
        if (user == null) {
            listener.onAccountLogout();
        } else {
            listener.onAccountChanged(user);
        }
    }
}
