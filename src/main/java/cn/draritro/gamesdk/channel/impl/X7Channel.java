/*
 * Connects the game SDK to SMPlatformManager for the "x7" channel. init starts the SDK with the
 * app key, and login stores tokenKey and sends it as the channel result. getOrderExtParams builds
 * the order parameters and caches gameGuid. pay then reads the server's game_sign and starts the
 * SDK payment. getOrderExtParams has to run before pay for the guid to be set. Role enter and
 * level-up report role data, and exit goes through the SDK's exit dialog with the result sent via
 * onExit.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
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
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.channel.BaseChannel;

import com.smwl.smsdk.abstrat.SMInitListener;
import com.smwl.smsdk.abstrat.SMLoginListener;
import com.smwl.smsdk.abstrat.SMLoginOutListener;
import com.smwl.smsdk.abstrat.SMPayListener;
import com.smwl.smsdk.app.SMPlatformManager;
import com.smwl.smsdk.bean.PayInfo;
import com.smwl.smsdk.bean.RoleInfo;
import com.smwl.smsdk.bean.SMUserInfo;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * X7渠道
 */

public class X7Channel extends  BaseChannel{

    /**
     * tokenKey is set by a successful login. gameGuid is set only in getOrderExtParams and read later
     * by pay. gameSign is reset on every pay.
     */
    private String tokenKey;
    private String gameGuid;
    private String gameSign;//签名串

