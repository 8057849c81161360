/*
 * Adapts the RocketCn SDK to the BaseChannel contract. init starts the SDK through
 * K3MainThreadExecutor with currentActivity and registers a logout listener that reports the
 * logout, sets loggedOut and starts a fresh login. loggedOut decides whether reLogin runs a plain
 * login or an account switch. handleLoginResult, shared by login and switch success, clears the
 * flag, shows the floating view, passes a JSON of token and account details upward and then checks
 * real-name status. Role events go only to GameReportHelper, and pay builds a UnionPayInfo from
 * the charge info.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.thread.K3MainThreadExecutor;
import cn.draritro.gamesdk.base.entity.ChannelLoginResult;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.LoginInfo;
import cn.draritro.gamesdk.base.inter.IFuseResponse;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.channel.BaseChannel;

import com.bytedance.applog.GameReportHelper;
import com.bytedance.ugame.rocketapi.RocketCn;
import com.bytedance.ugame.rocketapi.account.IAccountCallback;
import com.bytedance.ugame.rocketapi.account.IRealVerifyListener;
import com.bytedance.ugame.rocketapi.account.ISwitchCallback;
import com.bytedance.ugame.rocketapi.account.RealVerifyInfo;
import com.bytedance.ugame.rocketapi.account.UserInfoResult;
import com.bytedance.ugame.rocketapi.callback.InitCallback;
import com.bytedance.ugame.rocketapi.callback.InitResult;
import com.bytedance.ugame.rocketapi.callback.LogoutCallback;
import com.bytedance.ugame.rocketapi.pay.IPayCallback;
import com.bytedance.ugame.rocketapi.pay.RocketPayResult;
import com.bytedance.ugame.rocketapi.pay.UnionPayInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ZjlyChannel extends BaseChannel {
    // 标识logout回调，此时应该调用登录，而不是切换账号
    private boolean loggedOut;

    @Override
    public String getVersion() {
        return "1.5.0";
    }

    @Override
    public String getChannelName() {
        return "zjly";
    }

    @Override
    public void init(Activity gameActivity, KKKGameInitInfo gameInitInfo, IFuseResponse iFuseResponse) {
        K3Logger.d(K3LogMode.INIT, "zjly init");
        super.init(gameActivity, gameInitInfo, iFuseResponse);
        // The SDK init result reaches the caller only through onInit, with 0 on success and -1 on
        // failure; no local flag records it.
        K3MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                RocketCn.getInstance().init(ZjlyChannel.this.currentActivity, new InitCallback() {
                    @Override
                    public void onSuccess(InitResult result) {
                        Log.d("commonsdk", "bytedance init->onSuccess");
                        if (callback != null) {
                            callback.onInit(0L, "初始化成功");
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        Log.e("commonsdk", "bytedance init->onFailed:" + message);
                        // 初始化失败
                        if (callback != null) {
                            callback.onInit(-1L, "初始化失败");
                        }
                    }
                });
            }
        });
        // The activity and the logout listener are registered with the SDK right after the init
        // Runnable is handed to the executor.
        RocketCn.getInstance().setGameActivity(this.currentActivity);
        // 添加退出登录监听
        RocketCn.getInstance().setLogoutCallback(new LogoutCallback() {
            @Override
            public void onLogout() {
                K3Logger.d("setLogoutCallback.onLogout");
                if (callback != null) {
                    callback.onLogout(0L, "账号注销");
                }
                // loggedOut is set before the new login starts, so if that login does not
                // complete, a later reLogin runs login rather than switchLogin. The null loginInfo
                // is ignored by login.
                loggedOut = true;
                //去登录
                login(ZjlyChannel.this.currentActivity, null);
            }
        });
    }

    @Override
    public void login(final Activity gameActivity, LoginInfo loginInfo) {
        K3Logger.d("bytedance login");
        // Success goes to handleLoginResult; failure reports -1 with no result, and a null failure
        // result is logged without a code.
        RocketCn.getInstance().login(gameActivity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult result) {
                K3Logger.d("bytedance login->onSuccess.");
                handleLoginResult(result, gameActivity);
            }

            @Override
            public void onFailed(UserInfoResult result) {
                if (result != null) {
                    K3Logger.e("bytedance login->onFailed. code=" + result.code + ", message=" + result.message);
                } else {
                    K3Logger.e("bytedance login->onFailed.");
                }
                if (callback != null) {
                    callback.onLogin(-1L, "渠道登录失败", null, null);
                }
            }
        });
    }

    /**
     * 检测实名情况
     */
    private void checkRealName() {
        // Runs after each successful login or switch. When the SDK reports the account as
        // unverified, it starts realNameVerify. A null info or onFail ends quietly, and the
        // verification outcome is only logged, never sent to the callback.
        RocketCn.getInstance().isVerifyV2(currentActivity, new IRealVerifyListener() {

            @Override
            public void onResponse(RealVerifyInfo info) {
                if (info == null) {
                    K3Logger.d("bytedance 检测实名结果 is null");
                    return;
                }
                K3Logger.d("bytedance 检测实名结果：" + info.isVerify());
                //无实名则发起实名
                if (!info.isVerify()) {
                    K3Logger.d("bytedance 发起实名...");
                    RocketCn.getInstance().realNameVerify(currentActivity, 0,
                            new IAccountCallback<UserInfoResult>() {
                                @Override
                                public void onSuccess(UserInfoResult result) {
                                    if (result != null && result.data != null) {
                                        K3Logger.d("bytedance 实名接口返回:" + result.data);
                                    }
                                }

                                @Override
                                public void onFailed(UserInfoResult result) {
                                    K3Logger.d("bytedance 实名接口 onFailed ");
                                }
                            });
                }
            }

            @Override
            public void onFail() { }
        });
    }

    @Override
    public void reLogin(final Activity gameActivity) {
        K3Logger.d("bytedance reLogin isLogout=" + loggedOut);
        //logout回调时走登录，切换回调走switchLogin
        if (loggedOut) {
            login(gameActivity, null);
            return;
        }
        // Success goes through handleLoginResult, exactly as with login.
        RocketCn.getInstance().switchLogin(gameActivity, new ISwitchCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult result) {
                K3Logger.d("bytedance reLogin->onSuccess");
                handleLoginResult(result, gameActivity);
            }

            @Override
            public void onFailed(UserInfoResult result) {
                // A failed switch leaves no account: the next reLogin goes through login.
                K3Logger.d("bytedance reLogin->onFailed 获取token失败");
                loggedOut = true;
                if (callback != null) {
                    callback.onLogin(-1L, "渠道登录失败", null, null);
                }
            }

            @Override
            public void onLogout(UserInfoResult result) {
                K3Logger.d("bytedance reLogin->onLogout");
                // A logout during a switch sets loggedOut and reports onLogout but, unlike the
                // init logout listener, does not start a new login.
                loggedOut = true;
                if (callback != null) {
                    callback.onLogout(0L, "账号注销");
                }
            }
        });
    }

    /**
     * 处理登录结果
     */
    private void handleLoginResult(UserInfoResult result, Activity gameActivity) {
        // A null result reports -1 and leaves loggedOut as it was.
        if (result == null) {
            if (callback != null) {
                callback.onLogin(-1L, "渠道登录失败", null, null);
            }
            return;
        }
        //重置本地标志
        loggedOut = false;
        //显示悬浮窗
        RocketCn.getInstance().showFloatingView(gameActivity);
        JSONObject jsonObject = new JSONObject();
        try {
            // The token and the age, guest and user-type extras are copied in; channel is the
            // value of getChannelName().
            jsonObject.put("access_token", result.data.getToken());
            jsonObject.put("age", result.data.getExtraData().getAge());
            jsonObject.put("is_guest", result.data.getExtraData().isGuest());
            jsonObject.put("user_type", result.data.getExtraData().getUserType());
            jsonObject.put("channel", getChannelName());
            // The game id is read through the field currentActivity, not the parameter.
            jsonObject.put("game_id", MetaDataUtil.getGameId(this.currentActivity));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The login callback fires before checkRealName, so the caller gets the token even while
        // verification is still pending.
        if (callback != null) {
            callback.onLogin(0L, "渠道登录成功", new ChannelLoginResult(jsonObject), null);
        }
        //检测实名
        checkRealName();
    }

    @Override
    public void pay(Activity gameActivity, KKKGameChargeInfo gameChargeInfo, JSONObject extObject) {
        this.currentActivity = gameActivity;
        UnionPayInfo payInfo = new UnionPayInfo();
        payInfo.amount = gameChargeInfo.getAmount();
        payInfo.callbackUrl = gameChargeInfo.getChannelNotifyUrl();
        payInfo.cpOrderId = gameChargeInfo.getOrderId();
        payInfo.extraInfo = gameChargeInfo.getCallBackInfo();
        payInfo.productDesc = gameChargeInfo.getProductName();
        // An empty product id is replaced by "1": a charge with productId "" is sent with
        // productId "1", and any other id passes through unchanged.
        if (TextUtils.isEmpty(gameChargeInfo.getProductId())) {
            payInfo.productId = "1";
        } else {
            payInfo.productId = gameChargeInfo.getProductId();
        }

        payInfo.productName = gameChargeInfo.getProductName();
        // sdkOpenId comes from the inherited getSdkOpenId.
        payInfo.sdkOpenId = getSdkOpenId();
        // Success reports 0 and failure reports -2; a null result is not logged but still
        // reported.
        RocketCn.getInstance().unionPay(gameActivity, payInfo, new IPayCallback<RocketPayResult>() {
            @Override
            public void onSuccess(RocketPayResult result) {
                if (result != null) {
                    Log.d("commonsdk", "bytedance unionPay.onSuccess:" + result);
                }
                if (callback != null) {
                    callback.onPayFinish(0L, null);
                }
            }

            @Override
            public void onFailed(RocketPayResult result) {
                if (result != null) {
                    Log.d("commonsdk", "bytedance unionPay.onFailed:" + result);
                }
                if (callback != null) {
                    callback.onPayFinish(-2L, null);
                }
            }
        });
    }

    @Override
    public void onRoleEnter(Activity activity, KKKGameRoleData gameRoleData) {
        // Role entry is reported as a login event with an empty first argument; the role data is
        // not used.
        GameReportHelper.onEventLogin("", true);
    }

    @Override
    public void onRoleCreate(Activity activity, KKKGameRoleData gameRoleData) {
        GameReportHelper.onEventCreateGameRole(gameRoleData.getRoleId());
    }

    @Override
    public void onRoleLevelUp(Activity activity, KKKGameRoleData gameRoleData) {
        // The level string is parsed as an int, so the role level must be numeric text, such as
        // "12", or NumberFormatException is thrown here.
        GameReportHelper.onEventUpdateLevel(Integer.parseInt(gameRoleData.getRoleLevel()));
    }

    @Override
    public boolean isExitSupported() {
        return false;
    }

    /**
     * Exit is not handled by this channel: isExitSupported and exit both return false and touch no
     * SDK.
     */
    @Override
    public boolean exit(Activity gameActivity) {
        return false;
    }
}
