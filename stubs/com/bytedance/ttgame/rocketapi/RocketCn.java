/*
 * Stand-in for the RocketCn SDK (com.bytedance.ttgame.rocketapi, a sign-in, anti-addiction and
 * billing service, not rebuilt here), used by the Zjzb channel. It answers at once. The privacy
 * prompt is agreed to unless a run sets privacyRefused; init succeeds unless a run sets initError;
 * login answers the account token this stand-in holds (null: the user cancels); pay answers failed
 * (unpaid) unless a test's own call sets paid; the SDK has no exit dialog of its own. A run changes
 * the anti-addiction state with setAntiAddictionStatus, and plays a logout, account switch or game
 * exit in the SDK's own UI with changeAccountStatus. Role reports and events are logged.
 */
package com.bytedance.ttgame.rocketapi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener;
import com.bytedance.ttgame.rocketapi.account.IExitCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.antiaddiction.AntiAddictionStatus;
import com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService;
import com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionStatusListener;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;

import org.json.JSONObject;

public final class RocketCn {
    private static final String TAG = "RocketCn";
    /** The signed-in account's token; null makes the next login a cancel. */
    public static String token = "zjzb_token_10001";
    /** Non-null makes init fail with this message. */
    public static String initError;
    /** For a test's own call only: whether payments succeed. */
    public static boolean paid;
    /** Whether the player refuses the privacy prompt; a refusing player has no agreement kept. */
    public static boolean privacyRefused;
    private static final RocketCn INSTANCE = new RocketCn();
    private boolean privacyAgreed;
    private IAntiAddictionStatusListener antiAddictionListener;
    private IAccountStatusChangeListener accountStatusListener;
    private final Components components = new Components();

    private RocketCn() {
    }

    public static RocketCn getInstance() {
        return INSTANCE;
    }

    /** For a run: the anti-addiction state changes to {@code code}. */
    public static void setAntiAddictionStatus(int code) {
        if (INSTANCE.antiAddictionListener != null) {
            INSTANCE.antiAddictionListener.onChanged(new AntiAddictionStatus(code));
        }
    }

    /**
     * For a run: the player, in the SDK's own UI, logs out ("logout"), switches to the account that
     * {@link #token} holds ("switch") or ends the game ("exit").
     */
    public static void changeAccountStatus(String change) {
        IAccountStatusChangeListener listener = INSTANCE.accountStatusListener;
        if (listener == null) {
            return;
        }
        if ("logout".equals(change)) {
            listener.onLogout();
        } else if ("switch".equals(change)) {
            listener.onSwitchAccount(new UserInfoResult(token, null));
        } else if ("exit".equals(change)) {
            listener.onExitGame(true);
        } else {
            throw new IllegalArgumentException(change);
        }
    }

    public boolean isAgreedPrivacyProtection() {
        return privacyAgreed && !privacyRefused;
    }

    public void privacyProtection(Activity activity, ICallback<Boolean> callback) {
        privacyAgreed = !privacyRefused;
        if (privacyAgreed) {
            callback.onSuccess(Boolean.TRUE);
        } else {
            callback.onFailed(Boolean.FALSE);
        }
    }

    public <T> T getComponent(Class<T> type) {
        return type.cast(components);
    }

    public void init(Application application, InitCallback callback, IModuleApi... modules) {
        if (initError == null) {
            callback.onSuccess(new InitResult("did_10001"));
        } else {
            callback.onFailed(new GSDKError(-1, initError));
        }
    }

    public void onAccountStatusChangedListener(Activity activity, IAccountStatusChangeListener listener) {
        accountStatusListener = listener;
    }

    public void login(Activity activity, IAccountCallback<UserInfoResult> callback) {
        if (token == null) {
            callback.onFailed(new UserInfoResult(null, new GSDKError(-1, "{\"message\":\"用户取消登录\"}")));
        } else {
            callback.onSuccess(new UserInfoResult(token, null));
        }
    }

    public void logout(Activity activity, IAccountCallback<UserInfoResult> callback) {
        callback.onSuccess(new UserInfoResult(null, null));
    }

    public void pay(Activity activity, RocketPayInfo payInfo, IPayCallback<RocketPayResult> callback) {
        Log.d(TAG, "pay " + payInfo);
        if (paid) {
            callback.onSuccess(new RocketPayResult(null));
        } else {
            callback.onFailed(new RocketPayResult(new GSDKError(-2, "用户取消支付")));
        }
    }

    public void enterGame(Activity activity, CpUploadInfo info) {
        Log.d(TAG, "enterGame " + info);
    }

    public void createNewRole(Activity activity, CpUploadInfo info) {
        Log.d(TAG, "createNewRole " + info);
    }

    public void roleLevelUp(Activity activity, CpUploadInfo info) {
        Log.d(TAG, "roleLevelUp " + info);
    }

    public void roleExit(Activity activity, CpUploadInfo info) {
        Log.d(TAG, "roleExit " + info);
    }

    public void exit(Activity activity, IExitCallback callback) {
        callback.noExitDialog();
    }

    public void onRestart(Activity activity) {
    }

    public void onActivityResultForCurrent(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    /** The SDK's components: security, anti-addiction and event reports. */
    private final class Components implements ISecureService, IAntiAddictionService, IRocketCnApi {
        @Override
        public void setStatusChangedListener(IAntiAddictionStatusListener listener) {
            antiAddictionListener = listener;
        }

        @Override
        public void onEvent(String event, JSONObject params) {
            Log.d(TAG, "event " + event + " " + params);
        }
    }
}
