/*
 * Adapts the RocketCn game SDK to the BaseChannel contract. It starts SDK init after privacy
 * agreement, forwards login, logout, pay, exit and activity lifecycle calls, and turns SDK
 * callbacks into calls on the inherited callback. The methods share state through fields:
 * serverId, appId and gameKey come from the manifest params read in init, and sdkOpenId comes from
 * the login verification reply; pay and the role reports then read these fields. init has to run
 * first, because login returns early until a successful init sets sdkInitialized. Every role
 * report records the last role, so that logout, account switch, anti-addiction logout and exit can
 * send one exitServer report and then clear it.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.thread.K3MainThreadExecutor;
import cn.draritro.component.tools.view.dialog.K3TipsConfirmDialog;
import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.draritro.gamesdk.base.entity.ChannelLoginResult;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.LoginInfo;
import cn.draritro.gamesdk.base.inter.IFuseResponse;
import cn.draritro.gamesdk.base.inter.IResponse;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.channel.BaseChannel;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.RocketCn;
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

import org.json.JSONException;
import org.json.JSONObject;

public class ZjzbChannel extends BaseChannel{
    // sdk是否初始化成功
    boolean sdkInitialized = false;
    /**
     * Null until an init outcome arrives, then the log text of that outcome; notifyInitResult
     * reports to the game only once this is non-empty.
     */
    private String initMessage = null;
    // 登录后获取的openId
    private String sdkOpenId = null;
    // 渠道appid
    private String appId = null;
    // 渠道gameKey
    private String gameKey = null;

    /**
     * Holds the account from an account switch until the next login call consumes it and sets it
     * back to null.
     */
    private UserInfoResult userInfo;
    /**
     * First manifest param. Pay and every role report send it as both zone id and server id, so it
     * stays null if init never parsed the params.
     */
    private String serverId;

    /**
     * The last role passed to a report builder. While it is non-null an exitServer report is still
     * owed; clearRoleState sends that report and resets it to null.
     */
    private KKKGameRoleData roleInfo;
    /**
     * Wall-clock milliseconds of the last onRoleEnter, the start point for the duration sent with
     * role_logout; it is 0 until onRoleEnter runs.
     */
    private long roleLoginTime;

    @Override
    public void initApplication(Application application) {
        // Init runs here only if privacy was already agreed. Otherwise init asks first and starts
        // init on agreement.
        if(RocketCn.getInstance().isAgreedPrivacyProtection()) {
            // 整蛊在隐私协议之后初始化
            initSdk(application);
        }
    }

    @Override
    public String getVersion() {
        return "3.5.500.1-rc26";
    }

    @Override
    public String getChannelName() {
        return "zjzb";
    }

    @Override
    public void init(final Activity activity, KKKGameInitInfo initInfo, IFuseResponse response) {
        super.init(activity, initInfo, response);

        // 获取清单文件配置的参数
        String[] params = MetaDataUtil.getZjzbParams(activity);
        // The manifest must give exactly three values, in the order serverId, appId, gameKey.
        // Otherwise init returns before the privacy prompt and the listeners are set up, and the
        // game never gets onInit.
        if(params == null || params.length != 3) {
            K3Logger.d(K3LogMode.INIT, "zjzb init -> 参数错误");
            return;
        } else {
            serverId = params[0];
            appId = params[1];
            gameKey = params[2];
            K3Logger.d(K3LogMode.INIT, "zjzb init -> serverId="+serverId + ", appId="+appId+", gameKey="+gameKey);
        }

        // 整蛊隐私协议
        if (!RocketCn.getInstance().isAgreedPrivacyProtection()){
            // The prompt is shown only when agreement is missing. When agreement already exists,
            // initApplication has already started init and this prompt is skipped.
            RocketCn.getInstance().privacyProtection(activity, new ICallback<Boolean>() {
                @Override
                public void onSuccess(Boolean agreed) {
                    // 隐私协议 - 同意协议，进行SDK初始化
                    handlePrivacyResult(agreed);
                }

                @Override
                public void onFailed(Boolean agreed) {
                    handlePrivacyFailure(agreed);
                }

                void handlePrivacyResult(Boolean agreed) {
                    // Declining finishes the activity and ends the process. Agreeing starts init,
                    // which initSdk skips if an earlier init already succeeded.
                    if (!agreed) {
                        activity.finish();
                        System.exit(0);
                    } else {
                        initSdk(activity.getApplication());
                    }
                }

                // Left empty, so a failed prompt neither starts init nor closes the game.
                void handlePrivacyFailure(Boolean agreed) {
                }
            });
        }

        // If init started from initApplication has already finished, its result is waiting in
        // initMessage and is delivered here. If init is still pending, this returns and the
        // InitCallback delivers the result later.
        notifyInitResult();


        /**
         * 反沉迷状态监听
         */
        IAntiAddictionService antiAddictionService = RocketCn.getInstance().getComponent(IAntiAddictionService.class);
        // The listener acts only on status code 4; any other code is just logged.
        antiAddictionService.setStatusChangedListener(new IAntiAddictionStatusListener() {
            @Override
            public void onChanged(AntiAddictionStatus status) {
                K3Logger.d(K3LogMode.NONE, "zjzb onChanged. antiAddictionStatus="+status.getCode());
                // 防沉迷状态为4时登出账号并退出游戏
                if (status.getCode() == 4) {
                    // The logout runs on the UI thread of the activity passed to init.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RocketCn.getInstance().logout(activity, new IAccountCallback<UserInfoResult>() {
                                @Override
                                public void onSuccess(UserInfoResult userInfoResult) {
                                    K3Logger.d(K3LogMode.NONE, "zjzb onChanged. antiAddictionStatus=4 -> logout -> onSuccess");
                                    // The role exit is reported before the game is told to exit,
                                    // while roleInfo still holds the role.
                                    clearRoleState(activity);
                                    if(callback != null) {
                                        callback.onExit(0, "游戏退出");
                                    }
                                }

                                @Override
                                public void onFailed(UserInfoResult userInfoResult) {
                                    // A failed logout clears nothing, and the game is not told to
                                    // exit.
                                    K3Logger.d(K3LogMode.NONE, "zjzb onChanged. antiAddictionStatus=4 -> logout -> onFailed");
                                }
                            });
                        }
                    });
                }
            }
        });

        /**
         * 账号状态监听
         * 注销登录，账号切换，游戏退出时这里会进行相应的回调
         */
        RocketCn.getInstance().onAccountStatusChangedListener(activity, new IAccountStatusChangeListener() {
            @Override
            public void onLogout() {
                K3Logger.d(K3LogMode.NONE, "zjzb onLogout");
                // The role exit report goes out before the game hears of the logout.
                clearRoleState(activity);
                if(callback != null) {
                    callback.onLogout(0, "账号登出");
                }
            }

            @Override
            public void onSwitchAccount(UserInfoResult userInfoResult) {
                // The new account is cached so the next login reports it directly instead of
                // opening the SDK login.
                userInfo = userInfoResult;
                // The game is told through onLogout, and its next login call then gets the cached
                // account without opening the SDK login.
                clearRoleState(activity);
                if(callback != null) {
                    callback.onLogout(0, "切换账号");
                }
            }

            @Override
            public void onExitGame(boolean isKillProgress) {
                if(callback != null) {
                    callback.onExit(0, "游戏退出");
                }
            }
        });
    }

    // 初始化SDK，传入Application
    private void initSdk(Application application) {
        // Only an earlier successful init stops a new one. After a failure, or while an init is
        // still pending, another call starts another init.
        if(sdkInitialized) return;
        // Posting to the main looper runs SDK init on the main thread, even when the caller is on
        // another thread, after the task that is running now.
        new Handler(Looper.getMainLooper()).post(() -> {
            // 安全sdk组件作为模块参数传入整蛊sdk初始化
            ISecureService secureService = RocketCn.getInstance().getComponent(ISecureService.class);

            // The secure service goes in the third slot of the module array, and the other two
            // slots are null.
            RocketCn.getInstance().init(application, new InitCallback() {
                @Override
                public void onSuccess(InitResult initResult) {
                    K3Logger.d(K3LogMode.INIT,"RocketCn.getInstance().init onSuccess");
                    // The flag is set before initMessage and notifyInitResult, so the report sees
                    // the final state when it picks onInit 0 or -1.
                    sdkInitialized = true;
                    // The did appears only in the log text; the game gets a fixed success message.
                    initMessage = "zjzb init -> onSuccess"+". did="+initResult.did;
                    notifyInitResult();
                }

                @Override
                public void onFailed(GSDKError gsdkError) {
                    K3Logger.d(K3LogMode.INIT,"RocketCn.getInstance().init onFailed");
                    sdkInitialized = false;
                    // initMessage is set on failure too, so notifyInitResult still reports, with
                    // code -1.
                    if(gsdkError == null) {
                        initMessage = "zjzb init -> onFailed"+". gsdkError is null";
                    } else {
                        initMessage = "zjzb init -> onFailed"+". code="+gsdkError.getCode()+", message="+gsdkError.getMessage();
                    }
                    notifyInitResult();
                }
            }, new IModuleApi[]{null,  null, secureService});
        });
    }

    // 初始化结果就绪且回调已设置时通知游戏
    private void notifyInitResult() {
        // Reports only once both the init result and the callback exist. It is called from init
        // and from both init outcomes, so whichever comes last delivers the result.
        if(callback == null || TextUtils.isEmpty(initMessage)) return;
        // Example: if init succeeds while callback is still null, the guard returns and the text
        // waits in initMessage. The later call from init finds both the text and the callback, and
        // reports code 0.
        K3Logger.d(K3LogMode.INIT, initMessage);
        // 给游戏回调
        if (sdkInitialized) {
            callback.onInit(0, "初始化成功");
        } else {
            callback.onInit(-1, "初始化失败");
        }
    }

    @Override
    public void login(final Activity activity, LoginInfo loginInfo) {
        K3Logger.d(K3LogMode.LOGIN_REGISTER, "zjzb login");
        // Before a successful init the call only logs, and the game gets no onLogin.
        if(!sdkInitialized) {
            K3Logger.d(K3LogMode.LOGIN_REGISTER, "zjzb login -> 未初始化成功，不能登录");
            return;
        }

        // A cached switched account is reported once and then cleared, so the login after it opens
        // the SDK login again.
        if(userInfo != null) {
            reportLoginSuccess(userInfo);
            userInfo = null;
            return;
        }

        RocketCn.getInstance().login(activity, new IAccountCallback<UserInfoResult>() {

            @Override
            public void onSuccess(UserInfoResult userInfoResult) {
                handleLoginSuccess(userInfoResult);
            }

            @Override
            public void onFailed(UserInfoResult userInfoResult) {
                handleLoginFailure(userInfoResult);
            }

            void handleLoginSuccess(UserInfoResult userInfoResult) {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "zjzb login -> onSuccess");
                reportLoginSuccess(userInfoResult);
            }

            void handleLoginFailure(UserInfoResult userInfoResult) {
                // The error message is first parsed as JSON. A non-empty message field is shown as
                // a toast, and JSON without that field shows no toast but still returns. Text that
                // is not JSON, such as abc, throws, falls through and is shown as it is. On no
                // failure path does the game's callback get called.
                if (userInfoResult != null && userInfoResult.gsdkError != null) {
                    if (!TextUtils.isEmpty(userInfoResult.gsdkError.getMessage())) {
                        try {
                            JSONObject jsonObject = new JSONObject(userInfoResult.gsdkError.getMessage());
                            String message = jsonObject.optString("message");
                            if (!TextUtils.isEmpty(message)) {
                                K3ToastUtils.showLong(activity, message);
                            }
                            K3Logger.e(K3LogMode.LOGIN_REGISTER, "zjzb login -> onFailed"+". code="+userInfoResult.gsdkError.getCode()+", message="+userInfoResult.gsdkError.getMessage());
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    K3ToastUtils.showLong(activity, userInfoResult.gsdkError.getMessage());
                    K3Logger.e(K3LogMode.LOGIN_REGISTER, "zjzb login -> onFailed"+". code="+userInfoResult.gsdkError.getCode()+", message="+userInfoResult.gsdkError.getMessage());
                } else {
                    // With no result or no error object, only a generic failure toast is shown.
                    K3ToastUtils.showLong(activity, "登录失败");
                    K3Logger.e(K3LogMode.LOGIN_REGISTER, "zjzb login -> onFailed.");
                }
            }
        });
    }

    private void reportLoginSuccess(UserInfoResult userInfoResult) {
        // A null result reports -1 to the game. Otherwise the SDK token is wrapped as access_token
        // and passed on for verification, and the reply to that verification fills sdkOpenId.
        if (userInfoResult != null) {
            JSONObject tokenJson = new JSONObject();
            try {
                tokenJson.put("access_token", userInfoResult.data.getToken());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (callback != null) {
                // Only reply code 0 is parsed: the data field is read as a JSON string and
                // sdk_open_id is taken from it. On other codes, or on a parse error, sdkOpenId
                // keeps its old value.
                callback.onLogin(0, "渠道登录成功", new ChannelLoginResult(tokenJson), new IResponse(){
                    @Override
                    public void onResponse(int code, String message, Object result) {
                        JSONObject jsonObject = (JSONObject) result;
                        if (code == 0) {
                            try {
                                String verifyData = jsonObject.getString("data");
                                K3Logger.d(K3LogMode.LOGIN_REGISTER, "zjzb 登录校验返回"+verifyData);
                                JSONObject dataJson = new JSONObject(verifyData);
                                sdkOpenId = dataJson.getString("sdk_open_id"); // 充值需要
                            } catch (Exception e) {
                                e.printStackTrace();
                                K3Logger.d(K3LogMode.LOGIN_REGISTER, "zjzb 登录校验失败."+e.getMessage());
                            }
                        }
                    }
                });
            }

        } else {
            K3Logger.d(K3LogMode.LOGIN_REGISTER, "zjzb login fail. userInfoResult is null");
            if (callback != null) {
                callback.onLogin(-1, "渠道登录失败", null, null);
            }
        }
    }

    @Override
    public void logout(Activity activity) {
        K3Logger.d(K3LogMode.NONE, "zjzb reLogin");
        // clearRoleState and onLogout run only after the SDK reports success; a failed logout
        // leaves the role and the game state unchanged.
        RocketCn.getInstance().logout(activity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult userInfoResult) {
                K3Logger.d(K3LogMode.NONE, "zjzb logout -> onSuccess");
                clearRoleState(activity);
                if(callback != null) {
                    callback.onLogout(0, "账号登出");
                }
            }

            @Override
            public void onFailed(UserInfoResult userInfoResult) {
                K3Logger.d(K3LogMode.NONE, "zjzb logout -> onFailed");
            }
        });
    }

    /**
     * 支付接口
     */
    @Override
    public void pay(final Activity activity, KKKGameChargeInfo sdkChargeInfo, final JSONObject extension) {
        K3Logger.d(K3LogMode.PAY, "zjzb charge");

        // A null charge info returns without any onPayFinish call.
        if(sdkChargeInfo == null) {
            K3Logger.d(K3LogMode.PAY, "zjzb charge. sdkChargeInfo is null");
            return;
        }

        RocketPayInfo rocketPayInfo = new RocketPayInfo();
        // Currency, language and region are fixed to RMB, zh and CN for every order.
        rocketPayInfo.setCurrency("RMB");
        //订单号
        rocketPayInfo.setExtraInfo(sdkChargeInfo.getOrderId());
        //商品道具信息
        rocketPayInfo.setProductId(sdkChargeInfo.getProductId());
        //充值金额
        rocketPayInfo.setAmount(sdkChargeInfo.getAmount());
        //游戏内的角色信息
        rocketPayInfo.setRoleId(sdkChargeInfo.getRoleId());
        rocketPayInfo.setRoleLevel(sdkChargeInfo.getRoleLevel());
        // A VIP level that is not a decimal integer, such as "V3" or null, makes parseInt throw
        // and leaves the level at 0.
        int roleVipLevel = 0;
        try {
            roleVipLevel = Integer.parseInt(sdkChargeInfo.getVipLevel());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //游戏内的角色信息
        rocketPayInfo.setRoleVipLevel(roleVipLevel);
        rocketPayInfo.setRoleName(sdkChargeInfo.getRoleName());
        K3Logger.d(K3LogMode.PAY, "zjzb charge. 传递给渠道的serverId="+serverId);
        // The server id comes from the manifest, not from the charge info.
        rocketPayInfo.setServerId(serverId);
        rocketPayInfo.setAppLanguage("zh");
        rocketPayInfo.setAppRegion("CN");
        //游戏参与活动的标识
        rocketPayInfo.setActivity("");
        // sdkOpenId is null until a login verification has returned it.
        rocketPayInfo.setSdkOpenId(sdkOpenId);
        RocketCn.getInstance().pay(activity, rocketPayInfo, new IPayCallback<RocketPayResult>() {
            @Override
            public void onSuccess(RocketPayResult rocketPayResult) {
                handleSuccess(rocketPayResult);
            }

            @Override
            public void onFailed(RocketPayResult rocketPayResult) {
                handleFailure(rocketPayResult);
            }

            // Success and failure reach the game as codes 0 and -2 with no message; the SDK result
            // is only logged.
            void handleSuccess(RocketPayResult rocketPayResult) {
                K3Logger.d(K3LogMode.PAY, "zjzb pay -> onSuccess");
                if(callback != null) {
                    callback.onPayFinish(0, null);
                }
            }

            void handleFailure(RocketPayResult rocketPayResult) {
                if (rocketPayResult != null && rocketPayResult.gsdkError != null) {
                    K3Logger.d(K3LogMode.PAY, "zjzb pay -> onFailed. " + rocketPayResult.gsdkError);
                }
                if(callback != null) {
                    callback.onPayFinish(-2, null);
                }
            }
        });
    }

    @Override
    public void onRoleEnter(Activity activity, KKKGameRoleData roleData) {
        // Any exception from the SDK calls is caught and printed, so a role report never throws to
        // the game.
        try {
            K3Logger.d("zjzb roleLogin");
            // 记录游戏进入时间
            roleLoginTime = System.currentTimeMillis();
            // buildCpUploadInfo also stores roleData in roleInfo, which marks the role for the
            // later exit report.
            RocketCn.getInstance().enterGame(activity, buildCpUploadInfo("enterServer", roleData));
            // 上报角色登录事件
            IRocketCnApi rocketCnApi = RocketCn.getInstance().getComponent(IRocketCnApi.class);
            // No duration goes with this event; a duration is added only to role_logout.
            rocketCnApi.onEvent("role_login_success", buildRoleEventJson(roleData, false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRoleCreate(Activity activity, KKKGameRoleData roleData) {
        try {
            K3Logger.d("zjzb roleCreate");
            // Creating a role also records it in roleInfo through the builder, so an exit report
            // follows even if onRoleEnter is never called.
            RocketCn.getInstance().createNewRole(activity, buildCpUploadInfo("createRole", roleData));
            // 上报创建角色事件
            IRocketCnApi rocketCnApi = RocketCn.getInstance().getComponent(IRocketCnApi.class);
            rocketCnApi.onEvent("create_role_success", buildRoleEventJson(roleData, false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRoleLevelUp(Activity activity, KKKGameRoleData roleData) {
        try {
            K3Logger.d("zjzb roleLevelUpdate");
            // Level-up replaces roleInfo as well, so the exit report carries the latest level.
            RocketCn.getInstance().roleLevelUp(activity, buildCpUploadInfo("levelUp", roleData));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearRoleState(Activity activity) {
        // With no recorded role nothing is sent, so repeated logout and exit paths send at most
        // one exitServer report per recorded role.
        if(roleInfo == null) return;
        try {
            K3Logger.d("zjzb roleLogout");
            // The exit report and the role_logout event both use the stored roleInfo, and
            // role_logout adds the duration since onRoleEnter.
            RocketCn.getInstance().roleExit(activity, buildCpUploadInfo("exitServer", roleInfo));
            // 用户退出登录上报事件
            IRocketCnApi rocketCnApi = RocketCn.getInstance().getComponent(IRocketCnApi.class);
            rocketCnApi.onEvent("role_logout", buildRoleEventJson(roleInfo, true));
            // Cleared only after both reports. If either one throws, roleInfo stays set and the
            // next call tries again.
            roleInfo = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private CpUploadInfo buildCpUploadInfo(String type, KKKGameRoleData roleData) {
        // A null role gives a null upload info, and the caller passes that null to the SDK call
        // unchanged.
        if(roleData == null) {
            return null;
        }
        // Every report records its role here; clearRoleState reads it later.
        roleInfo = roleData;
        // Zone id and server id both take the manifest serverId, and the role's server name fills
        // both zone name and server name.
        return new CpUploadInfo.Builder()
                // 上报类型
                .setType(type)
                // 渠道区服id
                .setZoneid(serverId)
                // 渠道区服名
                .setZonename(roleData.getServerName())
                // 角色id
                .setRoleid(roleData.getRoleId())
                // 角色名
                .setRolename(roleData.getRoleName())
                // 角色职业id
                .setProfessionid(roleData.getProfessionId())
                // 角色职业名称
                .setProfession(roleData.getProfession())
                // 角色性别
                .setGender(roleData.getGender())
                // 角色等级
                .setRolelevel(roleData.getRoleLevel())
                // 角色战力
                .setPower(roleData.getPower())
                // vip等级
                .setVip(roleData.getVipLevel())
                // 帮派Id
                .setPartyid(roleData.getPartyId())
                // 帮派名称
                .setPartyname(roleData.getPartyName())
                // 帮派角色名
                .setPartyrolename(roleData.getPartyRoleName())
                // 帮派角色ID
                .setPartyroleid(roleData.getPartyRoleId())
                // 角色当前关卡/阶段
                .setChapter(roleData.getStage())
                .setServerId(serverId)
                // 角色所在服务器
                .setServerName(roleData.getServerName())
                .build();
    }

    // 构建角色事件上报数据
    private JSONObject buildRoleEventJson(KKKGameRoleData roleData, boolean calculateDuration) {
        // Also records the role. With calculateDuration, duration is (now - roleLoginTime) / 1000
        // using integer division. For example, 125,900 ms after onRoleEnter it gives 125.
        // roleLoginTime is set only by onRoleEnter.
        if(roleData == null) return null;
        roleInfo = roleData;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // 账号唯一标识
            jsonObject.put("user_unique_id", sdkOpenId);
            // 上传时间
            jsonObject.put("time", System.currentTimeMillis());
            // 当前游戏对接的appId - 整蛊的appId
            jsonObject.put("app_id", appId);
            // 平台
            jsonObject.put("os", "android");
            // 角色id
            jsonObject.put("role_id", roleData.getRoleId());
            // 角色名
            jsonObject.put("role_name", roleData.getRoleName());
            // 区服id
            jsonObject.put("server_id", serverId);
            // 当前区服id
            jsonObject.put("cur_server_id", serverId);
            // 游戏code
            jsonObject.put("game_key", gameKey);
            // 角色等级
            try {
                // A role level that is not a decimal integer is sent as 0, so the rest of the
                // event is still sent.
                jsonObject.put("role_level", Integer.parseInt(roleData.getRoleLevel()));
            } catch (Exception e) {
                jsonObject.put("role_level", 0);
                e.printStackTrace();
            }
            // vip等级
            try {
                jsonObject.put("vip_level", Integer.parseInt(roleData.getVipLevel()));
            } catch (Exception e) {
                jsonObject.put("vip_level", 0);
                e.printStackTrace();
            }
            // 游戏时长
            if(calculateDuration) {
                // 单位秒，时间精确到秒
                jsonObject.put("duration", (System.currentTimeMillis()-roleLoginTime)/1000);
            }
            return jsonObject;
        } catch (Exception e) {
            // Any other failure drops the whole event: the method returns null, and onEvent
            // receives that null.
            e.printStackTrace();
            return null;
        }
    }



    @Override
    public boolean isExitSupported() {
        // true makes this channel own the exit flow through exit.
        return true;
    }

    @Override
    public boolean exit(final Activity activity) {
        K3Logger.d(K3LogMode.PAY, "zjzb showExitView");
        // The SDK picks the exit UI. Either it shows its own dialog and calls onExit, or it calls
        // noExitDialog so this class shows a confirm dialog instead.
        RocketCn.getInstance().exit (activity, new IExitCallback() {
            @Override
            public void onExit() {
                // The role exit is reported before the game is told to exit.
                clearRoleState(activity);
                if(callback != null) {
                    callback.onExit(0, "游戏退出");
                }
            }

            @Override
            public void noExitDialog() {
                // 渠道没有退出弹窗时，在主线程显示自己的退出确认框
                K3MainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        showExitConfirmDialog(activity);
                    }
                });
            }
        });
        // Returns true at once; the exit is completed later through callback.onExit.
        return true;
    }

    private void showExitConfirmDialog(final Activity activity) {
        // Only the positive button leads to an exit, and the negative button just cancels the
        // dialog.
        final K3TipsConfirmDialog dialog = new K3TipsConfirmDialog(activity);
        dialog.setTitle(null);
        dialog.setContent("您确定立即退出游戏吗？");
        // "暂不"按钮点击事件
        dialog.setNegativeButton("暂不", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });
        // "立即退出"按钮点击事件
        dialog.setPositiveButton("立即退出", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearRoleState(activity);
                if(callback != null) {
                    callback.onExit(0, "游戏退出");
                }
            }
        });
        dialog.show();
    }

    // region zjzb 生命周期函数
    @Override
    public void onRestart(Activity activity) {
        // Lifecycle calls are forwarded to RocketCn unchanged.
        RocketCn.getInstance().onRestart(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded; request codes are not filtered here.
        RocketCn.getInstance().onActivityResultForCurrent(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // currentActivity here is the inherited field, because onNewIntent gets no activity parameter.
        RocketCn.getInstance().onNewIntent(currentActivity, intent);
    }
    // endregion

    // Called only by the unused helper ZjzbInitCallback.
    static Activity getContext(ZjzbChannel channel) { return channel.currentActivity; }
}
