/*
 * Connects the game SDK's BaseChannel calls to the Qihoo Matrix SDK. Login, account switch,
 * payment, user-info query and exit each build a Bundle for ContainerActivity, send it through
 * Matrix.execute or Matrix.invokeActivity, and parse the JSON string handed to an
 * IDispatcherCallback into calls on the inherited IFuseResponse callback. The instance shares
 * state across these flows: landScape from init orients the intents, accessToken from login feeds
 * payment and the user-info query, changeUser marks a login as an account switch, and
 * currentActivity is stored by login, reLogin and pay for the builders that take no activity. init
 * must therefore run before login, and a successful login must come before pay. Role events are
 * reported to Matrix as a flat map, and activity lifecycle events are forwarded one to one.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.draritro.component.tools.file.K3FileHelper;
import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.draritro.gamesdk.base.entity.ChannelLoginResult;
import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.LoginInfo;
import cn.draritro.gamesdk.base.entity.RoleFriend;
import cn.draritro.gamesdk.base.inter.IFuseResponse;
import cn.draritro.gamesdk.base.inter.IResponse;
import cn.draritro.gamesdk.channel.BaseChannel;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 360 channel built on the Qihoo Matrix SDK, version 2.3.2(762).
 */
public class Channel360 extends BaseChannel {

    /**
     * Filled by handleLoginResult from the data object of a successful login; pay and the
     * user-info query both send it, so before any login they send the field's initial null.
     */
    private String accessToken;
    /**
     * Set only by onRoleEnter; buildPayIntent reads its party name, and sends an empty string
     * while it is null.
     */
    KKKGameRoleData roleData;
    /**
     * Copied from the init info and sent as screen_orientation by every intent builder except the
     * user-info one, so init must run before those intents are built.
     */
    private boolean landScape;
    /**
     * The role last passed to submitRoleData; exit reuses it to report an exitServer event, and it
     * stays null until some role event has been reported.
     */
    private KKKGameRoleData pendingRoleData;

    /**
     * Set by reLogin and read by handleLoginResult to mark the next login as an account switch; a
     * nonzero errno or an empty switch result clears it, as does handing it on after a successful
     * switch.
     */
    private boolean changeUser;

    /**
     * Receives the login screen's result: a non-empty string goes to handleLoginResult, while an
     * empty one is reported straight away as a failed login with code -1 and no login result.
     */
    private IDispatcherCallback loginCallback = new IDispatcherCallback() {

        public void onFinished(String data) {
            if (!TextUtils.isEmpty(data)) {
                handleLoginResult(data);
            } else {
                if (null != callback) {
                    callback.onLogin(-1, "登录失败", null, null);
                }
            }
        }
    };

    /**
     * Mirrors loginCallback for the switch-account screen, but on an empty result it also clears
     * changeUser so a later ordinary login is not flagged as a switch.
     */
    private IDispatcherCallback accountSwitchCallback = new IDispatcherCallback() {

        public void onFinished(String data) {
            // the result carries the login credential, so only its presence is logged
            K3Logger.d("mAccountSwitchCallback, data is " + (TextUtils.isEmpty(data) ? "empty" : "present"));
            if (!TextUtils.isEmpty(data)) {
                handleLoginResult(data);
            } else {
                changeUser = false;
                if (null != callback) {
                    callback.onLogin(-1, "切换账号登录失败", null, null);
                }
            }
        }
    };

    @Override
    public void initApplication(Application application) {
        // Hands the Application to Matrix at process level, separate from the per-activity
        // registration that init performs.
        Matrix.initInApplication(application);
    }

    @Override
    public String getVersion() {
        return "2.3.2(762)";
    }

    @Override
    public String getChannelName() {
        return "360";
    }

    @Override
    public void init(final Activity activity, final KKKGameInitInfo kkkGameInitInfo, final IFuseResponse callback) {
        K3Logger.d(K3LogMode.INIT, "360 init");
        // super.init runs first, so the callback field the Matrix callback below reads is in place
        // before any SDK event can arrive.
        super.init(activity, kkkGameInitInfo, callback);
        landScape = kkkGameInitInfo.isLandScape();
        Matrix.setActivity(activity, new CPCallBackMgr.MatrixCallBack() {
            @Override
            public void execute(Context context, int functionCode, String resultMsg) {
                // Only two codes are acted on: 258 (the same code buildSwitchAccountIntent sends)
                // becomes onLogout with code 0, and 2092 becomes onInit with code 0; every other
                // code is ignored.
                switch (functionCode) {
                    case 258: // account switched
                        K3Logger.d("360 切换账号成功回调");
                        // The init parameter named callback shadows the field, so
                        // Channel360.this.callback is written out to read the field at event time.
                        if (Channel360.this.callback != null) {
                            Channel360.this.callback.onLogout(0, "切换账号");
                        }
                        break;
                    case 2092: // init finished
                        K3Logger.d("360 初始化成功回调");
                        if (Channel360.this.callback != null) {
                            Channel360.this.callback.onInit(0, "初始化成功");
                        }
                        break;
                }
            }
        }, false);
    }

