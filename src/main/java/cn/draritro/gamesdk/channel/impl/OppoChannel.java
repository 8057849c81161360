/*
 * Connects the OPPO game-center SDK (GameCenterSDK) to the BaseChannel contract. init starts the
 * SDK with an app id from manifest metadata. login then chains four asynchronous SDK calls
 * (doLogin, doGetTokenAndSsoid, doGetUserInfo, doGetVerifiedInfo) before notifyLogin builds the
 * result. Pay, role reports, exit and forum each forward to the matching SDK call, and results
 * reach the game through the inherited callback, which is null-checked at every use. The token and
 * ssoid fields are shared state: login, notifyLogin, pay and onRoleEnter write them, and
 * notifyLogin reads them into the login payload. init has to run before login, because notifyLogin
 * writes ad data into the Config that init stores.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.view.dialog.K3TipsDialog;
import cn.draritro.gamesdk.base.entity.ChannelLoginResult;
import cn.draritro.gamesdk.base.entity.Config;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.LoginInfo;
import cn.draritro.gamesdk.base.inter.IFuseResponse;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.channel.BaseChannel;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;
import com.nearme.game.sdk.common.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OPPO渠道
 */
public class OppoChannel extends BaseChannel {
    /**
     * Session token parsed from doGetTokenAndSsoid. It is package-visible so PayLoginCallback can
     * write it too, and every later refresh overwrites it.
     */
    String token;
    /**
     * OPPO account id from the same JSON as token. notifyLogin also uses it as the userId of the
     * login result.
     */
    String ssoid;
    /**
     * Stored by init. notifyLogin replaces its extAd when the user info carries promotion fields.
     */
    private Config config;

    @Override
    public String getVersion() {
        // Fixed string reported as this adapter's version; it is not read from the SDK.
        return "3.0.9.101";
    }

    @Override
    public String getChannelName() {
        return "oppo";
    }

    @Override
    public void init(final Activity activity, KKKGameInitInfo info, IFuseResponse response) {
        super.init(activity, info, response);

        this.config = info.getConfig();

        // Holds the app id and app key from manifest metadata. When it is null, init reports -1
        // and returns without starting the SDK, so later GameCenterSDK calls would run on an
        // uninitialised SDK.
        String[] arr = MetaDataUtil.getAppIdAppKey(activity);
        if (arr == null) {
            if (callback != null) {
                callback.onInit(-1L, "初始化失败，参数为空");
            }
            return;
        }
        String appId = arr[0];
        String appKey = arr[1];
        // The SDK is started with the app id and the activity. Success is reported straight after,
        // without waiting on any SDK callback.
        GameCenterSDK.init(appId, activity);

        if (callback != null) {
            callback.onInit(0L, "初始化成功");
        }
    }