    @Override
    public void init(Activity activity, KKKGameInitInfo initInfo, IFuseResponse callback) {
        super.init(activity, initInfo, callback);
        String mAppKey = MetaDataUtil.getAppkey(activity);
        K3Logger.d( "x7 init. appKey=" + mAppKey);
        // An SDK onFail and an exception thrown by init both report onInit -1 to the game. Only
        // the log tells the two apart.
        try {
            SMPlatformManager.getInstance()
                    .init(activity, mAppKey, new SMInitListener() {
                        @Override
                        public void onSuccess() {
                            K3Logger.d("x7 初始化回调 onSuccess");
                            if(X7Channel.this.callback != null) {
                                X7Channel.this.callback.onInit(0L, "初始化成功");
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            K3Logger.d("x7 初始化回调 onFail " + msg);
                            if(X7Channel.this.callback != null) {
                                X7Channel.this.callback.onInit(-1L, "初始化失败");
                            }
                        }
                    });
        } catch (Exception e) {
            K3Logger.d( "x7 初始化失败，SDK异常：" + e.getMessage());
            if(this.callback != null){
                this.callback.onInit(-1L, "初始化失败");
            }
            e.printStackTrace();
        }
    }

    @Override
    public void login(Activity activity, LoginInfo loginInfo) {
        this.currentActivity = activity;
        SMPlatformManager.getInstance()
                .login(activity, new SMLoginListener() {
                    @Override
                    public void onLoginSuccess(SMUserInfo smUserInfo) {
                        // The token is stored before the result is sent, and it is the only value
                        // in the login result, as {"tokenkey": ...}. If put fails, the empty
                        // object is still sent as a success.
                        tokenKey = smUserInfo.getTokenkey();
                        K3Logger.d("onLoginSuccess");
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("tokenkey", tokenKey);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if(X7Channel.this.callback != null) {
                            X7Channel.this.callback.onLogin(0L, "渠道登录成功", new ChannelLoginResult(jsonObject), null);
                        }


                    }

                    @Override
                    public void onLoginFailed(String msg) {

                        if(X7Channel.this.callback != null){
                            X7Channel.this.callback.onLogin(-1L, "渠道登录失败",null,null);
                        }
                        K3Logger.d("onLoginFailed" + msg);
                    }

                    // A cancel reaches the game just like a failure, with -1.
                    @Override
                    public void onLoginCancell(String msg) {
                        if(X7Channel.this.callback != null){
                            X7Channel.this.callback.onLogin(-1L, "渠道登录失败",null,null);
                        }
                        K3Logger.d("onLoginCancell" + msg);
                    }

                    // Logout events come through this listener, which is registered at login. The
                    // SDK's current session is exited before onLogout 0 is sent.
                    @Override
                    public void onLogoutSuccess() {
                        K3Logger.d("onLogoutSuccess");
                        SMPlatformManager.getInstance().smExitCurrent();
                        if(X7Channel.this.callback != null){
                            X7Channel.this.callback.onLogout(0L,"账号登出");
                        }

                    }
                });
      }

    @Override
    public void logout(Activity activity) {
        this.currentActivity = activity;
        K3Logger.d("x7 logout");
        // Sends no callback itself. The logout result reaches the game only through
        // onLogoutSuccess in the login listener.
        SMPlatformManager.getInstance().logout();
    }

    @Override
    public OrderExtParams getOrderExtParams(Activity activity, KKKGameChargeInfo chargeInfo) {
        // Returns null, after logging, when getGameGuid() is null or building the JSON fails.
        // Otherwise the guid is cached for pay and sent with the server name, price, product name
        // and platform_api_version 3.
        if (getGameGuid() != null) {
            try {
                gameGuid = getGameGuid();
                JSONObject obj = new JSONObject();
                obj.put("game_area", chargeInfo.getServerName());
                // The amount is divided by 100 and formatted with two decimals. For example, 1990
                // becomes "19.90".
                obj.put("game_price", new DecimalFormat("0.00").format(chargeInfo.getAmount() / 100f));
                obj.put("game_guid", gameGuid);
                obj.put("subject", chargeInfo.getProductName());
                obj.put("platform_api_version",3);
                return new OrderExtParams(obj);
            } catch (JSONException e) {
                e.printStackTrace();
                K3Logger.e(K3LogMode.PAY, "x7 获取额外参数异常：" + e.getMessage());
            }
        }
        K3Logger.e(K3LogMode.PAY, "x7 获取额外参数为空");
        return null;
    }

    @Override
    public void pay(final Activity activity, KKKGameChargeInfo chargeInfo, JSONObject extJson) {
        K3Logger.d(K3LogMode.PAY, "x7 charge");
        this.currentActivity = activity;
        // A null charge info or extJson makes the call return silently, with no onPayFinish.
        if (chargeInfo == null || extJson == null) {
            return;
        }
        // Cleared on every order, so a sign from an earlier order never carries over. If
        // ext_channel_resp or its game_sign is missing, an empty sign is sent.
        gameSign = "";
        try {
            if (extJson.has("ext_channel_resp")) {
                // The charge state is set only when the server response part is present.
                chargeInfo.setState(true);
                final JSONObject signObject = extJson.getJSONObject("ext_channel_resp");
                K3Logger.d("signObject: " + signObject.toString());

                if (signObject.has("game_sign")) {
                    gameSign = signObject.getString("game_sign");
                    K3Logger.d("game_sign: " + gameSign);
                }

            }
        } catch (JSONException e) {
            // A JSON error is only printed. Payment still goes ahead with whatever sign was read
            // before it, which is empty unless game_sign was already parsed.
            e.printStackTrace();
        }

        final PayInfo payInfo = new PayInfo();
        payInfo.setExtends_info_data(chargeInfo.getCallBackInfo());
        payInfo.setGame_level(chargeInfo.getRoleLevel());
        payInfo.setGame_role_id(chargeInfo.getRoleId());
        payInfo.setGame_role_name(chargeInfo.getRoleName());
        payInfo.setGame_area(chargeInfo.getServerName());
        // Uses the guid cached by getOrderExtParams. It is null if getOrderExtParams has not run before this
        // order.
        payInfo.setGame_guid(gameGuid);
        payInfo.setGame_orderid(chargeInfo.getOrderId());
        // Same two-decimal price string as in getOrderExtParams, e.g. 600 becomes "6.00".
        payInfo.setGame_price(new DecimalFormat("0.00").format(chargeInfo.getAmount() / 100f));
        payInfo.setNotify_id("-1");
        payInfo.setSubject(chargeInfo.getProductName());
        payInfo.setGame_sign(gameSign);
        K3Logger.d( payInfo.toString());
        // The SDK pay call is posted to the activity's UI thread. Its listener reports the pay
        // result: 0 when paid, -2 on failure or cancel.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SMPlatformManager.getInstance().pay(activity, payInfo, new SMPayListener() {
                    @Override
                    public void onPaySuccess(Object result) {
                        K3Logger.d("回调了成功：" + ((String) result));
                        if (X7Channel.this.callback != null) {
                            X7Channel.this.callback.onPayFinish(0L, null);
                        }
                    }

                    @Override
                    public void onPayFailed(Object result) {
                        K3Logger.d("回调了失败:" + ((String) result));
                        if (X7Channel.this.callback != null) {
                            X7Channel.this.callback.onPayFinish(-2L, null);
                        }
                    }

                    @Override
                    public void onPayCancell(Object result) {
                        K3Logger.d("回调了取消：" + ((String) result));
                        if (X7Channel.this.callback != null) {
                            X7Channel.this.callback.onPayFinish(-2L, null);
                        }
                    }
                });
            }
        });

    }


    /**
     * Role enter and level-up both send the full role info. Role creation sends nothing.
     */
    @Override
    public void onRoleEnter(Activity activity, KKKGameRoleData roleData) {
        submitRoleInfo(activity,roleData);
    }

    @Override
    public void onRoleCreate(Activity activity, KKKGameRoleData roleData) {

    }

    @Override
    public void onRoleLevelUp(Activity activity, KKKGameRoleData roleData) {
        submitRoleInfo(activity,roleData);
    }

    /**
     * 上报角色信息
     *
     * @param activity
     * @param roleData
     */
    private void submitRoleInfo(Activity activity,KKKGameRoleData roleData) {

        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setGame_area(roleData.getServerName());
        // An empty or null server id is sent as "-1". The same placeholder is used for the power,
        // stage and total charge below.
        if (TextUtils.isEmpty(roleData.getServerId())) {
            roleInfo.setGame_area_id("-1");
        } else {
            roleInfo.setGame_area_id(roleData.getServerId());
        }

        // Reads getGameGuid() directly, not the field cached by getOrderExtParams.
        roleInfo.setGame_guid(getGameGuid());
        roleInfo.setGame_role_id(roleData.getRoleId());
        roleInfo.setGame_role_name(roleData.getRoleName());
        roleInfo.setRoleLevel(roleData.getRoleLevel());

        // A power of "0" counts as missing, like an empty one. For example, "0" and "" both become
        // "-1", while "1200" is sent as is.
        if (TextUtils.isEmpty(roleData.getPower()) || TextUtils.equals("0", roleData.getPower())) {
            roleInfo.setRoleCE("-1");
        } else {
            roleInfo.setRoleCE(roleData.getPower());
        }

        if (TextUtils.isEmpty(roleData.getStage())) {
            roleInfo.setRoleStage("-1");
        } else {
            roleInfo.setRoleStage(roleData.getStage());
        }

        if(TextUtils.isEmpty(roleData.getTotalCharge())){
            roleInfo.setRoleRechargeAmount("-1");
        }else{
            roleInfo.setRoleRechargeAmount(roleData.getTotalCharge());
        }

        // Sent to the SDK with the activity passed into the role event.
        SMPlatformManager.getInstance().smAfterChooseRoleSendInfo(activity, roleInfo);
    }

    @Override
    public String getVersion() {
        return "7.56.1";
    }

    @Override
    public String getChannelName() {
        return "x7";
    }

    @Override
    public boolean isExitSupported() {
        // True because exit() hands the exit dialog to the SDK.
        return true;
    }

    @Override
    public boolean exit(Activity activity) {
        // Success exits the SDK session and sends onExit 0. A failure or a cancel sends -1, with
        // different text, so the game can stay running.
        SMPlatformManager.getInstance().exitApp(new SMLoginOutListener() {
            @Override
            public void loginOutSuccess() {
                K3Logger.d("loginOutSuccess");
                SMPlatformManager.getInstance().smExitCurrent();
                if(X7Channel.this.callback != null){
                    X7Channel.this.callback.onExit(0L,"退出游戏");
                }
            }

            @Override
            public void loginOutFail(String msg) {
                K3Logger.d("loginOutFail : " + msg);
                if(X7Channel.this.callback != null){
                    X7Channel.this.callback.onExit(-1L,"退出游戏失败");
                }
            }

            @Override
            public void loginOutCancel() {
                K3Logger.d("loginOutCancel");
                if(X7Channel.this.callback != null){
                    X7Channel.this.callback.onExit(-1L,"继续游戏");
                }
            }
        });

        // Returns before the user answers. The real outcome arrives only later, through onExit.
        return true;
    }
}
