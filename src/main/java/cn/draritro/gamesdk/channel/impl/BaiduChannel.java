/*
 * Bridges the game's channel interface to BDGameSDK. init reads the legacy id pair and the key/id
 * pair from metadata, configures and starts the SDK, then registers the account-switch and
 * session-invalid listeners. The shared loginUid field is set by onLoginSuccess, reached from both
 * login and the floating-window switch, and pay sends it as the CP uid. Switching, session loss
 * and exit clear it. The SDK's integer result codes are turned into init, login, relogin, pay and
 * exit events on the inherited callback. Lifecycle methods forward to the analytics and ad-page
 * helpers created in initListeners and to the SDK.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.util.Log;

import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.thread.K3MainThreadExecutor;
import cn.draritro.gamesdk.base.entity.ChannelLoginResult;
import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.LoginInfo;
import cn.draritro.gamesdk.base.inter.IFuseResponse;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.channel.BaseChannel;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 百度渠道
 * </pre>
 */
public class BaiduChannel extends BaseChannel {

	/**
	 * Uid of the current SDK login. It is cleared on session loss, on switch codes -20 and -21,
	 * and on exit, so pay sends null if called before login or after any of these.
	 */
	private String loginUid;
    /**
     * Used when getKeyId returns null, in which case 0 and "" go into the SDK settings unchanged.
     */
    protected int appId = 0;
    protected String appKey = "";

    @Override
    public String getVersion() {
        return "4.4.7";
    }

    @Override
    public String getChannelName() {
        return "duoku";
    }

    @Override
    public void init(Activity activity, KKKGameInitInfo initInfo, IFuseResponse response) {
        super.init(activity, initInfo, response);
        BDGameSDK.initApplication(activity.getApplication());
        // When present, this pair is handed to the SDK before init; the code reads indexes 0 and 1
        // without checking the array length.
        String[] strings = MetaDataUtil.getBaiDuOldData(activity);
        if (strings != null) {
            BDGameSDK.oldDKSdkSetting(strings[0], strings[1]);
            K3Logger.d("oldappid = " + strings[0]);
        }

        // Index 0 must be numeric, because Integer.parseInt throws NumberFormatException otherwise
        // and init stops before BDGameSDK.init runs.
        String[] keyIdArr = MetaDataUtil.getKeyId(activity);
        if(keyIdArr!= null){
            appId = Integer.parseInt(keyIdArr[0]);
            appKey = keyIdArr[1];
        }
        BDGameSDKSetting bdGameSDKSetting = new BDGameSDKSetting();
        bdGameSDKSetting.setAppID(this.appId);
        bdGameSDKSetting.setAppKey(this.appKey);
        bdGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);

