package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.text.TextUtils;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.gamesdk.base.entity.ChannelLoginResult;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.LoginInfo;
import cn.draritro.gamesdk.base.inter.IFuseResponse;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.channel.BaseChannel;

import com.taptap.sdk.AccessToken;
import com.taptap.sdk.Profile;
import com.taptap.sdk.TapLoginHelper;

import org.json.JSONObject;

/**
 * The TapTap sign-in flow of Wx3kgameChannel: init, login through Wx3kgameLoginCallback (with the
 * test qualification check when init enables it), logout.
 */
public abstract class ImplChannelBase extends BaseChannel {

    //是否需要检测该玩家具备篝火测试资格 1是，0否
    boolean needQualificationCheck = false;

    @Override
    public void init(Activity activity, KKKGameInitInfo initInfo, IFuseResponse response) {
        K3Logger.d(K3LogMode.NONE, "taptap init");
        super.init(activity, initInfo, response);

        // Expects exactly two values: the client id, then the check flag ("1" enables the check).
        String[] params = MetaDataUtil.getTaptapParams(activity);
        if (params == null || params.length != 2) {
            K3Logger.d(K3LogMode.NONE, "taptap init fail");
            if (callback != null) {
                callback.onInit(-1, "初始化失败，获取参数失败");
            }
            return;
        }
        needQualificationCheck = TextUtils.equals(params[1], "1");
        TapLoginHelper.init(activity, params[0]);

        if (callback != null) {
            callback.onInit(0, "初始化成功");
        }
    }

    @Override
    public void login(Activity activity, LoginInfo loginInfo) {
        K3Logger.d(K3LogMode.LOGIN_REGISTER, "taptap login");
        TapLoginHelper.registerLoginCallback(new Wx3kgameLoginCallback((Wx3kgameChannel) this));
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

    /** Checks the player's test qualification; only a qualified player goes on to notifyLoginSuccess. */
    void checkTestQualification() {
        TapLoginHelper.getTestQualification(new Wx3kgameQualificationCallback((Wx3kgameChannel) this));
    }

    /**
     * Reports the login: the current token and profile go into the payload, reported with code 0
     * even when reading them fails.
     */
    void notifyLoginSuccess() {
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
            K3Logger.d(K3LogMode.LOGIN_REGISTER, "taptap commonLogin exception: " + e.getMessage());
        }

        if (callback != null) {
            callback.onLogin(0, "渠道登录成功", new ChannelLoginResult(jsonObject), null);
        }
    }

    @Override
    public String getVersion() {
        return "3.9.0";
    }
}
