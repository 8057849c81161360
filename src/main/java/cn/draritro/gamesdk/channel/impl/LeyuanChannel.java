/*
 * Connects the game SDK to the MetaApi SDK for the "233leyuan" channel, turning its init, account,
 * login and pay callbacks into IFuseResponse calls. init must run first: it reads the app key,
 * starts the SDK, and registers accountListener. The cached userInfo is shared by the account
 * listener, login and pay. Login and account changes set it, a logout event clears it, and pay
 * refuses to run without it. onDestroy unregisters the same listener instance that init
 * registered.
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
import cn.draritro.gamesdk.base.inter.IFuseResponse;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.channel.BaseChannel;

import com.meta.android.mpg.account.callback.AccountChangedListener;
import com.meta.android.mpg.account.callback.LoginResultCallback;
import com.meta.android.mpg.account.model.UserInfo;
import com.meta.android.mpg.common.MetaApi;
import com.meta.android.mpg.initialize.InitCallback;
import com.meta.android.mpg.payment.callback.PayResultCallback;
import com.meta.android.mpg.payment.model.PayInfo;

import org.json.JSONObject;

/**
 * 233乐园渠道
 */

public class LeyuanChannel extends BaseChannel {

    //登录信息
    private UserInfo userInfo = null;


    @Override
    public String getVersion() {
        return "3.0.1";
    }

    @Override
    public String getChannelName() {
        return "233leyuan";
    }

    @Override
    public void init(Activity activity, KKKGameInitInfo initInfo, IFuseResponse callback) {
        K3Logger.d(K3LogMode.INIT, "233leyuan init");
        super.init(activity, initInfo, callback);
        // TextUtils.isEmpty treats null like "", so either one stops init here. In that case the
        // SDK is never initialized, the account listener below is never registered, and the game
        // only gets onInit -1.
        String appkey = MetaDataUtil.get233LeyuanParams(activity);
        if(TextUtils.isEmpty(appkey)){
            K3Logger.d(K3LogMode.INIT, "233leyuan init -> 初始化失败，appKey为空");
            if(this.callback != null){
                this.callback.onInit(-1L, "初始化失败，appKey为空");
            }
            return;
        }
        K3Logger.d(K3LogMode.INIT, "233leyuan init. appKey=" + appkey);
        //初始化
        MetaApi.initMetaSdk(activity.getApplication(), appkey, new InitCallback() {
            // Init results reach the game later, through onInit. Success gives 0 and failure gives
            // -1.
            @Override
            public void onInitializeSuccess() {
                K3Logger.d(K3LogMode.INIT, "233leyuan onInitializeSuccess");
                if(LeyuanChannel.this.callback != null){
                    LeyuanChannel.this.callback.onInit(0L, "初始化成功");
                }
            }

            @Override
            public void onInitializeFail(int errCode, String errMsg) {
                // The SDK's error code and message go only to the log. The game always gets the
                // same -1 and fixed text.
                K3Logger.d(K3LogMode.INIT, "233leyuan onInitializeFail. code:" + errCode + " msg:" + errMsg);
                if(LeyuanChannel.this.callback != null){
                    LeyuanChannel.this.callback.onInit(-1L, "初始化失败");
                }
            }
        });

        //注册账号监听
        MetaApi.registerAccountChangedListener(accountListener);
    }

    /**
     * This one instance is passed both to register in init and to unregister in onDestroy, so it
     * must not be replaced. Both events send onLogout with code 0. A changed account also replaces
     * the cached user, so the next login call hands back that user without opening the SDK login.
     */
    private AccountChangedListener accountListener = new AccountChangedListener() {
        @Override
        public void onAccountChanged(UserInfo userInfo) {
            K3Logger.d(K3LogMode.NONE, "233leyuan onAccountChanged");
            LeyuanChannel.this.userInfo = userInfo;
            if(LeyuanChannel.this.callback != null){
                LeyuanChannel.this.callback.onLogout(0L, "账号注销");
            }
        }

        @Override
        public void onAccountLogout() {
            K3Logger.d(K3LogMode.NONE, "233leyuan onAccountLogout");
            LeyuanChannel.this.userInfo = null;
            if(LeyuanChannel.this.callback != null){
                LeyuanChannel.this.callback.onLogout(0L, "账号注销");
            }
        }
    };

