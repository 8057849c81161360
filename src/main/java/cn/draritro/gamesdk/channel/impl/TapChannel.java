/*
 * Connects the SDK's channel hooks to the TapTap login helper. init reads two parameters through
 * MetaDataUtil: a client id and a flag that turns on a test-qualification check. It then
 * initializes TapLoginHelper. login starts authorization. loginCallback either runs the
 * qualification check first or goes straight to notifyLoginSuccess, which packs the current
 * profile and access token into a JSON object for callback.onLogin. pay only hands off to
 * ChannelPayUtil when the extension's channel block asks for charge type 1.
 * needQualificationCheck, chargeType and payChannelId are instance state set by init and pay and
 * read later by the callbacks.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import cn.draritro.component.tools.category.K3JSONObjectCategoryKt;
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
import cn.draritro.gamesdk.channel.util.ChannelPayUtil;

import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.Profile;
import com.taptap.sdk.TapLoginHelper;
import com.taptap.sdk.net.Api;

import org.json.JSONException;
import org.json.JSONObject;

public class TapChannel extends BaseChannel {

    //是否需要检测该玩家具备篝火测试资格 1是，0否
    private boolean needQualificationCheck = false;

    /**
     * Both are read from the extension's channel block in pay and keep their values between calls.
     * A later extension without that block reuses the last values, and before any such block both
     * are 0.
     */
    private int chargeType;
    private int payChannelId;

    /**
     * A single callback instance that is registered again on every login. Success either runs the
     * qualification check or calls notifyLoginSuccess; cancel and error both report code -1 with
     * no result.
     */
    TapLoginHelper.TapLoginResultCallback loginCallback = new TapLoginHelper.TapLoginResultCallback() {
        @Override
        public void onLoginSuccess(AccessToken accessToken) {
            K3Logger.d(K3LogMode.LOGIN_REGISTER, "taptap login -> onLoginSuccess");
            if (needQualificationCheck) {
                checkTestQualification();
            } else {
                notifyLoginSuccess();
            }
        }

        @Override
        public void onLoginCancel() {
            K3Logger.d(K3LogMode.LOGIN_REGISTER, "taptap login -> onLoginCancel");
            if (callback != null) {
                callback.onLogin(-1, "渠道登录失败", null, null);
            }
        }

        @Override
        public void onLoginError(AccountGlobalError accountGlobalError) {
            K3Logger.d(K3LogMode.LOGIN_REGISTER, "taptap login -> AccountGlobalError. " + accountGlobalError.getMessage());
            if (callback != null) {
                callback.onLogin(-1, "渠道登录失败", null, null);
            }
        }
    };

    @Override public void init(final Activity activity, final KKKGameInitInfo kkkGameInitInfo, final IFuseResponse response) {
        K3Logger.d(K3LogMode.NONE, "taptap init");
        super.init(activity, kkkGameInitInfo, response);

        // Exactly two values are required: index 0 is the client id and index 1 the qualification
        // flag. A null array or any other length ends init with code -1 before the login helper is
        // initialized.
        final String[] params = MetaDataUtil.getTaptapParams(activity);
        if (params == null || params.length != 2) {
            K3Logger.d(K3LogMode.NONE, "taptap init fail");
            if (callback != null) {
                callback.onInit(-1, "初始化失败，获取参数失败");
            }
            return;
        }

        final String clientId = params[0]; // taptap clientId
        // TextUtils.equals accepts null, so only the exact string "1" turns the check on; null,
        // "0" or anything else leaves it off.
        needQualificationCheck = TextUtils.equals(params[1], "1");

        //初始化help类
        TapLoginHelper.init(activity, clientId);

        if (callback != null) {
            callback.onInit(0, "初始化成功");
        }
    }

    /**
     * The callback is registered before authorization starts, so it is in place when the result
     * arrives; public_profile is the only scope requested. The outcome reaches callback only
     * through loginCallback.
     */
    @Override
    public void login(Activity activity, LoginInfo loginInfo) {
        K3Logger.d(K3LogMode.LOGIN_REGISTER, "taptap login");

        //注册回调
        TapLoginHelper.registerLoginCallback(loginCallback);
        //进行授权登录
        TapLoginHelper.startTapLogin(activity, new String[]{"public_profile"});

    }

    @Override
    public void logout(Activity activity) {
        K3Logger.d(K3LogMode.LOGIN_REGISTER, "taptap reLogin");
        TapLoginHelper.logout();
        if (callback != null) {
            callback.onLogout(0, "账号登出");
        }
    }

    @Override
    public void pay(Activity activity, KKKGameChargeInfo kkkGameChargeInfo, final JSONObject extension) {
        K3Logger.d(K3LogMode.PAY, "taptap charge");
        // Stored before validation, so it changes even when the call returns early; the
        // qualification toasts also show on currentActivity.
        this.currentActivity = activity;
        // A null charge info or extension ends the call with nothing reported.
        if (kkkGameChargeInfo == null || extension == null) {
            return;
        }

        try {
            // getJSONObject and getInt throw JSONException for a missing or non-integer key, and
            // the exception is caught here. If charge_type was read but pay_channel_id failed,
            // only chargeType changes.
            if (K3JSONObjectCategoryKt.hasJsonKey(extension, "channel")) {
                JSONObject channelJson = extension.getJSONObject("channel");
                chargeType = channelJson.getInt("charge_type");
                payChannelId = channelJson.getInt("pay_channel_id");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        K3Logger.d(K3LogMode.PAY, "taptap charge. chargeType=" + chargeType + " payChannelId=" + payChannelId);
        // Only charge type 1 starts a payment. For example,
        // {"channel":{"charge_type":1,"pay_channel_id":7}} calls startPay with 7, while
        // charge_type 2 ends here with nothing reported.
        if (chargeType == 1) {
            ChannelPayUtil.startPay(activity, kkkGameChargeInfo, payChannelId);
        }
    }


    @Override
    public void onRoleCreate(Activity activity, KKKGameRoleData kkkGameRoleData) {

    }

    @Override
    public void onRoleEnter(Activity activity, KKKGameRoleData kkkGameRoleData) {

    }

    @Override
    public void onRoleLevelUp(Activity activity, KKKGameRoleData kkkGameRoleData) {

    }

    @Override public boolean isAccountSwitchSupported() {
        return false;
    }

    @Override public boolean isExitSupported() {
        return false;
    }


    /**
     * Asks the login helper whether the player has test qualification. Only a true result goes on
     * to notifyLoginSuccess; a false result or an error ends with a toast on currentActivity.
     */
    private void checkTestQualification() {
        TapLoginHelper.getTestQualification(new Api.ApiCallback<Boolean>() {
            @Override public void onSuccess(Boolean result) {
                handleQualification(result);
            }

            @Override public void onError(Throwable error) {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "taptap testQualification -> onError. " + error.getMessage());
                String msg = "服务端检查出错或者网络异常";
                Toast.makeText(currentActivity, msg, Toast.LENGTH_SHORT).show();
            }

            private void handleQualification(boolean qualified) {
                if (qualified) {
                    K3Logger.d(K3LogMode.LOGIN_REGISTER, "taptap testQualification -> 该玩家已具有篝火测试资格.");
                    Toast.makeText(currentActivity, "该玩家已具有篝火测试资格", Toast.LENGTH_SHORT).show();
                    notifyLoginSuccess();
                } else {
                    K3Logger.d(K3LogMode.LOGIN_REGISTER, "taptap testQualification -> 该玩家不具备篝火测试资格，拦截登录");
                    Toast.makeText(currentActivity, "该玩家不具备篝火测试资格，无法登录游戏", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void notifyLoginSuccess() {
        // If reading the profile or the token throws, the keys already put are kept and the result
        // is still reported with code 0.
        JSONObject jsonObject = new JSONObject();
        try {
            AccessToken accessToken = TapLoginHelper.getCurrentAccessToken();
            Profile profile = TapLoginHelper.getCurrentProfile();
            jsonObject.put("openid", profile.getOpenid());
            jsonObject.put("unionid", profile.getUnionid());
            jsonObject.put("kid", accessToken.kid);
            jsonObject.put("access_token", accessToken.access_token);
            jsonObject.put("token_type", accessToken.token_type);
            jsonObject.put("mac_key", accessToken.mac_key);
            jsonObject.put("mac_algorithm", accessToken.mac_algorithm);
        } catch (Exception e) {
            e.printStackTrace();
            K3Logger.d(K3LogMode.LOGIN_REGISTER, "taptap commonLogin exception: " + e.getMessage());
        }

        if (callback != null) {
            ChannelLoginResult loginResult = new ChannelLoginResult(jsonObject);
            callback.onLogin(0, "渠道登录成功", loginResult, null);
        }
    }

    @Override public String getVersion() {
        return "3.9.0";
    }

    @Override public String getChannelName() {
        return "taptap";
    }

}