        // The SDK orientation follows the game's own landscape flag: true gives LANDSCAPE and
        // false gives PORTRAIT.
        if(initInfo.isLandScape()) {
            bdGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
        }else{
            bdGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);
        }
        
        // Any nonzero resultCode is reported as onInit(-1). Only 0 reports success and schedules
        // the announcement fetch.
        BDGameSDK.init(currentActivity, bdGameSDKSetting, new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                K3Logger.d("onResponse code : " + resultCode + " , desc : " + resultDesc);
                if (resultCode != 0) {
                    if (callback != null) {
                        callback.onInit(-1, "初始化失败");
                    }
                } else {
                    // 初始化成功
                    if (callback != null) {
                        callback.onInit(0, "初始化成功");
                    }
                    // The announcement request runs on the main thread 500 ms after a successful
                    // init, never on failure.
                    K3MainThreadExecutor.executeDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // 调用公告接口放在初始化成功后
                            K3Logger.d("获取公告");
                            BDGameSDK.getAnnouncementInfo(currentActivity);
                            K3Logger.d("获取公告end");
                        }
                    }, 500);
                }
            }
        });

    
       // Runs right after the init request is made, without waiting for its result, so the
       // listeners and helpers exist even if init later fails.
       initListeners( currentActivity );
    }
    
    /*
     * 统计与广告页
     */
    private ActivityAnalytics analytics;
    private ActivityAdPage adPage;
    private void initListeners( Activity activity ) {

        analytics = new ActivityAnalytics(activity);
        adPage = new ActivityAdPage(activity, new ActivityAdPage.Listener() {
            @Override
            public void onClose() {
            }
        });
        /***
         * 悬浮窗切换账号
         *
         */
        BDGameSDK.setSuspendWindowChangeAccountListener(currentActivity, new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                Log.i("123", "BDGameSDK.切换.onResponse");
                // Code 0 records the new uid in the shared CommonBackLoginInfo singleton and
                // reports a login with isChangeUser true. Code -21 reports relogin 1 and then
                // clears loginUid. Code -20 clears loginUid and falls through to default. Any
                // other code reports relogin 1 and keeps loginUid.
                switch (resultCode) {
                    case 0:
                        CommonBackLoginInfo commonBackLoginInfo= CommonBackLoginInfo.getInstance();
                        commonBackLoginInfo.userId = BDGameSDK.getLoginUid();
                        commonBackLoginInfo.isChangeUser = true;
                        
                        onLoginSuccess(true);
                        break;
                    case -21:
                        if (callback != null) {
                            callback.reloginOnFinish(1, "切换账号成功");
                        }
                        loginUid = null;
                        break;
                    case -20:
                        loginUid = null;
                    default:
                        if (callback != null) {
                            callback.reloginOnFinish(1, "切换账号成功");
                        }
                        break;
                }
            }
        });
        
        /***
         * 会话失效
         * 
         */
        BDGameSDK.setSessionInvalidListener( new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                // Only code 0 counts as an invalid session: it clears loginUid and reports relogin
                // code 3. Other codes are ignored.
                if(resultCode==0){
                    loginUid = null;
                    K3Logger.d("setSessionInvalidListener 用户回话失效");
                    if (callback != null) {
                        callback.reloginOnFinish(3, "切换账号成功");
                    }
                }
            }
        });
        
    }

    @Override
    public void login(Activity activity, LoginInfo loginInfo) {
        BDGameSDK.login(activity, new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
            	// A cancel (-20) and any other nonzero code both report onLogin(-1) with null
            	// results. Only 0 continues to onLoginSuccess(false).
            	if(resultCode  == -20){ // 取消登录
            		K3Logger.d("取消登录");
            		if (callback != null) {
                        callback.onLogin(-1, "渠道登录失败",null,null);
                    }
            	}else if(resultCode  == 0){ // 登录成功
            		K3Logger.d("登录成功");
            		onLoginSuccess(false);
            	}else{
            		K3Logger.d("登录失败");
            		if (callback != null) {
                        callback.onLogin(-1, "渠道登录失败",null,null);
                    }
            	}
            }
        });
    }

    /**
     * Shared by normal login (false) and the floating-window switch (true). It refreshes loginUid
     * from the SDK before building the result.
     */
    private void onLoginSuccess(boolean isChangeUser) {
        loginUid = BDGameSDK.getLoginUid();//会变化,用户切换,用来退出,或者需要判断切换的是否同一个用户
        JSONObject jsonObject = new JSONObject();
        // The AppID and AccessToken JSON is handed over as channel data. A JSONException is only
        // printed, so the result can lack fields.
        try {
            jsonObject.put("AppID",appId);
            jsonObject.put("AccessToken",BDGameSDK.getLoginAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ChannelLoginResult channelLoginResult = new ChannelLoginResult(jsonObject);

        // The uid serves as both id and name because no user name is read from the SDK here.
        channelLoginResult.userId = loginUid;//账号uid
        channelLoginResult.userName = loginUid;
        channelLoginResult.isChangeUser = isChangeUser;

        if (callback != null) {
            callback.onLogin(0, "渠道登录成功", channelLoginResult, null);
        }

        // The float view is shown on the main thread after the login callback. Exceptions are
        // caught, so a failure there does not undo the reported login.
        K3MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BDGameSDK.showFloatView(BaiduChannel.this.currentActivity);
                }catch (Exception e){
                    e.printStackTrace();
                    K3Logger.d("showFloatView exception");
                }
            }
        });
    }

    @Override
    public void pay(Activity activity, KKKGameChargeInfo chargeInfo, JSONObject cpInfo) {
        K3Logger.d("chargeInfo = " + chargeInfo.toString());
        String callBackInfo = chargeInfo.getCallBackInfo();
		        
        PayOrderInfo payOrderInfo = new PayOrderInfo();
        payOrderInfo.setCooperatorOrderSerial(chargeInfo.getOrderId());
        payOrderInfo.setProductName(chargeInfo.getProductName());
        // Amounts of at least 100 go to setTotalPriceCent directly. Smaller amounts send 0 there
        // and pass the rate as the ratio instead. For example, 600 gives TotalPriceCent 600, while
        // 50 gives TotalPriceCent 0 and ratio = getRate().
        if(chargeInfo.getAmount()>=100){
        	payOrderInfo.setTotalPriceCent(chargeInfo.getAmount());
        }else{
        	payOrderInfo.setTotalPriceCent(0);
        	payOrderInfo.setRatio(chargeInfo.getRate());
        }
        payOrderInfo.setExtInfo(callBackInfo);
        // This is whatever loginUid holds at call time and may be null.
        payOrderInfo.setCpUid(loginUid);
        K3Logger.d("payOrderInfo : "+ 
        		" CooperatorOrderSerial = "+payOrderInfo.getCooperatorOrderSerial()+
        		"  ProductName = "+payOrderInfo.getProductName()+
        		" TotalPriceCent =  "+payOrderInfo.getTotalPriceCent()+
        		" ExtInfo = "+payOrderInfo.getExtInfo());
        BDGameSDK.pay(activity, payOrderInfo, null, new IResponse<PayOrderInfo>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
                String information = "";

                // 0 maps to onPayFinish(0). Cancel (-30), failure (-31) and submitted-but-unknown
                // (-32) all map to -2. Any other code is only logged and fires no callback.
                switch (resultCode) {
                    case 0:
                        information = "支付成功:" + resultDesc;

                        if (callback != null) {
                            callback.onPayFinish(0, null);
                        }
                        break;
                    case -30:
                        information = "取消支付";
                        if (callback != null) {
                            callback.onPayFinish(-2, null);
                        }
                        break;
                    case -32:
                        information = "订单已经提交，支付结果未知";
                        if (callback != null) {
                            callback.onPayFinish(-2, null);
                        }
                        break;
                    case -31:
                        information = "支付失败：" + resultDesc;
                        if (callback != null) {
                            callback.onPayFinish(-2, null);
                        }
                        break;
                    default:
                        break;
                }

                K3Logger.d("支付结果--" + information);
            }

        });
    }

    @Override
    public void onRoleEnter(Activity activity, KKKGameRoleData kkkGameRoleData) {

    }

    @Override
    public void onRoleCreate(Activity activity, KKKGameRoleData kkkGameRoleData) {

    }

    @Override
    public void onRoleLevelUp(Activity activity, KKKGameRoleData kkkGameRoleData) {

    }
    
    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // The helpers are forwarded only if initListeners has created them. The SDK is notified
        // last.
        if (analytics != null) {
            analytics.onResume();
        }

        if (adPage != null) {
            adPage.onResume();
        }
        BDGameSDK.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause( activity );
        if (adPage != null) {
            adPage.onPause();
        }

        if (analytics != null) {
            analytics.onPause();
        }
        BDGameSDK.onPause(activity);
    }
    
    @Override
    public void onStop(Activity activity) {
        super.onStop( activity );
        if (adPage != null) {
            adPage.onStop();
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy( activity );
        // Closes the float view that onLoginSuccess opens.
        BDGameSDK.closeFloatView(activity);
        
        if (adPage != null) {
            adPage.onPause();
        }
    
    }
    
    @Override
    public boolean isExitSupported() {
        // Tells callers to route exit through exit() below.
        return true;
    }

    @Override
    public boolean exit(Activity activity) {

        // loginUid is cleared and onExit(0) reported only when the SDK invokes onGameExit. exit
        // itself returns true at once, whatever the player chooses.
        BDGameSDK.gameExit(activity, new OnGameExitListener() {
            @Override
            public void onGameExit() {
            	loginUid = null;
                if (callback != null) {
                    callback.onExit(0, "游戏退出");
                }
            }
        });
        return true;
    }
}
