package cn.draritro.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.gamesdk.base.entity.ChannelLoginResult;
import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.LoginInfo;
import cn.draritro.gamesdk.base.entity.OrderExtParams;
import cn.draritro.gamesdk.base.inter.IFuseResponse;
import cn.draritro.gamesdk.base.inter.IResponse;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.channel.BaseChannel;
import cn.draritro.gamesdk.fuse.FuseWebActivity;
import cn.draritro.gamesdk.fuse.http.FuseServer;
import cn.draritro.gamesdk.fuse.util.NoticeDialog;
import cn.k3.gamesdk.push.KKKPushSdk;
import cn.k3.gamesdk.push.util.PushCommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fused SDK's facade: drives the one channel adapter that the manifest's meta-data
 * {@code KKK_CHANNEL} names (the system property {@code kkk.channel} overrides it), and checks its
 * logins with the fuse server.
 */
public class KKKGameSdk {
    public static final String CHANNEL_KEY = "KKK_CHANNEL";
    private static final String CHANNEL_PACKAGE = "cn.draritro.gamesdk.channel.impl.";
    private static final String PRIVACY_PREFS = "dialog_yinsi_is_agree";
    private static final KKKGameSdk INSTANCE = new KKKGameSdk();
    private BaseChannel channel;

    public static KKKGameSdk getInstance() {
        return INSTANCE;
    }

    public BaseChannel getChannel() {
        return channel;
    }

    public void attachBaseContext(Application application, Context base) {
        String name = System.getProperty("kkk.channel");
        if (TextUtils.isEmpty(name)) {
            name = MetaDataUtil.getString(base, CHANNEL_KEY);
        }
        if (name != null && name.indexOf('.') < 0) {
            name = CHANNEL_PACKAGE + name;
        }
        try {
            channel = (BaseChannel) Class.forName(name).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("no channel adapter " + name, e);
        }
        K3Logger.d(K3LogMode.INIT, "channel " + channel.getChannelName() + " " + channel.getVersion());
        channel.attachBaseContext(application, base);
    }

    public void initApplication(Application application) {
        channel.initApplication(application);
    }

    /**
     * Until the player has agreed to the privacy terms (once, kept where the push SDK reads it), a
     * notice asks first; 同意 starts the push SDK, then the channel's init.
     */
    public void init(final Activity activity, final KKKGameInitInfo initInfo, final IFuseResponse response) {
        if (PushCommonUtils.isPrivacyAgreed(activity.getApplication())) {
            channel.init(activity, initInfo, response);
            return;
        }
        final NoticeDialog dialog = new NoticeDialog(activity);
        dialog.setTitleText(activity.getString(K3ResUtils.getViewId(activity, "kkk_fuse_privacy_title", "string")));
        dialog.setContentHtml(activity.getString(K3ResUtils.getViewId(activity, "kkk_fuse_privacy_content", "string")),
                new NoticeDialog.LinkClickListener() {
                    @Override
                    public void onLinkClick(View widget, String url) {
                        FuseWebActivity.start(activity, url);
                    }
                });
        dialog.setLeftButton("同意", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.getSharedPreferences(PRIVACY_PREFS, Context.MODE_PRIVATE).edit().putBoolean("is_agree", true).apply();
                KKKPushSdk.getInstance().setPrivacyAgree();
                KKKPushSdk.getInstance().init(activity);
                channel.init(activity, initInfo, response);
            }
        });
        dialog.show();
    }

    public void login(Activity activity) {
        channel.login(activity, new LoginInfo());
    }

    public void reLogin(Activity activity) {
        channel.reLogin(activity);
    }

    public void logout(Activity activity) {
        channel.logout(activity);
    }

    /** @param extension the order's channel settings (e.g. {"channel":{"charge_type":1,...}}) */
    public void pay(Activity activity, KKKGameChargeInfo chargeInfo, JSONObject extension) {
        // The channel's own order fields go with the fuse order.
        OrderExtParams extParams = channel.getOrderExtParams(activity, chargeInfo);
        K3Logger.d(K3LogMode.PAY, "order " + chargeInfo.getOrderId() + " ext " + (extParams == null ? null : extParams.params));
        channel.pay(activity, chargeInfo, extension);
    }

    public void onRoleCreate(Activity activity, KKKGameRoleData roleData) {
        channel.onRoleCreate(activity, roleData);
    }

    public void onRoleEnter(Activity activity, KKKGameRoleData roleData) {
        channel.onRoleEnter(activity, roleData);
    }

    public void onRoleLevelUp(Activity activity, KKKGameRoleData roleData) {
        channel.onRoleLevelUp(activity, roleData);
    }

    /** @return true when the channel shows its own exit UI and will report through onExit */
    public boolean exit(Activity activity) {
        return channel.isExitSupported() && channel.exit(activity);
    }

    public boolean isAccountSwitchSupported() {
        return channel.isAccountSwitchSupported();
    }

    /**
     * Has the fuse server check a channel login, keeps the account's sdk open id and game guid on the channel
     * and its user id in CommonBackLoginInfo (360 reads it for role reports and pay),
     * and answers the channel's {@code verify}, if it waits on the check.
     *
     * @return the fuse account ({@code user_id}, {@code user_name}, {@code sdk_open_id}), or null
     * when the check failed
     */
    public JSONObject checkLogin(ChannelLoginResult result, IResponse<JSONObject> verify) {
        JSONObject answer = FuseServer.loginCheck(channel.getChannelName(), result);
        int code = answer.optInt("code", -1);
        JSONObject account = null;
        if (code == 0) {
            try {
                account = new JSONObject(answer.optString("data"));
                channel.setSdkOpenId(account.optString("sdk_open_id"));
                channel.setGameGuid(account.optString("game_guid", null));
                CommonBackLoginInfo.getInstance().userId = account.optString("user_id");
            } catch (JSONException e) {
                code = -1;
            }
        }
        if (verify != null) {
            verify.onResponse(code, answer.optString("msg"), answer);
        }
        return account;
    }

    public void invokeFuseMethod(String method, JSONObject params, K3RequestCallback callback) {
        callback.onResponse(FuseServer.invoke(method, params));
    }

    public void onStart(Activity activity) {
        channel.onStart(activity);
    }

    public void onRestart(Activity activity) {
        channel.onRestart(activity);
    }

    public void onResume(Activity activity) {
        channel.onResume(activity);
    }

    public void onPause(Activity activity) {
        channel.onPause(activity);
    }

    public void onStop(Activity activity) {
        channel.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        channel.onDestroy(activity);
    }

    public void onNewIntent(Intent intent) {
        channel.onNewIntent(intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        channel.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        channel.onConfigurationChanged(newConfig);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        channel.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
