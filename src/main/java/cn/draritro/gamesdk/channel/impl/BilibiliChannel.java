/*
 * Adapts the GSCPubCommon channel SDK to the BaseChannel contract by turning each game lifecycle
 * call into an SDK call and each SDK callback into a coded result for the caller. init reads five
 * values from metadata into fields, starts the SDK and registers the exit and account-invalid
 * listeners. login proceeds only after init has reported success; it then starts the heartbeat and
 * passes a JSON of merchant, server, game and token data upward. The roleLoggedIn flag is set by
 * onRoleEnter and cleared by logout or account invalidation, and it gates both pay and the single
 * notifyZone call per role session. Login, reLogin, role, pay and exit calls store their activity
 * in currentActivity, which the later listeners use to stop the heartbeat.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.draritro.component.tools.device.K3DensityUtils;
import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.gamesdk.base.entity.ChannelLoginResult;
import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.LoginInfo;
import cn.draritro.gamesdk.base.entity.OrderExtParams;
import cn.draritro.gamesdk.base.entity.SdkChannelSplash;
import cn.draritro.gamesdk.base.inter.IFuseResponse;
import cn.draritro.gamesdk.base.inter.IResponse;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.channel.BaseChannel;

import com.bsgamesdk.android.callbacklistener.AccountCallBackListener;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.bsgamesdk.android.callbacklistener.OrderCallbackListener;
import com.gsc.pub.GSCPubCommon;

import org.json.JSONException;
import org.json.JSONObject;

public class BilibiliChannel extends BaseChannel {
    /**
     * gameId, merchantId, serverId and serverName are filled from metadata in init and reused by
     * the SDK init, the login JSON, notifyZone and pay.
     */
    private String gameId;
    private String merchantId;
    private String serverId;
    private String serverName;
    /**
     * userId and userName are set only by a successful login callback; pay parses userId as a
     * long, so pay depends on an earlier login that returned a numeric uid.
     */
    private String userId;
    private String userName;
    // 是否初始化成功
    private boolean initialized = false;
    // 当前角色是否登录游戏
    private boolean roleLoggedIn = false;

    @Override
    public void attachBaseContext(Application application, Context base) {
        // Hands the Application to the SDK at attach time; the base context parameter is not used.
        GSCPubCommon.applicationAttach(application);
    }

    @Override
    public String getVersion() {
        return "5.6.2";
    }

    @Override
    public String getChannelName() {
        return "bilibili";
    }

    @Override
    public void getSplash(Activity gameActivity, IResponse<SdkChannelSplash> callback) {
        try {
            ImageView imageView = null;
            LinearLayout.LayoutParams layoutParams = null;
            int resId = 0;
            // The splash size depends on orientation: in landscape the height is one fifth of the
            // display height (a 1080 px tall display gives 216 px) and the width wraps; in
            // portrait the width is half the display width (720 px gives 360 px) and the height
            // wraps.
            int orientation = gameActivity.getResources().getConfiguration().orientation;// 获得屏幕方向
            // 横屏
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                resId = K3ResUtils.getViewId(gameActivity, "kkk_welecome_land", "drawable");
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, K3DensityUtils.getDisplayHeight(gameActivity) / 5);
            }
            // 竖屏
            else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                resId = K3ResUtils.getViewId(gameActivity, "kkk_welecome", "drawable");
                layoutParams = new LinearLayout.LayoutParams(K3DensityUtils.getDisplayWidth(gameActivity) / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            // 找不到资源或者参数不完整
            if (resId == 0 || layoutParams == null) {
                if (callback != null) {
                    callback.onResponse(0, "", null);
                }
                return;
            }
            imageView = new ImageView(gameActivity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(resId);
            SdkChannelSplash sdkChannelSplash = new SdkChannelSplash(imageView);
            sdkChannelSplash.layoutParams = layoutParams;
            if (callback != null) {
                callback.onResponse(0, "", sdkChannelSplash);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResponse(0, "", null);
            }
        }
    }

    @Override
    public void init(final Activity gameActivity, final KKKGameInitInfo gameInitInfo, final IFuseResponse callback) {
        // The anonymous listeners below capture the callback parameter, which shadows the
        // inherited callback field, while the other methods use the field.
        super.init(gameActivity, gameInitInfo, callback);
        // The array is read by position: 0 game id, 1 app key, 2 merchant id, 3 server id, 4
        // server name. It must hold at least five entries.
        String[] biliParams = MetaDataUtil.getBiliParams(gameActivity);
        gameId = biliParams[0];
        String channelAppKey = biliParams[1];
        merchantId = biliParams[2];
        serverId = biliParams[3];
        serverName = biliParams[4];
        K3Logger.d(K3LogMode.INIT, "bilibili init");
        /* 初始化SDK */
        GSCPubCommon.getInstance().init(gameActivity, merchantId, gameId, serverId,
                channelAppKey, new InitCallbackListener() {
                    // Only this success path sets initialized. Until it runs, every login call
                    // returns without any result.
                    public void onSuccess() {
                        initialized = true;
                        K3Logger.d(K3LogMode.INIT, "bilibili init -> onSuccess");
                        if (callback != null) {
                            callback.onInit(0L, "初始化成功");
                        }
                    }

                    public void onFailed() {
                        // 初始化失败
                        K3Logger.d(K3LogMode.INIT, "bilibili init -> onFailed");
                        // On failure initialized stays false and the caller gets -1.
                        if (callback != null) {
                            callback.onInit(-1L, "初始化失败");
                        }
                    }
                }, new ExitCallbackListener() {
                    // This exit listener is registered at init. stopHeart uses the field
                    // currentActivity, meaning the activity most recently stored by login, pay and
                    // similar calls, not the init parameter.
                    public void onExit() {
                        /* 游戏退出 */
                        GSCPubCommon.getInstance().stopHeart(BilibiliChannel.this.currentActivity);
                        K3Logger.d("bilibili onExit -> stopHeart");
                        if (callback != null) {
                            callback.onExit(0L, "退出游戏");
                        }
                    }
                });
        // 监听账号失效
        GSCPubCommon.getInstance().setAccountListener(new AccountCallBackListener() {
            // 添加账号监听
            public void onAccountInvalid() {
                // 当前用户账号失效处理
                GSCPubCommon.getInstance().stopHeart(BilibiliChannel.this.currentActivity);
                K3Logger.d("bilibili onAccountInvalid -> stopHeart");
                // Clearing roleLoggedIn blocks pay and lets the next onRoleEnter call notifyZone
                // again; the caller receives this as a logout with code 0.
                roleLoggedIn = false;
                if (callback != null) {
                    callback.onLogout(0L, "账号失效");
                }
            }
        });
    }

    @Override
    public void login(Activity gameActivity, LoginInfo loginInfo) {
        // Returns without calling the callback when init has not succeeded, so the caller gets no
        // login result at all in that case.
        if (!initialized) {
            K3Logger.d("bilibili login -> 渠道未初始化成功，不能登录");
            return;
        }
        // Stored here so that the heartbeat started in onSuccess, and later stopped by the exit
        // and account listeners, works on this activity.
        this.currentActivity = gameActivity;
        K3Logger.d(K3LogMode.LOGIN_REGISTER, "bilibili login");
        /* 登录 */
        // 登录完成后的回调函数
        GSCPubCommon.getInstance().login(new CallbackListener() {
            public void onSuccess(Bundle data) {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "bilibili login -> onSuccess");
                // uid and username are kept in fields for pay; access_token goes only into the
                // JSON below, and expire_times and nickname are only logged.
                userId = data.getString("uid");
                userName = data.getString("username");
                String accessKey = data.getString("access_token");
                String expireTime = data.getString("expire_times");
                String nick = data.getString("nickname");
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "bilibili login -> onSuccess. uid: " + userId + " nickname: "
                        + nick + " expire_times: " + expireTime);
                /* 开启心跳 */
                GSCPubCommon.getInstance().startHeart(BilibiliChannel.this.currentActivity);
                // The JSON holds the merchant, server and game values from init, the access token
                // under access_key, the uid, and the current time in milliseconds. If a put
                // throws, the partly filled object is still passed on.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("merchant_id", merchantId);
                    jsonObject.put("server_id", serverId);
                    jsonObject.put("server_name", serverName);
                    jsonObject.put("access_key", accessKey);
                    jsonObject.put("game_id", gameId);
                    jsonObject.put("timestamp", System.currentTimeMillis());
                    jsonObject.put("uid", userId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    K3Logger.d(K3LogMode.LOGIN_REGISTER, "bilibili login -> onSuccess. JSONException." + e.getMessage());
                }
                ChannelLoginResult channelLoginResult = new ChannelLoginResult(jsonObject);
                channelLoginResult.userId = userId;
                if (callback != null) {
                    callback.onLogin(0L, "渠道登录成功", channelLoginResult, null);
                }
            }

            // Failure and error both report -1 with no login result; the SDK error code and
            // message are only logged.
            public void onFailed(BSGameSdkError error) {
                // 登录失败
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "bilibili login -> onFailed. ErrorCode : "
                        + error.getErrorCode() + " , ErrorMessage : " + error.getErrorMessage());
                if (callback != null) {
                    callback.onLogin(-1L, "渠道登录失败", null, null);
                }
            }

            public void onError(BSGameSdkError error) {
                // 接口调用出错
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "bilibili login -> onError. ErrorCode : "
                        + error.getErrorCode() + " , ErrorMessage : " + error.getErrorMessage());
                if (callback != null) {
                    callback.onLogin(-1L, "渠道登录失败", null, null);
                }
            }
        });
    }

    @Override
    public void reLogin(final Activity gameActivity) {
        /* 切换 */
        K3Logger.d("bilibili reLogin");
        this.currentActivity = gameActivity;
        // An account switch is done as an SDK logout. On success the shared login info's userId is
        // emptied, roleLoggedIn is reset, the heartbeat is stopped and onLogout is reported.
        GSCPubCommon.getInstance().logout(new CallbackListener() {
            public void onSuccess(Bundle data) {
                K3Logger.d("退出提示：" + data.getString("tips"));
                CommonBackLoginInfo.getInstance().userId = "";
                roleLoggedIn = false;
                /* 停止心跳 */
                GSCPubCommon.getInstance().stopHeart(gameActivity);
                K3Logger.d("bilibili logout -> onSuccess -> stopHeart");
                if (callback != null) {
                    callback.onLogout(0L, "切换账号");
                }
            }

            // Failure and error are only logged, and no callback fires, so a failed switch gives
            // the caller no result.
            public void onFailed(BSGameSdkError error) {
                K3Logger.d("bilibili logout -> onFailed "
                        + (error != null ? error.getErrorMessage() : ""));
            }

            public void onError(BSGameSdkError error) {
                K3Logger.d("bilibili logout -> onError "
                        + (error != null ? error.getErrorMessage() : ""));
            }
        });
    }

    @Override
    public void onRoleCreate(Activity activity, KKKGameRoleData gameRoleData) {
        this.currentActivity = activity;
        String roleName = gameRoleData.getRoleName();
        String roleId = gameRoleData.getRoleId();
        K3Logger.d("bilibili roleCreate");
        // Forwards the role name and id; gameRoleData must not be null.
        GSCPubCommon.getInstance().createRole(roleName, roleId);
    }

    @Override
    public void onRoleEnter(Activity activity, KKKGameRoleData gameRoleData) {
        this.currentActivity = activity;
        String roleId = gameRoleData.getRoleId();
        String roleName = gameRoleData.getRoleName();
        K3Logger.d("bilibili roleLogin -> notifyZone");
        // notifyZone runs only on the first enter after login or a reset; repeated enters just
        // refresh currentActivity. It sends serverId and serverName from init metadata, not from
        // gameRoleData.
        if (!roleLoggedIn) {
            roleLoggedIn = true;
            GSCPubCommon.getInstance().notifyZone(serverId, serverName, roleId, roleName);
        }
    }

    @Override
    public void onRoleLevelUp(Activity activity, KKKGameRoleData gameRoleData) {
        // Level changes are not forwarded; only the activity is recorded.
        this.currentActivity = activity;
    }

    @Override
    public OrderExtParams getOrderExtParams(Activity gameActivity, KKKGameChargeInfo gameChargeInfo) {
        try {
            // game_money holds the charge count and money holds the amount. If a JSONException is
            // thrown, the method returns null instead of an OrderExtParams.
            JSONObject extObject = new JSONObject();
            extObject.put("game_money", gameChargeInfo.getChargeMount());
            extObject.put("money", gameChargeInfo.getAmount());
            return new OrderExtParams(extObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void pay(Activity gameActivity, KKKGameChargeInfo gameChargeInfo, JSONObject extObject) {
        this.currentActivity = gameActivity;
        /* 判断角色是否已登录 */
        if (!roleLoggedIn) {
            Toast.makeText(gameActivity, "请先登录角色！", Toast.LENGTH_SHORT).show();
            K3Logger.d(K3LogMode.PAY, "bilibili charge->角色未登录");
            return;
        }
        K3Logger.d("make_order_object = " + extObject.toString());
        String verify_sign = null;
        try {
            // verify_sign is taken from extObject's ext_channel_resp.verify_sign when both keys
            // exist. Otherwise, or on a JSON error, null is sent as the order sign.
            if (extObject.has("ext_channel_resp")) {
                JSONObject returnObj = extObject.getJSONObject("ext_channel_resp");
                if (returnObj.has("verify_sign")) {
                    verify_sign = returnObj.getString("verify_sign");
                    K3Logger.d("verify_sign = " + verify_sign);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long uid = Long.parseLong(userId);
        int total_fee = gameChargeInfo.getAmount();
        int game_money = gameChargeInfo.getChargeMount();
        String role = gameChargeInfo.getRoleName();
        String transactionNo = gameChargeInfo.getOrderId();
        String subject = gameChargeInfo.getProductName();
        // An empty description falls back to the product name: a description of "" with a product
        // name of "Gems" gives a body of "Gems".
        String body = TextUtils.isEmpty(gameChargeInfo.getDes()) ? gameChargeInfo
                .getProductName() : gameChargeInfo.getDes();
        String extension_info = gameChargeInfo.getCallBackInfo();
        String notify_url = gameChargeInfo.getChannelNotifyUrl();
        K3Logger.d(K3LogMode.PAY, "bilibili uid = " + uid + "，total_fee = " + total_fee
                + "，game_money = " + game_money + "，username = " + userName + "，role = "
                + role + "，serverId = " + serverId + "，out_trade_no = " + transactionNo
                + "，subject = " + subject + "，body = " + body + "，extension_info = "
                + extension_info + "，notify_url = " + notify_url + "，order_sign = "
                + verify_sign);
        // Arguments follow the SDK's order: total_fee is the amount and game_money is the charge
        // count, the same pair that getOrderExtParams stores as money and game_money.
        GSCPubCommon.getInstance().pay(uid, userName, role, serverId, total_fee,
                game_money, transactionNo, subject, body, extension_info, notify_url,
                verify_sign, new OrderCallbackListener() {
                    public void onSuccess(String transactionNo, String info) {
                        K3Logger.d(K3LogMode.PAY, "bilibili 支付成功！");
                        if (callback != null) {
                            callback.onPayFinish(0L, null);
                        }
                    }

                    // Failure and error both report -2 to the caller, and success reports 0.
                    public void onFailed(String transactionNo, BSGameSdkError error) {
                        // 支付失败
                        K3Logger.d(K3LogMode.PAY, "bilibili 支付失败，错误码："
                                + error.getErrorCode() + "，错误信息："
                                + error.getErrorMessage());
                        if (callback != null) {
                            callback.onPayFinish(-2L, null);
                        }
                    }

                    public void onError(String transactionNo, BSGameSdkError error) {
                        // 支付出错
                        K3Logger.d(K3LogMode.PAY, " 支付出错，错误码：" + error.getErrorCode()
                                + "，错误信息：" + error.getErrorMessage());
                        if (callback != null) {
                            callback.onPayFinish(-2L, null);
                        }
                    }
                });
    }

    @Override
    public boolean isExitSupported() {
        return true;
    }

    @Override
    public boolean exit(Activity gameActivity) {
        this.currentActivity = gameActivity;
        // This returns true at once; the result arrives later through onExit, which stops the
        // heartbeat on currentActivity.
        GSCPubCommon.getInstance().exit(new ExitCallbackListener() {
            public void onExit() {
                /* 游戏退出 */
                GSCPubCommon.getInstance().stopHeart(BilibiliChannel.this.currentActivity);
                K3Logger.d("bilibili exit -> onExit -> stopHeart");
                if (callback != null) {
                    callback.onExit(0L, "退出游戏");
                }
            }
        });
        return true;
    }

    @Override
    public void onResume(Activity gameActivity) {
        // The resume, stop and destroy hooks map to the SDK's online, offline and destroy calls.
        GSCPubCommon.getInstance().appOnline(gameActivity);
    }

    @Override
    public void onStop(Activity gameActivity) {
        GSCPubCommon.getInstance().appOffline(gameActivity);
    }

    @Override
    public void onDestroy(Activity gameActivity) {
        GSCPubCommon.getInstance().appDestroy(gameActivity);
    }
}
