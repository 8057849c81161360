/*
 * Stand-in for the GameBase union SDK (com.bytedance.ttgame.tob, a sign-in and billing service, not
 * rebuilt here), used by the UnionSdk and Zjzbly channels. It answers at once: init succeeds unless
 * a run sets initError; login answers the account token this stand-in holds (null: the user
 * cancels); pay answers failed (unpaid) unless a test's own call sets paid. {@link #sdkLogout}
 * plays the player logging out in the SDK's own UI.
 */
package com.bytedance.ttgame.tob.common.host.api;

import android.app.Activity;
import android.app.Application;

import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.optional.union.api.IUnionService;
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.ILogoutCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.bytedance.ttgame.tob.optional.union.api.pay.IPayCallback;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayInfo;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayResult;

public final class GBCommonSDK {
    /** The signed-in account's token; null makes the next login a cancel. */
    public static String token = "gb_token_10001";
    /** Non-null makes init fail with this message. */
    public static String initError;
    /** For a test's own call only: whether payments succeed. */
    public static boolean paid;
    private static final UnionService UNION = new UnionService();

    private GBCommonSDK() {
    }

    public static void onCreate(Application application) {
    }

    public static void setGameActivity(Activity activity) {
    }

    /** For a run: the player logs out in the SDK's own UI; the game's logout callback is told. */
    public static void sdkLogout() {
        if (UNION.logoutCallback != null) {
            UNION.logoutCallback.onLogout();
        }
    }

    public static <T> T getService(Class<T> type) {
        return type.cast(UNION);
    }

    public static void init(Application application, InitCallback callback) {
        if (initError == null) {
            callback.onSuccess();
        } else {
            callback.onFailed(-1, initError);
        }
    }

    private static final class UnionService implements IUnionService {
        private ILogoutCallback logoutCallback;

        @Override
        public void setLogoutCallback(ILogoutCallback callback) {
            logoutCallback = callback;
        }

        @Override
        public void login(Activity activity, IAccountCallback<UserInfoResult> callback) {
            if (token == null) {
                callback.onFailed(new UserInfoResult(-1, "用户取消登录", null));
            } else {
                callback.onSuccess(new UserInfoResult(0, "登录成功", token));
            }
        }

        @Override
        public void logout(Activity activity, IAccountCallback<UserInfoResult> callback) {
            callback.onSuccess(new UserInfoResult(0, "已注销", null));
        }

        @Override
        public void pay(Activity activity, PayInfo payInfo, IPayCallback<PayResult> callback) {
            if (paid) {
                callback.onSuccess(new PayResult(0, "支付成功"));
            } else {
                callback.onFailed(new PayResult(-2, "用户取消支付"));
            }
        }
    }
}