    @Override
    public void login(final Activity activity, LoginInfo loginInfo) {
        K3Logger.d(K3LogMode.LOGIN_REGISTER, "360 login");
        // Stored for the later steps of this flow, such as the user-info query started from the
        // login response, which read currentActivity instead of taking an activity.
        currentActivity = activity;
        Matrix.execute(activity, buildLoginIntent(activity), loginCallback);
    }

    /**
     * Unlike the other builders this one targets the activity passed in; it asks for a code
     * response on a transparent background with function code 257.
     */
    private Intent buildLoginIntent(final Activity context) {
        Bundle bundle = new Bundle();

        bundle.putBoolean("screen_orientation", landScape);
        bundle.putBoolean("login_bg_transparent", true);
        bundle.putString("response_type", "code");
        bundle.putInt("function_code", 257);

        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Parses the login JSON. A nonzero errno reports -1 and clears changeUser. Otherwise the
     * access_token inside data is kept and wrapped in a fresh JSON object; for example
     * {"errno":0,"data":{"access_token":"abc"}} stores "abc" and yields the credential
     * {"access_token":"abc"}. A JSONException, such as a missing errno, is only printed, so no
     * callback fires.
     */
    protected void handleLoginResult(String result) {
        try {
            JSONObject jo = new JSONObject(result);
            int error_code = jo.getInt("errno");
            if (error_code != 0) {
                changeUser = false;
                if (null != callback) {
                    callback.onLogin(-1, "登录失败", null, null);
                }
                return;
            }
            JSONObject dataJsonObj = jo.optJSONObject("data");
            this.accessToken = dataJsonObj.optString("access_token");
            JSONObject credential = new JSONObject();
            try {
                credential.put("access_token", accessToken);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ChannelLoginResult loginResult = new ChannelLoginResult(credential);
            loginResult.isChangeUser = changeUser;
            // Passes a pending account change on to the shared CommonBackLoginInfo and clears the
            // flag after the result object has taken it.
            if (changeUser) {
                CommonBackLoginInfo.getInstance().isChangeUser = true;
                changeUser = false;
            }
            if (null != callback) {
                // The IResponse lets the caller answer after it has processed the login; only a
                // code of 0 in that answer starts the user-info query, and it casts the data to
                // JSONObject.
                callback.onLogin(0, "渠道登录成功", loginResult, new IResponse() {
                    @Override
                    public void onResponse(int code, String msg, Object data) {
                        handleResponse(code, msg, (JSONObject) data);
                    }

                    public void handleResponse(int channelCode, String channelMsg, JSONObject object) {
                        if (channelCode == 0) {
                            // Uses the activity stored by login or reLogin, since this runs later
                            // inside the caller's response.
                            queryAdultStatus(currentActivity);
                        }
                    }
                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reLogin(Activity context) {
        K3Logger.d(K3LogMode.LOGIN_REGISTER, "360 reLogin");
        currentActivity = context;
        // Set before the switch screen opens so the result, which arrives through
        // accountSwitchCallback and handleLoginResult, is flagged as an account switch.
        changeUser = true;
        Matrix.invokeActivity(context, buildSwitchAccountIntent(), accountSwitchCallback);
    }

    /**
     * Queries the logged-in user's info from the SDK; the result is only logged.
     */
    public boolean queryAdultStatus(final Activity context) {
        // The user id comes from the shared CommonBackLoginInfo and the token from the last login;
        // the request carries function code 2052.
        Matrix.execute(context, buildUserInfoIntent(CommonBackLoginInfo.getInstance().userId, accessToken), new IDispatcherCallback() {
            @Override
            public void onFinished(String callbackRet) {
                K3Logger.d("getAdult" + callbackRet);
                if (!TextUtils.isEmpty(callbackRet)) {
                    int error_code = -1;
                    int status = -1;
                    JSONObject json = null;
                    try {
                        json = new JSONObject(callbackRet);
                        // Reads content.ret[0].status only when error_code is 0; any missing key
                        // or empty ret array throws JSONException, which is printed and leaves
                        // status at -1.
                        error_code = json.getInt("error_code");
                        if (error_code == 0) {
                            JSONObject jsonObjContent = json.getJSONObject("content");
                            JSONArray jsonArrRet = jsonObjContent.getJSONArray("ret");
                            JSONObject jsonObjRet = jsonArrRet.getJSONObject(0);
                            status = jsonObjRet.getInt("status");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        // The result is fixed at true; the query's own outcome only reaches the callback above.
        return true;
    }

    @Override
    public void pay(Activity activity, KKKGameChargeInfo gamePayInfo, JSONObject ext) {
        K3Logger.d(K3LogMode.PAY, "360 charge");
        currentActivity = activity;
        // Both checks run before any SDK call: an empty last money or VIP level shows a toast and
        // returns without calling onPayFinish.
        if (TextUtils.isEmpty(gamePayInfo.getLastMoney())) {
            K3Logger.d("360 charge. LastMoney不能为空");
            K3ToastUtils.showLong(activity, "LastMoney不能为空");
            return;
        }

        if (TextUtils.isEmpty(gamePayInfo.getVipLevel())) {
            K3Logger.d("360 charge. VipLevel不能为空");
            K3ToastUtils.showLong(activity, "VipLevel不能为空");
            return;
        }

        Matrix.invokeActivity(activity, buildPayIntent(gamePayInfo), new IDispatcherCallback() {
            @Override
            public void onFinished(String callbackRet) {
                int error_code = -1;
                JSONObject json = null;
                try {
                    json = new JSONObject(callbackRet);
                    error_code = json.getInt("error_code");
                    // Maps the SDK code onto onPayFinish: 0 reports 0, while 1 (failure) and -1
                    // (cancel) both report -2 with different messages; any other code, or an
                    // unparsable result, produces no callback.
                    switch (error_code) {
                        case 0:
                            if (null != callback) {
                                callback.onPayFinish(0, null);
                            }
                            break;
                        case 1:
                            if (null != callback) {
                                callback.onPayFinish(-2, "支付失败");
                            }
                            break;
                        case -1:
                            if (null != callback) {
                                callback.onPayFinish(-2, "支付取消");
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Combines the charge info with the stored token, the shared user id and roleData; rate goes
     * in twice, as the string "rate" and as the int EXCHANGE_RATE.
     */
    protected Intent buildPayIntent(KKKGameChargeInfo gamePayInfo) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", landScape);
        bundle.putString("access_token", accessToken);
        bundle.putString("qihoo_user_id", CommonBackLoginInfo.getInstance().userId);
        bundle.putString("amount", "" + gamePayInfo.getAmount());
        bundle.putString("rate", "" + gamePayInfo.getRate());
        bundle.putString("product_name", gamePayInfo.getProductName());
        // Prefers the channel product id and falls back to the game's own product id only when the
        // channel id is empty.
        if (TextUtils.isEmpty(gamePayInfo.getProductId())) {
            bundle.putString("product_id", gamePayInfo.getProductIdCp());
        } else {
            bundle.putString("product_id", gamePayInfo.getProductId());
        }
        bundle.putString("notify_uri", gamePayInfo.getChannelNotifyUrl());
        // The app name is looked up through currentActivity, which pay sets just before this
        // builder runs.
        bundle.putString("app_name", K3FileHelper.getAppName(currentActivity));
        bundle.putString("app_user_name", gamePayInfo.getRoleName());
        bundle.putString("app_user_id", gamePayInfo.getRoleId());
        bundle.putString("app_ext_1", gamePayInfo.getCallBackInfo());
        bundle.putString("app_order_id", gamePayInfo.getOrderId());

        bundle.putInt("function_code", 1025);

        bundle.putInt("PRODUCT_COUNT", 1);

        bundle.putString("SERVER_ID", gamePayInfo.getServerId());

        bundle.putString("SERVER_NAME", gamePayInfo.getServerName());
        bundle.putInt("EXCHANGE_RATE", gamePayInfo.getRate());
        bundle.putString("GAMEMONEY_NAME", gamePayInfo.getProductName());

        bundle.putString("ROLE_ID", gamePayInfo.getRoleId());
        bundle.putString("ROLE_NAME", gamePayInfo.getRoleName());
        // Role level and balance are sent as ints, defaulting to 1: for example "35" is sent as
        // 35, while "35a" or null is logged and sent as 1.
        int roleLevelInt = 1;
        try {
            roleLevelInt = Integer.parseInt(gamePayInfo.getRoleLevel());
        } catch (Exception e) {
            K3Logger.d("rolelevel case to Integer exception, value is " + gamePayInfo.getRoleLevel());
        }
        bundle.putInt("ROLE_GRADE", roleLevelInt);
        int lastMoneyInt = 1;
        try {
            lastMoneyInt = Integer.parseInt(gamePayInfo.getLastMoney());
        } catch (Exception e) {
            K3Logger.d("lastMoney case to Integer exception, value is " + gamePayInfo.getLastMoney());
        }
        bundle.putInt("ROLE_BALANCE", lastMoneyInt);

        bundle.putString("ROLE_VIP", gamePayInfo.getVipLevel());

        // The party name comes from the role stored by onRoleEnter rather than from the charge
        // info, so it is empty until a role has entered.
        bundle.putString("ROLE_USERPARTY", roleData != null ? roleData.getPartyName() : "");

        Intent intent = new Intent(currentActivity, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onRoleEnter(final Activity context, final KKKGameRoleData roleData) {
        // While the shared user id is empty the entry is dropped entirely, so neither roleData nor
        // pendingRoleData is updated.
        if (TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId)) {
            return;
        }

        this.roleData = roleData;
        // Unlike onRoleCreate and onRoleLevelUp, the report runs on a new thread that first
        // prepares a Looper so work posted there during submitRoleData has a queue; loop() then
        // blocks that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                submitRoleData(context, "enterServer", roleData);
                Looper.loop();
            }
        }).start();
    }

    /**
     * Uses the same function code (258) that init handles as an account switch.
     */
    private Intent buildSwitchAccountIntent() {
        // Same bundle as buildLoginIntent apart from function code 258, and it targets
        // currentActivity, which reLogin sets just before calling it.
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", landScape);
        bundle.putBoolean("login_bg_transparent", true);
        bundle.putString("response_type", "code");
        bundle.putInt("function_code", 258);

        Intent intent = new Intent(currentActivity, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Builds the intent that queries the user info of the given user.
     *
     * @param userId      the 360 user id
     * @param accessToken the token received at login
     */
    private Intent buildUserInfoIntent(String userId, String accessToken) {
        // Unlike the other builders it sets no orientation; the bundle carries only the
        // credentials and function code 2052.
        Bundle bundle = new Bundle();
        bundle.putString("access_token", accessToken);
        bundle.putString("qihoo_user_id", userId);
        bundle.putInt("function_code", 2052);

        Intent intent = new Intent(currentActivity, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    private Intent buildExitIntent() {
        // Carries only the orientation and function code 2050; exit opens it and reads the result.
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", landScape);
        bundle.putInt("function_code", 2050);

        Intent intent = new Intent(currentActivity, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onRoleCreate(final Activity context, final KKKGameRoleData roleData) {
        // Reported synchronously on the caller's thread; it updates pendingRoleData but not the
        // roleData that buildPayIntent reads.
        submitRoleData(context, "createRole", roleData);
    }

    @Override
    public void onRoleLevelUp(final Activity context, final KKKGameRoleData roleData) {
        // Same path as onRoleCreate: synchronous, and only pendingRoleData is updated.
        submitRoleData(context, "levelUp", roleData);
    }

    /**
     * Reports the role data for the given event type to the 360 SDK.
     */
    public void submitRoleData(final Activity context, String type, KKKGameRoleData roleData) {
        // Stored before the map is built so exit can later repeat this role as an exitServer
        // event.
        pendingRoleData = roleData;

        // Profession, gender, party name and party role name share one rule: an empty value or the
        // literal "none" is replaced by the same placeholder string.
        String Job = "无";
        if (!TextUtils.isEmpty(roleData.getProfession()) && !roleData.getProfession().equals("none")) {
            Job = roleData.getProfession();
        }
        String Gender = "无";
        if (!TextUtils.isEmpty(roleData.getGender()) && !roleData.getGender().equals("none")) {
            Gender = roleData.getGender();
        }
        int vipLevel = 0;
        // vipLevel stays 0 for empty, "none" or non-numeric text; for example "3" sends 3, while
        // "v3" prints the error and sends 0.
        if (!TextUtils.isEmpty(roleData.getVipLevel()) && !roleData.getVipLevel().equals("none")) {
            try {
                vipLevel = 0;
                vipLevel = Integer.parseInt(roleData.getVipLevel());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        String PartyName = "无";
        if (!TextUtils.isEmpty(roleData.getPartyName()) && !roleData.getPartyName().equals("none")) {
            PartyName = roleData.getPartyName();
        }

        String PartyRoleName = "无";
        if (!TextUtils.isEmpty(roleData.getPartyRoleName()) && !roleData.getPartyRoleName().equals("none")) {
            PartyRoleName = roleData.getPartyRoleName();
        }

        String FriendList = "无";
        // A non-empty list becomes a JSON array string with roleid, intimacy, nexusid and
        // nexusname for each friend. A null or empty list, or a JSONException partway through,
        // leaves the placeholder, because FriendList is only assigned after the loop completes.
        if (roleData.getFriendList() != null && roleData.getFriendList().size() > 0) {
            try {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < roleData.getFriendList().size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    RoleFriend friend = roleData.getFriendList().get(i);
                    jsonObject.put("roleid", friend.roleid);
                    jsonObject.put("intimacy", friend.intimacy);
                    jsonObject.put("nexusid", friend.nexusid);
                    jsonObject.put("nexusname", friend.nexusName);
                    jsonArray.put(jsonObject);
                }
                FriendList = jsonArray.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Fields the game does not supply, such as professionroleid, balance and ranking, get
        // fixed values; vip is an int, while role level and power go in as the role data returns
        // them.
        HashMap map = new HashMap<>();
        map.put("zoneid", roleData.getServerId());
        map.put("zonename", roleData.getServerName());

        map.put("roleid", roleData.getRoleId());
        map.put("rolename", roleData.getRoleName());
        map.put("type", type);

        map.put("professionid", roleData.getProfessionId());
        map.put("profession", Job);
        map.put("gender", Gender);

        map.put("professionroleid", 0);
        map.put("professionrolename", "无");

        map.put("rolelevel", roleData.getRoleLevel());
        map.put("power", roleData.getPower());
        map.put("vip", vipLevel);// int Vip
        map.put("balance", "无");

        map.put("partyid", roleData.getPartyId());
        map.put("partyname", PartyName);
        map.put("partyroleid", roleData.getPartyRoleId());
        map.put("partyrolename", PartyRoleName);

        map.put("friendlist", FriendList);
        map.put("ranking", "无");
        Matrix.statEventInfo(context, map);
        K3Logger.d("send 360 data new map type=" + type);
    }

    @Override
    public void onStart(Activity activity) {
        Matrix.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        Matrix.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        Matrix.onResume(activity);
        Log.d("commonsdk", "360 onResume");
    }

    @Override
    public void onPause(Activity activity) {
        Matrix.onPause(activity);
        Log.d("commonsdk", "360 onPause");
    }

    @Override
    public void onStop(Activity activity) {
        Matrix.onStop(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // This callback has no activity parameter, so it uses the stored currentActivity.
        Matrix.onNewIntent(currentActivity, intent);
    }

    @Override
    public void onDestroy(Activity activity) {
        Matrix.destroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Matrix.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public boolean isAccountSwitchSupported() {
        return true;
    }

    @Override
    public boolean isExitSupported() {
        return true;
    }

    @Override
    public boolean exit(final Activity context) {
        // The method always returns true and leaves the outcome to the exit screen. Only a result
        // whose which field is 2 leads to onExit; empty data, any other value, or unparsable JSON
        // (which leaves which at 0) does nothing.
        Matrix.invokeActivity(context, buildExitIntent(), new IDispatcherCallback() {

            @Override
            public void onFinished(String data) {
                if (TextUtils.isEmpty(data)) {
                    return;
                }

                int which = 0;
                try {
                    which = new JSONObject(data).optInt("which", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (which == 2) {
                    // The exitServer report is sent before onExit, and only if some role event has
                    // been submitted earlier.
                    if (pendingRoleData != null) {
                        // Uses the stored currentActivity rather than the activity passed to exit.
                        submitRoleData(currentActivity, "exitServer", pendingRoleData);
                    }

                    if (null != callback) {
                        callback.onExit(0, "游戏退出");
                    }
                }
            }
        });
        return true;
    }

}
