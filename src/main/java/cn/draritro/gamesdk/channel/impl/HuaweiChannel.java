/*
 * Connects the shared channel base to Huawei HMS games services. The AGConnect config is loaded
 * from assets when the base context is attached, and appId and cpId are read from metadata in
 * init. Init, login, pay, forum and activity-result work is handed to HuaweiSdkHelper. Two flags
 * track HMS init, and a login that arrives before init has finished starts init with auto-login
 * turned on. A successful login packs the player's signed fields into JSON for the server and then
 * checks for unconsumed purchases. Results go back through the inherited callback: 0 means
 * success, -1 means an init or login failure, and -2 means a pay failure.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.gamesdk.base.entity.ChannelLoginResult;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.LoginInfo;
import cn.draritro.gamesdk.base.entity.OrderExtParams;
import cn.draritro.gamesdk.base.inter.IFuseResponse;
import cn.draritro.gamesdk.base.inter.IResponse;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.channel.BaseChannel;
import cn.draritro.gamesdk.channel.impl.huawei.HuaweiSdkHelper;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.agconnect.config.LazyInputStream;
import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.jos.games.player.Player;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * 华为渠道
 */
public class HuaweiChannel extends BaseChannel {
    /**
     * Created in init only when the metadata params are present, so the buoy methods check it for
     * null before use.
     */
    private BuoyClient buoyClient = null;
    /**
     * Set from the metadata params in init and sent back on every successful login so the server
     * can check the player signature.
     */
    private String appId, cpId;
    private AppUpdateClient updateClient = null;
    /**
     * Set to true when initHmsSdk starts and back to false on either result, so login does not
     * start a second init while one is running.
     */
    private boolean initializing = false;
    /**
     * Set to true only by a successful HMS init result; login checks it before calling the Huawei
     * login.
     */
    private boolean initialized = false;
    /**
     * Null until init succeeds in reading params, so the role event methods do nothing before
     * then.
     */
    private HiAnalyticsInstance analytics = null;

    @Override
    public void attachBaseContext(Application application, Context context) {
        // Overlays the AGConnect config with the agconnect-services.json asset, so HMS reads the
        // app's service settings before any SDK call is made.
        AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(context);
        LazyInputStream lazyInputStream = new LazyInputStream(context) {
            @Override
            public InputStream get(Context context) {
                // If the asset cannot be opened, the error is logged and null is returned instead
                // of throwing.
                try {
                    return context.getAssets().open("agconnect-services.json");
                } catch (Exception e) {
                    K3Logger.e("agconnect-services.json open fail.");
                    e.printStackTrace();
                }
                return null;
            }
        };
        config.overlayWith(lazyInputStream);
    }

    @Override
    public void initApplication(Application application) {
        // Gives HMS the Application before any Activity-level init runs.
        HuaweiMobileServicesUtil.setApplication(application);
    }

    @Override
    public String getVersion() {
        return "6.8.0.300";
    }

    @Override
    public String getChannelName() {
        return "huawei";
    }

    @Override
    public void init(final Activity activity, KKKGameInitInfo info, final IFuseResponse fuseResponse) {
        super.init(activity, info, fuseResponse);
        K3Logger.d(K3LogMode.INIT, "huawei init");
        // The metadata must give at least four values; only the first two, appId and cpId, are
        // kept here.
        String[] huaweiParams = MetaDataUtil.getHuaWeiParams(this.currentActivity);
        // When the params are missing or too short, nothing is set up and the callback gets -1, so
        // later calls find buoyClient, updateClient and analytics still null.
        if (huaweiParams == null || huaweiParams.length < 4) {
            K3Logger.e(K3LogMode.INIT, "huawei init fail. 初始化失败，参数为空");
            if (callback != null) {
                callback.onInit(-1L, "初始化失败，参数为空");
            }
        } else {
            this.appId = huaweiParams[0];
            this.cpId = huaweiParams[1];
            HuaweiSdkHelper.fuseResponse = fuseResponse;
            // The buoy client is created before initHmsSdk so that the success handler can show
            // the float window.
            this.buoyClient = Games.getBuoyClient(activity);
            //初始化成功后显示悬浮窗
            initHmsSdk(activity, false);
            // extAd is filled only when the init info carries a config object.
            if (info.getConfig() != null) {
                info.getConfig().extAd = HuaweiSdkHelper.getHmsConfig(this.currentActivity);
            }
            this.updateClient = HuaweiSdkHelper.getAppUpdateClient(activity);
            this.analytics = HiAnalytics.getInstance(activity);
            this.analytics.setAnalyticsEnabled(true);
        }
    }

