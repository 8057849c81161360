/*
 * Connects the framework's BaseChannel calls to the GBCommonSDK union service. initApplication
 * hands the Application to the SDK; init registers a logout listener and starts SDK init; login,
 * reLogin and pay each fetch IUnionService and pass its asynchronous answers to the inherited
 * callback. initialized, the only field this class declares, is written by the init success
 * callback and read by login, so login depends on init having succeeded first. The codes sent to
 * callback are 0 for success, -1 for init or login failure and -2 for pay failure. The static
 * helpers at the end let the other classes in this package act on a channel.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.Toast;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.draritro.gamesdk.base.entity.ChannelLoginResult;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.LoginInfo;
import cn.draritro.gamesdk.base.inter.IFuseResponse;
import cn.draritro.gamesdk.channel.BaseChannel;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.optional.union.api.IUnionService;
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.ILogoutCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.bytedance.ttgame.tob.optional.union.api.pay.IPayCallback;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayInfo;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayResult;

import org.json.JSONObject;

/**
 * Channel adapter that sends init, login, logout and pay through the GBCommonSDK union service and
 * reports each result to callback.
 */
public class ZjzblyChannel extends BaseChannel {

    /**
     * Set only by the init success callback. login does nothing but log while init has failed or
     * is still pending.
     */
    boolean initialized = false;

    @Override
    public void initApplication(Application application) {
        // Gives the Application to the SDK's onCreate hook. init later passes the inherited
        // application field, not this argument, to GBCommonSDK.init.
        GBCommonSDK.onCreate(application);
    }

    @Override
    public String getVersion() {
        return "2.1.6.3";
    }

    @Override
    public String getChannelName() {
        return "zjzbly";
    }

    /**
     * Returns true only when there is an active network that reports itself available. A null
     * context, no active network, or an exception such as a null ConnectivityManager all give
     * false.
     */
    public boolean isNetworkAvailable(Context mContext) {
        if (mContext != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) mContext
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null) {
                    return info.isAvailable();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void init(final Activity mainActivity, KKKGameInitInfo initInfo, IFuseResponse mChannelCallback) {
        K3Logger.d(K3LogMode.INIT, "zjzbly init");
        // Kept first, because the code below reads the inherited callback and application.
        super.init(mainActivity, initInfo, mChannelCallback);
        // 设置当前游戏Activity
        GBCommonSDK.setGameActivity(mainActivity);
        // 注册用户登出监听
        IUnionService iUnionService = GBCommonSDK.getService(IUnionService.class);
        // The listener is set before GBCommonSDK.init starts, and it reports an SDK-pushed logout
        // as callback.onLogout with code 0.
        iUnionService.setLogoutCallback(new ILogoutCallback() {
            @Override
            public void onLogout() {
                K3Logger.d(K3LogMode.NONE, "zjzbly onLogout");
                //退出登录态
                if (callback != null) {
                    callback.onLogout(0, "账号注销");
                }
            }
        });

        // 网络是否正常
        boolean networkAvailable = isNetworkAvailable(mainActivity);
        // This check only warns with a toast. Init still goes ahead without a network, and a
        // failure then comes back through onFailed.
        if (!networkAvailable) {
            Toast.makeText(mainActivity, "网络异常，请检查！", Toast.LENGTH_LONG).show();
        }

        // 初始化 GameBaseSDK
        GBCommonSDK.init(application, new InitCallback() {
            @Override
            public void onSuccess() {
                // Must precede onInit, so a login the game starts from that callback passes the
                // guard in login.
                initialized = true;
                K3Logger.d(K3LogMode.INIT, "zjzbly init -> onSuccess");
                // 游戏初始化成功
                if (callback != null) {
                    callback.onInit(0, "初始化成功");
                }
            }

            // initialized is not touched here. It starts false, so login stays blocked unless some
            // init has succeeded.
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                K3Logger.d(K3LogMode.INIT, "zjzbly init -> onFailed. errorCode=" + errorCode + ", errorMsg=" + errorMsg);
                if (callback != null) {
                    // The game gets -1 with a fixed text. The SDK's errorCode and errorMsg reach
                    // only the log.
                    callback.onInit(-1, "初始化失败");
                }
            }

        });
    }

    @Override
    public void login(final Activity activity, LoginInfo loginInfo) {
        K3Logger.d(K3LogMode.LOGIN_REGISTER, "zjzbly login");
        // Before a successful init, login returns without calling callback, so the game
        // gets no login answer.
        if (!initialized) {
            K3Logger.d(K3LogMode.LOGIN_REGISTER, "zjzbly login -> 未初始化成功，不能登录");
            return;
        }
        IUnionService iUnionService = GBCommonSDK.getService(IUnionService.class);
        iUnionService.login(activity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult result) {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "zjzbly login -> onSuccess");
                // Success needs both a result and its data. Only the token is passed on, under the
                // key access_token, inside the JSON wrapped by ChannelLoginResult.
                if(result != null && result.data != null){
                    try {
                        JSONObject ext = new JSONObject();
                        ext.put("access_token", result.data.getToken());
                        if (callback != null) {
                            callback.onLogin(0, "渠道登录成功", new ChannelLoginResult(ext), null);
                        }
                        // This return keeps a successful login from also reaching the failure
                        // report below. If building the JSON throws, control falls through to that
                        // -1 report instead.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        K3Logger.d(K3LogMode.LOGIN_REGISTER, "zjzbly login -> onSuccess. 渠道登录校验失败." + e.getMessage());
                    }
                }
                if (callback != null) {
                    // Reached when the result or its data is null, or when building the JSON
                    // threw.
                    callback.onLogin(-1, "渠道登录失败", null, null);
                }
            }

