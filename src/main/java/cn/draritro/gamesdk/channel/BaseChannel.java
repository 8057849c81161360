package cn.draritro.gamesdk.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.LoginInfo;
import cn.draritro.gamesdk.base.entity.OrderExtParams;
import cn.draritro.gamesdk.base.entity.SdkChannelSplash;
import cn.draritro.gamesdk.base.inter.IFuseResponse;
import cn.draritro.gamesdk.base.inter.IResponse;

import org.json.JSONObject;

/**
 * One channel adapter: wraps a vendor's login and pay SDK and reports through {@link #callback}.
 * Every operation has a default that does nothing, so an adapter overrides only what its SDK has.
 */
public abstract class BaseChannel {
    /** Where the channel reports; set by {@link #init}. Public, as the channels' helper classes read it. */
    public IFuseResponse callback;
    protected Activity currentActivity;
    protected Application application;
    protected KKKGameInitInfo gameConfig;
    private String sdkOpenId;
    private String gameGuid;

    public void initApplication(Application application) {
        this.application = application;
    }

    public void attachBaseContext(Application application, Context base) {
    }

    public String getVersion() {
        return "";
    }

    public abstract String getChannelName();

    /** Stores the activity, settings and callback; each adapter reports its own onInit. */
    public void init(Activity activity, KKKGameInitInfo initInfo, IFuseResponse response) {
        this.currentActivity = activity;
        this.application = activity.getApplication();
        this.gameConfig = initInfo;
        this.callback = response;
    }

    public void login(Activity activity, LoginInfo loginInfo) {
    }

    public void reLogin(Activity activity) {
        logout(activity);
    }

    public void logout(Activity activity) {
    }

    public void pay(Activity activity, KKKGameChargeInfo chargeInfo, JSONObject extension) {
    }

    public OrderExtParams getOrderExtParams(Activity activity, KKKGameChargeInfo chargeInfo) {
        return null;
    }

    public void onRoleCreate(Activity activity, KKKGameRoleData roleData) {
    }

    public void onRoleEnter(Activity activity, KKKGameRoleData roleData) {
    }

    public void onRoleLevelUp(Activity activity, KKKGameRoleData roleData) {
    }

    public boolean isExitSupported() {
        return false;
    }

    /** @return true when the channel shows its own exit UI and reports through onExit */
    public boolean exit(Activity activity) {
        return false;
    }

    public boolean isAccountSwitchSupported() {
        return false;
    }

    public void getSplash(Activity activity, IResponse<SdkChannelSplash> response) {
        response.onResponse(0, "", null);
    }

    public boolean isAntiAddictionEnabled() {
        return false;
    }

    public void showBuoy(Activity activity) {
    }

    public void hideBuoy(Activity activity) {
    }

    public void openForum(Activity activity) {
    }

    public boolean isExitEnabled(Activity activity) {
        return false;
    }

    /** Ends the game as AppContext.restart does: the activity finishes, then the process is killed. */
    public void exitProcess(Activity activity) {
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public boolean isSupportHandleBack(Activity activity) {
        return false;
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public Activity getActivity() {
        return currentActivity;
    }

    public String getSdkOpenId() {
        return sdkOpenId;
    }

    public void setSdkOpenId(String sdkOpenId) {
        this.sdkOpenId = sdkOpenId;
    }

    public String getGameGuid() {
        return gameGuid;
    }

    public void setGameGuid(String gameGuid) {
        this.gameGuid = gameGuid;
    }
}