    /**
     * Starts HMS init through the helper. When autoLogin is true, login runs as soon as init
     * succeeds; this is the path that login itself uses.
     */
    private void initHmsSdk(final Activity activity, final boolean autoLogin) {
        this.initializing = true;
        HuaweiSdkHelper.initHms(activity, new IResponse() {
            @Override
            public void onResponse(int resultCode, String errorMessage, Object o) {
                onInitResult(resultCode, errorMessage, (String) o);
            }

            public void onInitResult(int resultCode, String responseMessage, String callbackMessage) {
                // On result 0 the float window is shown, the state flags flip, the auth status
                // check runs and init success is reported before any auto-login, so the game gets
                // onInit before onLogin.
                if (resultCode == 0) {
                    if (buoyClient != null) {
                        buoyClient.showFloatWindow();
                    }
                    initializing = false;
                    initialized = true;
                    HuaweiSdkHelper.checkAuthStatus(activity);

                    if (callback != null) {
                        callback.onInit(0L, "华为HMS初始化成功");
                    }
                    if (autoLogin) {
                        login(activity, null);
                    }
                } else {
                    // On failure only initializing is cleared, so a later login can try init
                    // again.
                    initializing = false;
                    if (callback != null) {
                        callback.onInit(-1L, "华为HMS初始化失败");
                    }
                }
            }
        });
    }