    @Override
    public void login(Activity activity, LoginInfo info) {
        K3Logger.d(K3LogMode.LOGIN_REGISTER, "233leyuan login");
        // A user cached by an earlier login or an account change is returned at once, with no SDK
        // call. Only onAccountLogout clears it.
        if(userInfo != null){
            onLoginResult(userInfo);
            return;
        }
        //渠道登录
        MetaApi.login(activity, new LoginResultCallback() {
            @Override
            public void loginSuccess(UserInfo userInfo) {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "233leyuan login -> loginSuccess");
                // The user is cached before reporting, so pay and later login calls can use it.
                LeyuanChannel.this.userInfo = userInfo;
                onLoginResult(userInfo);
            }

            @Override
            public void loginFail(int errCode, String errMsg) {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "233leyuan login -> loginFail. errCode:" + errCode + " errMsg:" + errMsg);
                if(callback != null){
                    callback.onLogin(-1L, "渠道登录失败", null, null);
                }
            }
        });


    }

    /**
     * Builds the channel result from the SDK user: a JSON object with "uid" and "sid", plus userId
     * set to uid. Both the cached path and the fresh login path in login() end here.
     */
    public void onLoginResult(UserInfo userInfo){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", userInfo.uid);
            jsonObject.put("sid", userInfo.sid);
            ChannelLoginResult loginResult = new ChannelLoginResult(jsonObject);
            loginResult.userId = userInfo.uid;
            // Concatenating with "" turns a null name into the text "null" rather than a null
            // field.
            loginResult.userName = "" + userInfo.userName;
            if (callback != null) {
                callback.onLogin(0L, "渠道登录成功", loginResult, null);
            }
        }catch (Exception e){
            // Any exception here, such as a null userInfo, is only logged. The game then receives
            // no onLogin callback at all.
            e.printStackTrace();
            K3Logger.d(K3LogMode.LOGIN_REGISTER, "233leyuan login -> loginSuccess. Exception:" + e.getMessage());
        }
    }

    @Override
    public void pay(Activity activity, KKKGameChargeInfo chargeInfo, JSONObject extJson) {
        K3Logger.d(K3LogMode.PAY, "233leyuan charge");
        this.currentActivity = activity;
        // Without a logged-in user the call returns silently, and no onPayFinish is sent.
        if(userInfo == null){
            K3Logger.d(K3LogMode.PAY, "233leyuan charge. 未登录");
            return;
        }
        // The amount is passed through unchanged. The count is fixed at 1, and the player's uid
        // travels as the CP extra field.
        PayInfo payInfo = new PayInfo.Builder()
                .setCpOrderId(chargeInfo.getOrderId())
                .setProductCode(chargeInfo.getProductIdCp())
                .setProductName(chargeInfo.getProductName())
                .setPrice(chargeInfo.getAmount())
                .setProductCount(1)
                .setCpExtra(userInfo.uid)
                .build();
        K3Logger.d(K3LogMode.PAY, "233leyuan charge. " + payInfo.toString() );
        MetaApi.pay(this.currentActivity, payInfo, new PayResultCallback() {
            @Override
            public void onPayResult(int errCode, String errMsg) {
                K3Logger.d(K3LogMode.PAY, "233leyuan charge -> onPayResult. code:" + errCode +" msg:"+errMsg);
                // Only code 0 counts as paid. Every other code, including a cancel, is reported as
                // -2.
                if(errCode == 0) {
                    if(callback != null){
                        callback.onPayFinish(0L, null);
                    }
                } else {
                    if(callback != null){
                        callback.onPayFinish(-2L, null);
                    }
                }
            }
        });
    }

    /**
     * Role enter, create and level-up events are not reported to this channel.
     */
    @Override
    public void onRoleEnter(Activity activity, KKKGameRoleData roleData) {

    }

    @Override
    public void onRoleCreate(Activity activity, KKKGameRoleData roleData) {

    }

    @Override
    public void onRoleLevelUp(Activity activity, KKKGameRoleData roleData) {

    }

    /**
     * Exit is not handled by the channel. exit() accordingly returns false without calling the
     * SDK.
     */
    @Override
    public boolean isExitSupported() {
        return false;
    }

    @Override
    public boolean exit(Activity activity) {
        return false;
    }

    @Override
    public void onDestroy(Activity activity) {
        // Unregisters the listener that init registered. If init returned early on an empty key,
        // it was never registered.
        this.currentActivity = activity;
        //反注册账号监听
        MetaApi.unregisterAccountChangedListener(accountListener);
    }
}
