/*
 * Connects the game's channel calls to ZSDK. init reads the app id from the manifest and waits
 * 1000 ms on the main thread before registering zsdkCallback and starting ZSDK. It hands that
 * start the Activity held in currentActivity at that moment, and almost every action and lifecycle
 * method updates that field. zsdkCallback turns ZSDK login, logout and pay events into callback
 * codes: 0 for success, -1 for a login failure and -2 for a payment failure. exit hands the exit
 * dialog to ZSDK and reports the player's choice.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.content.Intent;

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

import com.zsdk.openapi.ZSDK;
import com.zsdk.sdklib.open.IZSDKCallback;
import com.zsdk.sdklib.open.IZSDKExitCallback;
import com.zsdk.sdklib.open.IZSDKInitCallback;
import com.zsdk.sdklib.open.reqinfo.OrderReq;
import com.zsdk.sdklib.open.reqinfo.RoleInfoReq;
import com.zsdk.sdklib.open.respinfo.UserResp;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhileChannel extends BaseChannel {

    /**
     * Null until init runs. A pay call before init would build the CP info as "null||<orderId>".
     */
    private String appId;

    @Override
    public String getVersion() {
        return "4.0.3";
    }

    @Override
    public String getChannelName() {
        return "zhile";
    }

    @Override
    public void init(Activity mAct, KKKGameInitInfo initInfo, IFuseResponse response) {
        K3Logger.d(K3LogMode.INIT,"zhile init");
        // callback is assigned through super.init, so it must come before the delayed block that
        // reports onInit.
        super.init(mAct, initInfo, response);
        // Read from manifest metadata. It is used only to build the CP info in pay.
        appId = MetaDataUtil.getZhiLeAppId(mAct);
        // ZSDK init is deferred by 1000 ms and reports onInit. It uses currentActivity as it
        // stands when the delay ends, not mAct.
        K3MainThreadExecutor.executeDelayed(new Runnable() {
            @Override
            public void run() {
                // The listener is registered in the same run, before initSDK, so login, logout and
                // pay events from ZSDK go to zsdkCallback.
                ZSDK.getInstance().setZSDKCallback(zsdkCallback);
                ZSDK.getInstance().initSDK(currentActivity, new IZSDKInitCallback() {
                    @Override
                    public void onInitResponse(int code, String msg) {
                        K3Logger.d(K3LogMode.INIT,"onInitResponse code : " + code + " , msg : " + msg);
                        // Only code 1 counts as success; any other code, for example 0 or -1, is
                        // reported as onInit(-1).
                        if(code == 1){
                            if(callback != null){
                                callback.onInit(0L, "初始化成功");
                            }
                        }else {
                            if(callback != null){
                                callback.onInit(-1L, "初始化失败");
                            }
                        }
                    }
                });
            }
        },1000L);
    }

    @Override
    public void login(Activity mAct, LoginInfo loginInfo) {
        K3Logger.d("zhile init");
        currentActivity = mAct;
        // currentActivity is updated here as in the other entry points, so the delayed init and
        // any later use see the latest Activity.
        ZSDK.getInstance().login(mAct);
    }

    @Override
    public void pay(Activity mAct, KKKGameChargeInfo orderinfo, JSONObject extension) {
        K3Logger.d("zhile charge");
        currentActivity = mAct;
        OrderReq orderReq = new OrderReq();
        // Amount and order id are passed to ZSDK unchanged; the description comes from getDes.
        orderReq.setAmount(orderinfo.getAmount());
        orderReq.setOrderId(orderinfo.getOrderId());
        orderReq.setGoodsName(orderinfo.getProductName());
        orderReq.setGoodsDesc(orderinfo.getDes());
        // For example, an appId "A1" and an order id "O9" give the CP info "A1||O9".
        orderReq.setCpInfo(appId + "||" + orderinfo.getOrderId());
        ZSDK.getInstance().pay(mAct,orderReq);
    }

    @Override
    public void reLogin(Activity mAct) {
        K3Logger.d("zhile reLogin");
        currentActivity = mAct;
        ZSDK.getInstance().logout(mAct);
    }

    @Override
    public void onRoleEnter(Activity mAct, KKKGameRoleData roleinfo) {
        currentActivity = mAct;
        submitRoleInfo(roleinfo, 1);
    }

    @Override
    public void onRoleCreate(Activity mAct, KKKGameRoleData roleinfo) {
        currentActivity = mAct;
        submitRoleInfo(roleinfo, 3);
    }

    @Override
    public void onRoleLevelUp(Activity mAct, KKKGameRoleData roleinfo) {
        currentActivity = mAct;
        submitRoleInfo(roleinfo, 2);
    }

    /**
     * type 3 is sent on create, 1 on role enter and 2 on level up. The balance is always sent as
     * 0.
     */
    private void submitRoleInfo(KKKGameRoleData roleinfo, int type) {
        RoleInfoReq roleInfoReq = new RoleInfoReq();
        roleInfoReq.setBalance(0);
        roleInfoReq.setRoleId(roleinfo.getRoleId());
        roleInfoReq.setRoleName(roleinfo.getRoleName());
        // The role level and VIP level strings must be decimal integers, so "12" gives 12. A null
        // or non-numeric value throws NumberFormatException, which is not caught here, and
        // setRoleData is then never called.
        roleInfoReq.setRoleLevel(Integer.parseInt(roleinfo.getRoleLevel()));
        roleInfoReq.setRoleVipLevel(Integer.parseInt(roleinfo.getVipLevel()));
        roleInfoReq.setZone(roleinfo.getServerId());
        roleInfoReq.setZoneName(roleinfo.getServerName());
        // The type code, 3, 1 or 2, is the only field that tells ZSDK which role event this is.
        roleInfoReq.setType(type);
        ZSDK.getInstance().setRoleData(roleInfoReq);
    }

    @Override
    public void onStart(Activity activity) {
        // Each lifecycle hook records its Activity first, so the delayed initSDK in init uses
        // whichever Activity was seen last.
        currentActivity = activity;
        ZSDK.getInstance().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        currentActivity = activity;
        ZSDK.getInstance().onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        currentActivity = activity;
        ZSDK.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        currentActivity = activity;
        ZSDK.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        currentActivity = activity;
        ZSDK.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        currentActivity = activity;
        ZSDK.getInstance().onDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode,
                  Intent data) {
        currentActivity = activity;
        ZSDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // No Activity is available here, so currentActivity is left as it was.
        ZSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public boolean isExitSupported() {
        // Always true, because exit always hands exit to ZSDK.onExit.
        return true;
    }

    @Override
    public boolean exit(Activity activity) {
        currentActivity = activity;
        // The choice comes back asynchronously: cancel gives -1 ("continue game") and confirm
        // gives 0. The method returns true before either one.
        ZSDK.getInstance().onExit(activity, new IZSDKExitCallback() {
            @Override
            public void onCancel() {
                if(callback != null){
                    callback.onExit(-1L, "继续游戏");
                }
            }

            @Override
            public void onExit() {
                if(callback != null){
                    callback.onExit(0L, "游戏退出");
                }
            }
        });
        return true;
    }

    /**
     * Registered only once the delayed init runs, so ZSDK events that arrive before then are not
     * reported through this listener.
     */
    private IZSDKCallback zsdkCallback = new IZSDKCallback() {
        @Override
        public void onLoginSuccess(UserResp userResp) {
            K3Logger.d(K3LogMode.LOGIN_REGISTER,"zhile onLoginSuccess");
            JSONObject jsonObject = new JSONObject();
            try {
                // Only the token goes into the payload, and the user id is set on the result from
                // getUid.
                jsonObject.put("token", userResp.getToken());
                ChannelLoginResult channelLoginResult = new ChannelLoginResult(jsonObject);
                channelLoginResult.userId = userResp.getUid();
                if(callback != null){
                    callback.onLogin(0L, "渠道登录成功", channelLoginResult, null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLoginFailure(int code, String msg) {
            K3Logger.d(K3LogMode.LOGIN_REGISTER,"zhile onLoginFailure. code : " + code + " msg : " + msg);
            if(callback != null){
                callback.onLogin(-1L, "渠道登录失败", null, null);
            }
        }

        @Override
        public void onLogout() {
            K3Logger.d("zhile onLogout");
            if(callback != null){
                callback.onLogout(0L, "账号登出");
            }
        }

        @Override
        public void onPayResponse() {
            K3Logger.d(K3LogMode.PAY,"zhile onPayResponse");
            if(callback != null){
                // ZSDK passes no order data with a successful payment, so the game gets code 0
                // with a null payload.
                callback.onPayFinish(0L, null);
            }
        }

        @Override
        public void onPayFailure(int code, String msg) {
            K3Logger.d(K3LogMode.PAY,"zhile onPayFailure. code : " + code + " , msg : " + msg);
            if(callback != null){
                // Payment failure is -2, the same code ZhijinChannel uses, and the channel's own
                // code and message go only to the log.
                callback.onPayFinish(-2L, null);
            }
        }
    };
}