    @Override
    public void login(final Activity activity, LoginInfo loginInfo) {
        K3Logger.d(K3LogMode.LOGIN_REGISTER, "huawei login");
        // Before HMS init succeeds, login starts init with auto-login if none is running. If init
        // is already running, the call only logs and returns.
        if (!initialized) {
            K3Logger.d(K3LogMode.LOGIN_REGISTER, "huawei login. 华为SDK初始化未成功，不能登录");
            if (!initializing) {
                initHmsSdk(activity, true);
            }
        } else {
            this.currentActivity = activity;
            HuaweiSdkHelper.login(activity, new IResponse() {
                @Override
                public void onResponse(int resultCode, String errorMessage, Object o) {
                    onPlayerResult(resultCode, errorMessage, (Player) o);
                }

                public void onPlayerResult(int resultCode, String responseMessage, Player player) {
                    // Result 0 logs the player in. Result 1 makes the helper run HMS init again
                    // with auto-login, so login is retried after init succeeds. Any other code is
                    // reported as -1 with the helper's message.
                    if (resultCode == 0) {
                        onLoginSuccess(player, HuaweiSdkHelper.authStatus);
                    } else if (resultCode == 1) {
                        initHmsSdk(activity, true);
                    } else {
                        if (callback != null) {
                            callback.onLogin(-1L, responseMessage, null, null);
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds the server-side login payload from the Player. ts and signTs both carry the sign
     * timestamp, and level is stored both as a string (playerLevel) and as a number (level).
     * hasAdult carries the auth status that was read when init succeeded.
     */
    private void onLoginSuccess(Player player, int authStatus) {
        try {
            JSONObject extendParams = new JSONObject();
            extendParams.put("appId", this.appId);
            extendParams.put("cpId", this.cpId);
            extendParams.put("ts", player.getSignTs());
            extendParams.put("playerId", player.getPlayerId());
            extendParams.put("openId", player.getOpenId());
            extendParams.put("openIdSign", player.getOpenIdSign());
            extendParams.put("playerLevel", String.valueOf(player.getLevel()));
            extendParams.put("playerSign", player.getPlayerSign());
            extendParams.put("unionId", player.getUnionId());
            extendParams.put("accessToken", player.getAccessToken());
            extendParams.put("signTs", player.getSignTs());
            extendParams.put("displayName", player.getDisplayName());
            extendParams.put("level", player.getLevel());
            extendParams.put("hasAdult", authStatus);
            // The same platform_api_version value, 4, is sent with orders in getOrderExtParams.
            extendParams.put("platform_api_version", 4);

            ChannelLoginResult channelLoginResult = new ChannelLoginResult(extendParams);
            // The Huawei playerId is used as the channel user id.
            channelLoginResult.userId = player.getPlayerId();
            if (this.callback != null) {
                callback.onLogin(0L, "渠道登录成功", channelLoginResult, null);
            }
            K3Logger.d(K3LogMode.PAY, "用户授权成功,检测掉单情况...");
            // Once login has been reported, the helper queries purchases that were paid but not
            // consumed, so earlier unfinished orders can be found.
            HuaweiSdkHelper.queryConsumptionPurchases(currentActivity, null, false, false);
            if (this.analytics != null) {
                this.analytics.setUserId(player.getOpenId());
            }
        } catch (Exception e) {
            e.printStackTrace();
            K3Logger.d(K3LogMode.LOGIN_REGISTER, "commonLogin exception. " + e.getMessage());
            if (this.callback != null) {
                this.callback.onLogin(-1L, "渠道登录失败9", null, null);
            }
        }
    }

    @Override
    public OrderExtParams getOrderExtParams(Activity activity, KKKGameChargeInfo kkkGameChargeInfo) {
        // The only extra order parameter is the API version. If building the JSON throws, null is
        // returned.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("platform_api_version", 4);
            return new OrderExtParams(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void pay(Activity activity, KKKGameChargeInfo kkkGameChargeInfo, JSONObject extendParams) {
        K3Logger.d(K3LogMode.PAY, "huawei charge. " + kkkGameChargeInfo.toString());
        this.currentActivity = activity;
        HuaweiSdkHelper.pay(activity, kkkGameChargeInfo, new IResponse() {
            @Override
            public void onResponse(int resultCode, String errorMessage, Object o) {
                onPayResult(resultCode, errorMessage, (String) o);
            }

            public void onPayResult(int resultCode, String responseMessage, String callbackMessage) {
                // Only result 0 counts as paid; every other code, including a cancel, is reported
                // as -2 with the helper's message.
                if (resultCode == 0) {
                    if (callback != null) {
                        callback.onPayFinish(0L, responseMessage);
                    }
                } else {
                    if (callback != null) {
                        callback.onPayFinish(-2L, responseMessage);
                    }
                }
            }
        });
    }

    @Override
    public boolean isExitSupported() {
        return false;
    }

    @Override
    public boolean isAccountSwitchSupported() {
        return false;
    }

    @Override
    public void onRoleEnter(Activity activity, KKKGameRoleData kkkGameRoleData) {
        this.currentActivity = activity;
        if (this.analytics != null && kkkGameRoleData != null) {
            // 设置用户属性。
            this.analytics.setUserProfile("cur_server", kkkGameRoleData.getServerName());
            this.analytics.setUserProfile("pre_server", kkkGameRoleData.getPreServerName());

            Bundle paramsLogin = new Bundle();
            paramsLogin.putString("$RoleName", kkkGameRoleData.getRoleName());
            paramsLogin.putString("$Server", kkkGameRoleData.getServerName());
            // Optional role fields are added only when they are non-empty, so blank values never
            // reach the event.
            if (!TextUtils.isEmpty(kkkGameRoleData.getGender())) {
                paramsLogin.putString("$RoleGender", kkkGameRoleData.getGender());
            }
            if (!TextUtils.isEmpty(kkkGameRoleData.getFirstLogin())) {
                paramsLogin.putString("$FirstSignIn", kkkGameRoleData.getFirstLogin());
            }
            if (!TextUtils.isEmpty(kkkGameRoleData.getProfession())) {
                paramsLogin.putString("$RoleClass", kkkGameRoleData.getProfession());
            }
            if (!TextUtils.isEmpty(kkkGameRoleData.getPower())) {
                paramsLogin.putString("$Combat", kkkGameRoleData.getPower());
            }
            // The role level defaults to 0. A level such as "35" is sent as 35, while "abc", "" or
            // null make parseLong throw and leave 0.
            long level = 0;
            try {
                level = Long.parseLong(kkkGameRoleData.getRoleLevel());
            } catch (Exception e) {
                e.printStackTrace();
            }
            paramsLogin.putLong("$LevelId", level);
            this.analytics.onEvent("$SignInRole", paramsLogin);
        }
    }

    @Override
    public void onRoleCreate(Activity activity, KKKGameRoleData kkkGameRoleData) {
        this.currentActivity = activity;
        // Sends the preset create-role event with the name and server, plus the first-create,
        // gender and class fields when they are non-empty.
        if (this.analytics != null && kkkGameRoleData != null) {
            Bundle paramsCreate = new Bundle();
            paramsCreate.putString("$RoleName", kkkGameRoleData.getRoleName());
            paramsCreate.putString("$Server", kkkGameRoleData.getServerName());
            if (!TextUtils.isEmpty(kkkGameRoleData.getFirstCreate())) {
                paramsCreate.putString("$FirstCreate", kkkGameRoleData.getFirstCreate());
            }
            if (!TextUtils.isEmpty(kkkGameRoleData.getGender())) {
                paramsCreate.putString("$RoleGender", kkkGameRoleData.getGender());
            }
            if (!TextUtils.isEmpty(kkkGameRoleData.getProfession())) {
                paramsCreate.putString("$RoleClass", kkkGameRoleData.getProfession());
            }
            this.analytics.onEvent("$CreateRole", paramsCreate);
        }
    }

    @Override
    public void onRoleLevelUp(Activity activity, KKKGameRoleData kkkGameRoleData) {
        // Only the current activity is recorded; no analytics event is sent for a level-up.
        this.currentActivity = activity;
    }

    @Override
    public void showBuoy(Activity activity) {
        this.currentActivity = activity;
        if (this.buoyClient != null) {
            this.buoyClient.showFloatWindow();
        }
    }

    @Override
    public void hideBuoy(Activity activity) {
        this.currentActivity = activity;
        if (this.buoyClient != null) {
            this.buoyClient.hideFloatWindow();
        }
    }

    @Override
    public void onDestroy(final Activity activity) {
        this.currentActivity = activity;
        // Reports player info through the helper, then releases the update client's callback if
        // init created one.
        HuaweiSdkHelper.reportPlayerInfo();
        if (this.updateClient != null) {
            this.updateClient.releaseCallBack();
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Forwards every activity result to the helper so it can match the request codes it used
        // for its own screens.
        HuaweiSdkHelper.handleActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public boolean isExitEnabled(Activity activity) {
        // Exit is allowed only when the helper reports the user as verified.
        return HuaweiSdkHelper.isUserVerified(activity);
    }

    @Override
    public void openForum(Activity activity) {
        // Returns without opening the forum until an activity has been recorded and the game
        // config has been set.
        if (this.currentActivity == null || this.gameConfig == null) {
            return;
        }
        // The game opens the forum for a signed-in player, so this is never the logout page.
        HuaweiSdkHelper.openForum(activity, false);
    }


}