    @Override
    public void login(final Activity activity, LoginInfo info) {

        // Every entry point stores its activity in the inherited currentActivity field before
        // calling the SDK.
        currentActivity = activity;
        // Step 1 of the login chain. Each later step starts only inside the success branch of the
        // one before it, so any failure stops the chain with one onLogin(-1).
        GameCenterSDK.getInstance().doLogin(activity, new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "resultMsg:" + resultMsg);

                // Step 2 reads token and ssoid as JSON. Both keys are required; a missing key
                // throws JSONException and is reported as a parse failure.
                GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
                    @Override
                    public void onSuccess(String resltMsg) {
                        try {
                            JSONObject obj1 = new JSONObject(resltMsg);
                            token = obj1.getString("token");
                            ssoid = obj1.getString("ssoid");

                            K3Logger.d(K3LogMode.LOGIN_REGISTER, "login doGetUserInfo.onSuccess.token = " + token + " , ssoid = " + ssoid);

                            // Step 3 needs token and ssoid. Its success text is the JSON that
                            // notifyLogin later parses for userName and the optional channel and
                            // adId fields.
                            GameCenterSDK.getInstance().doGetUserInfo(new ReqUserInfoParam(token, ssoid), new ApiCallback() {
                                @Override
                                public void onSuccess(final String resultMsg) {
                                    K3Logger.d(K3LogMode.LOGIN_REGISTER, "doGetUserInfo.onSuccess.resultMsg = " + resultMsg);
                                    // Step 4 is the real-name check. On success the message is the
                                    // player's age as text; for example, "18" gives age 18, which
                                    // is passed to notifyLogin with the user-info JSON.
                                    GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {
                                        @Override
                                        public void onSuccess(String msg) {
                                            try {
                                                K3Logger.d(K3LogMode.LOGIN_REGISTER, "doGetUserInfo onSuccess msg : " + msg);
                                                // A non-numeric message throws
                                                // NumberFormatException. The catch below only logs
                                                // it, so the game gets no onLogin for that case.
                                                int age = Integer.parseInt(msg);
                                                notifyLogin(resultMsg, age);
                                            } catch (Exception e) {
                                                K3Logger.d(K3LogMode.LOGIN_REGISTER, "doGetUserInfo.onSuccess，异常");
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onFailure(String msg, int code) {
                                            K3Logger.d(K3LogMode.LOGIN_REGISTER, "doGetUserInfo onFailure msg : " + msg + " , code : " + code);
                                            // Three outcomes: 1012 logs in anyway with age 0. 1013
                                            // reports -1 and then opens a dialog whose button ends
                                            // the process. Any other code only reports -1.
                                            if (code == 1012) {//按年龄0继续登录
                                                notifyLogin(resultMsg, 0);
                                            } else if (code == 1013) {//不允许登录
                                                if (callback != null) {
                                                    callback.onLogin(-1L, "渠道登录失败，" + "实名认证失败,不允许继续游戏", null, null);
                                                }
                                                // The dialog opens after the failure has been sent,
                                                // on the activity that was passed to login.
                                                showExitDialog(activity, "实名认证失败,不允许继续游戏");
                                            } else if (callback != null) {
                                                callback.onLogin(-1L, "渠道登录失败", null, null);
                                            }
                                        }
                                    });


                                }

                                @Override
                                public void onFailure(String msg, int code) {
                                    // The user-info request failed, so the chain ends here with a
                                    // generic login failure.
                                    K3Logger.d(K3LogMode.LOGIN_REGISTER, "doGetUserInfo.onFailure , msg : " + msg + " , code : " + code);
                                    if(callback != null){
                                        callback.onLogin(-1L,"渠道登录失败",null,null);
                                    }
                                }
                            });// 获取用户信息
                        } catch (JSONException e) {
                            // The token JSON could not be read, so no later step runs and the game
                            // is told the login failed.
                            K3Logger.d(K3LogMode.LOGIN_REGISTER, "doGetTokenAndSsoid.onSuccess，json解析异常");
                            e.printStackTrace();
                            if(callback != null){
                                callback.onLogin(-1L,"渠道登录失败，json解析异常",null,null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String resltMsg, int resultCode) {
                        // Token fetch failed after a successful SDK login; the game still sees a
                        // failed channel login.
                        K3Logger.d(K3LogMode.LOGIN_REGISTER, "doGetTokenAndSsoid.onFailure，resultCode:" + resultCode + " content:" + resltMsg);
                        if(callback != null){
                            callback.onLogin(-1L,"渠道登录失败",null,null);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                // The SDK login itself failed or was cancelled; nothing else runs.
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "doLogin.onFailure，resultCode:" + resultCode + " resultMsg:" + resultMsg);
                if(callback != null){
                    callback.onLogin(-1L,"渠道登录失败",null,null);
                }
            }
        });
    }

    /**
     * Builds the channel login result from the user-info JSON and the age. The payload carries
     * token, ssoid and age; userId is ssoid and userName comes from the JSON. Any exception, such
     * as a missing userName or a non-integer channel, is caught and only logged, so the game then
     * receives no onLogin at all.
     */
    void notifyLogin(String resultMsg, int age) {

        JSONObject loginObj = new JSONObject();
        try {
            JSONObject obj = new JSONObject(resultMsg);
            final String userName = obj.getString("userName");

            // Example: {"userName":"a","channel":7,"adId":"x"} gives extAd
            // {"channel":"7","adId":"x"}. channel is read as an int and stored as a string, and
            // adId is copied as is. When neither key is present, config.extAd keeps its old value.
            if (obj.has("channel") || obj.has("adId")) {//oppo推广信息
                JSONObject extAd = new JSONObject();
                if (obj.has("channel")) {
                    extAd.put("channel", String.valueOf(obj.getInt("channel")));
                }
                if (obj.has("adId")) {
                    extAd.put("adId", obj.getString("adId"));
                }
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "init ext_ad : " + extAd);
                // Replaces the whole extAd object rather than merging into it.
                this.config.extAd = extAd;
            } else {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "未获取到oppo投放广告信息");
            }

            // Uses the token and ssoid last stored by whichever chain led here, either login or
            // PayLoginCallback.
            loginObj.put("token", token);
            loginObj.put("ssoid", ssoid);
            loginObj.put("age", age);
            ChannelLoginResult loginResult = new ChannelLoginResult(loginObj);
            loginResult.userId = ssoid;
            loginResult.userName = userName;
            // The result is sent before the refresh below starts, so the game gets the values that
            // were current at this point.
            if (null != callback) {
                callback.onLogin(0L, "渠道登录成功", loginResult, null);
            }

            // After the result has been sent, token and ssoid are fetched once more and overwrite
            // the fields. The payload already delivered keeps the old strings, and a failed
            // refresh is ignored.
            GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
                @Override
                public void onSuccess(String resltMsg) {
                    try {
                        JSONObject obj1 = new JSONObject(resltMsg);
                        token = obj1.getString("token");
                        ssoid = obj1.getString("ssoid");

                        K3Logger.d(K3LogMode.LOGIN_REGISTER, "login doGetUserInfo.onSuccess agagin.token = " + token + " , ssoid = " + ssoid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String resltMsg, int resultCode) {

                }
            });
        } catch (Exception e) {
            K3Logger.d(K3LogMode.LOGIN_REGISTER, "notifyLogin异常，" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void pay(final Activity activity, KKKGameChargeInfo info, JSONObject extObj) {
        K3Logger.d(K3LogMode.PAY,"oppo charge");
        currentActivity = activity;
        // PayInfo is built from the order id, the callback info passed through to the channel, and
        // the amount as the charge info gives it.
        PayInfo payInfo = new PayInfo(info.getOrderId(), info
                .getCallBackInfo(), info.getAmount());
        // The description falls back to the product name when getDes() is null or empty.
        payInfo.setProductDesc(!TextUtils.isEmpty(info.getDes()) ? info.getDes() : info.getProductName());
        payInfo.setProductName(info.getProductName());
        // The notify URL for the channel's payment result comes from the charge info.
        payInfo.setCallbackUrl(info.getChannelNotifyUrl());


        // The result arrives in PayCallback, which maps success to 0 and any failure to -2.
        GameCenterSDK.getInstance().doPay(activity, payInfo,new PayCallback(this));

        // 获取token和ssoid
        GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
            // This token and ssoid refresh runs alongside the payment without waiting for it.
            // Parse errors are only printed and failures are ignored, so the payment outcome is
            // never affected.
            @Override
            public void onSuccess(String resltMsg) {
                try {
                    JSONObject obj1 = new JSONObject(resltMsg);
                    token = obj1.getString("token");
                    ssoid = obj1.getString("ssoid");

                    K3Logger.d(K3LogMode.PAY, "charge doGetUserInfo.onSuccess.token = " + token + " , ssoid = " + ssoid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String resltMsg, int resultCode) {

            }
        });

    }

    @Override
    public void onRoleCreate(final Activity activity, KKKGameRoleData gameRoleData) {
        currentActivity = activity;
        // Creation, entry and level-up all send the same report through reportUserGameInfo.
        reportUserGameInfo(activity, gameRoleData);
    }

    @Override
    public void onRoleEnter(final Activity activity, KKKGameRoleData gameRoleData) {
        currentActivity = activity;
        // Refreshes token and ssoid. The report below does not wait for this call and does not use
        // its values.
        GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
            @Override
            public void onSuccess(String resltMsg) {
                try {
                    JSONObject obj = new JSONObject(resltMsg);
                    token = obj.getString("token");
                    ssoid = obj.getString("ssoid");

                    K3Logger.d(K3LogMode.LOGIN_REGISTER, "roleLogin doGetUserInfo.onSuccess.token = " + token + " , ssoid = " + ssoid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String resltMsg, int resultCode) {

            }
        });
        // The report is sent straight away, in parallel with the refresh above.
        reportUserGameInfo(activity, gameRoleData);
    }

    @Override
    public void onRoleLevelUp(final Activity activity, KKKGameRoleData gameRoleData) {
        currentActivity = activity;
        // Level-up sends the same report as creation, with the new level taken from gameRoleData.
        reportUserGameInfo(activity, gameRoleData);
    }

    /**
     * Shared by onRoleCreate, onRoleEnter and onRoleLevelUp. The outcome is only logged, so a failed
     * report never reaches the game.
     */
    private void reportUserGameInfo(final Activity activity, KKKGameRoleData gameRoleData) {
        // The role level is text parsed with Integer.valueOf, so a non-numeric level throws
        // NumberFormatException out of the role callback before anything is sent.
        ReportUserGameInfoParam param = new ReportUserGameInfoParam(
                gameRoleData.getRoleId(), gameRoleData.getRoleName(),
                Integer.valueOf(gameRoleData.getRoleLevel()), gameRoleData.getServerId(),
                gameRoleData.getServerName(), "default", null);

        GameCenterSDK.getInstance().doReportUserGameInfoData(param,new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "doReportUserGameInfoData.onSuccess.resultMsg = " + resultMsg);
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "doReportUserGameInfoData , onFailure msg = " + resultMsg);
            }
        });
    }

    @Override
    public boolean isExitSupported() {
        // Tells the caller that this channel handles exit itself, through exit() below.
        return true;
    }

    @Override
    public boolean exit(Activity activity) {
        currentActivity = activity;
        // The SDK runs its own exit flow. The game hears onExit(0) only if the SDK calls exitGame;
        // otherwise no callback follows.
        GameCenterSDK.getInstance().onExit(activity, new GameExitCallback() {
            @Override
            public void exitGame() {
                if(callback != null){
                    callback.onExit(0L,"游戏退出");
                }
            }
        });
        // Returns true whatever the player chooses, because the decision arrives later through the
        // SDK callback.
        return true;
    }

    @Override
    public void exitProcess(Activity activity) {
        // Ends the process through the SDK helper rather than through finish or System.exit.
        AppUtil.exitGameProcess(activity);
    }

    @Override
    public boolean isSupportHandleBack(Activity activity) {
        // Claims back-key handling for any activity, without checking it.
        return true;
    }

    /**
     * 打开论坛
     */
    @Override
    public void openForum(Activity activity) {
        // Asks the SDK for the forum. Both outcomes are only logged, and nothing reaches the game
        // callback.
        GameCenterSDK.getInstance().doGetForumUrl(new ApiCallback() {
            @Override
            public void onSuccess(String msg) {
                K3Logger.d("callOppoForum onSuccess msg = " + msg);
            }

            @Override
            public void onFailure(String msg, int code) {
                K3Logger.d("callOppoForum onFailure msg = " + msg + " code = " + code);
            }
        });
    }

    /**
     * Shows a blocking message. Back and outside touches cannot dismiss it, so the only way out is
     * the button, which ends the process.
     */
    void showExitDialog(final Activity activity, String errorMsg) {
        K3TipsDialog dialog = new K3TipsDialog(activity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // An empty title, so only the error text is shown.
        dialog.setTitle("");
        dialog.setContent(errorMsg);
        dialog.setButtonText("知道了");
        dialog.setButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the activity only if it is not already finishing, then exits the
                // process in either case.
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                // The process ends even if other activities are still open.
                System.exit(0);
            }
        });
        dialog.show();
    }
}