            @Override
            public void onFailed(UserInfoResult result) {
                // A failed login only shows a toast and logs. callback.onLogin is not
                // called on this path.
                K3ToastUtils.showLong(activity, "登录失败");
                if (result != null) {
                    K3Logger.e(K3LogMode.LOGIN_REGISTER, "zjzbly login -> onFailed. code=" + result.code + ", message=" + result.message);
                } else {
                    K3Logger.e(K3LogMode.LOGIN_REGISTER, "zjzbly login -> onFailed.");
                }
            }

        });
    }

    @Override
    public boolean isExitSupported() {
        return false;
    }

    /**
     * reLogin only logs the current account out and does not start a new login. The game learns of
     * it through callback.onLogout with code 0, the same code and text as the SDK logout listener
     * set in init.
     */
    @Override
    public void reLogin(Activity activity) {
        K3Logger.d(K3LogMode.NONE, "zjzbly reLogin");

        // 退出登录态
        IUnionService iUnionService = GBCommonSDK.getService(IUnionService.class);
        iUnionService.logout(activity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult result) {
                K3Logger.d(K3LogMode.NONE, "zjzbly logout -> onSuccess");
                //退出登录态
                if (callback != null) {
                    callback.onLogout(0, "账号注销");
                }
            }

            @Override
            public void onFailed(UserInfoResult result) {
                // A failed logout is only logged, and the game is not told.
                K3Logger.d(K3LogMode.NONE, "zjzbly logout -> onFailed");
            }

        });
    }

    /**
     * Builds a PayInfo from the charge info and hands it to the union service. The result comes
     * back asynchronously: 0 on success and -2 on failure, both through onPayFinish with no data.
     */
    @Override
    public void pay(Activity activity, KKKGameChargeInfo kkkGameChargeInfo, JSONObject extension) {
        K3Logger.d(K3LogMode.PAY, "zjzbly charge");
        //调用游戏支付接口
        IUnionService iUnionService = GBCommonSDK.getService(IUnionService.class);
        PayInfo payInfo = new PayInfo();
        // getAmount is passed unchanged as the amount in cents, so it must already be in cents;
        // for example, 6 yuan must arrive as 600.
        payInfo.setAmountInCent(kkkGameChargeInfo.getAmount());
        payInfo.setCallbackUrl(kkkGameChargeInfo.getChannelNotifyUrl());
        payInfo.setCpOrderId(kkkGameChargeInfo.getOrderId());
        payInfo.setExtraInfo(kkkGameChargeInfo.getCallBackInfo());
        payInfo.setProductDesc(kkkGameChargeInfo.getDes());
        // The channel product id is used when it is set. When it is null or empty, the game's own
        // id from getProductIdCp is used instead.
        if (!TextUtils.isEmpty(kkkGameChargeInfo.getProductId())) {
            payInfo.setProductId(kkkGameChargeInfo.getProductId());
        } else {
            payInfo.setProductId(kkkGameChargeInfo.getProductIdCp());
        }
        payInfo.setProductName(kkkGameChargeInfo.getProductName());
        // The open id is read from the inherited field. setOpenId below, called with the
        // sdk_open_id from a login verification response, is one place that writes it.
        payInfo.setSdkOpenId(getSdkOpenId());
        K3Logger.d(K3LogMode.PAY, "zjzbly charge. " + payInfo);
        iUnionService.pay(activity, payInfo, new IPayCallback<PayResult>() {
            @Override
            public void onSuccess(PayResult result) {
                K3Logger.d(K3LogMode.PAY, "zjzbly pay -> onSuccess");
                if (callback != null) {
                    callback.onPayFinish(0, null);
                }
            }

            @Override
            public void onFailed(PayResult result) {
                // This line logs on every failure. The second line adds the result's text only
                // when a result exists.
                K3Logger.d(K3LogMode.PAY, "zjzbly pay -> onFailed. ");
                if (result != null) {
                    K3Logger.d(K3LogMode.PAY, "zjzbly pay -> onFailed. " + result);
                }
                if (callback != null) {
                    callback.onPayFinish(-2, null);
                }
            }

        });
    }

    @Override
    public boolean isAntiAddictionEnabled() {
        return false;
    }

    @Override
    public void onRoleCreate(Activity activity, KKKGameRoleData roleData) {

    }

    @Override
    public void onRoleLevelUp(Activity activity, KKKGameRoleData roleData) {

    }

    @Override
    public void onRoleEnter(Activity activity, KKKGameRoleData roleData) {

    }

    // Called only by the unused ttgame helpers (Zjzbly*Callback, ZjzblyInitRunnable, ZjzblyLogout*, ZjzblyLoginVerifyResponse).
    static void clearSession(ZjzblyChannel channel, Activity activity) { }
    /**
     * Runs the inherited exitProcess. ZjzblyExitCallback calls this on the main thread.
     */
    static void performExit(ZjzblyChannel channel, Activity activity) { channel.exitProcess(activity); }
    /**
     * Stores the open id that pay later sends as sdkOpenId.
     */
    static void setOpenId(ZjzblyChannel channel, String openId) { channel.setSdkOpenId(openId); }
    static void logInit(ZjzblyChannel channel, String message) { K3Logger.d(K3LogMode.INIT, message); }
    /**
     * Derives the init report from the flag alone: true gives 0 with the success text and false
     * gives -1 with the failure text, the same pairs init uses. Callers must set initialized
     * before calling this.
     */
    static void onInitFinished(ZjzblyChannel channel) { if (channel.callback != null) channel.callback.onInit(channel.initialized ? 0 : -1, channel.initialized ? "初始化成功" : "初始化失败"); }
    static void onLoginSuccess(ZjzblyChannel channel, com.bytedance.ttgame.rocketapi.account.UserInfoResult result) { }
}
