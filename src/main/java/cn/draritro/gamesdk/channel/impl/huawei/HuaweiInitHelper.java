/*
 * Startup helpers for the Huawei channel, all static and sharing no state. getHuaweiExtAdInfo
 * reads ad attribution from the app market's content provider and returns it as JSON. checkUpdate
 * starts an HMS update check and shows Huawei's update dialog when an upgrade is reported. initSdk
 * initialises the HMS games client and reports an Integer through ResultCallback: 0 on success, 1
 * for two specific failure codes, and 2 when anti-addiction asks the game to exit. initForum
 * initialises the forum with four values from the HUAWEI_PARAMS meta-data.
 */
package cn.draritro.gamesdk.channel.impl.huawei;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.draritro.gamesdk.base.util.MetaDataUtil;

import com.huawei.game.dev.gdp.android.sdk.api.bean.MomentInitParam;
import com.huawei.game.dev.gdp.android.sdk.api.bean.Response;
import com.huawei.game.dev.gdp.android.sdk.api.init.PgsInitCallback;
import com.huawei.game.dev.gdp.android.sdk.api.init.PgsInitManager;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;

import org.json.JSONObject;

public class HuaweiInitHelper {

    /**
     * 获取渠道投放信息
     */
    public static JSONObject getHuaweiExtAdInfo(Context context) {
        // Queries the provider with this package name as the only selection argument. Returns
        // {"version", "trackId"}, or null when the cursor is null, the track id is empty, or any
        // step throws. The finally block closes the cursor on every one of these paths.
        K3Logger.d(K3LogMode.INIT, "huawei getExtAdObj");
        Uri uri = Uri.parse("content://com.huawei.appmarket.commondata/item/5");
        ContentResolver resolver = context.getContentResolver();
        String pkgName = context.getPackageName();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, null, null, new String[]{pkgName}, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int columnCount = cursor.getColumnCount();
                String trackId = null;
                String version = null;
                // The column count picks the layout. With five or more columns, column 4 holds the
                // track id and the version is "2". With three or four columns, column 0 holds it
                // and the version is "1". With two or fewer, trackId stays null, so the empty
                // check returns null.
                if (columnCount > 4) {
                    version = "2";
                    trackId = cursor.getString(4);
                } else if (columnCount > 2) {
                    version = "1";
                    trackId = cursor.getString(0);
                }
                if (TextUtils.isEmpty(trackId)) {
                    K3Logger.d(K3LogMode.INIT, "未获取到华为投放广告信息");
                    return null;
                }

                JSONObject ext_ad_json = new JSONObject();
                ext_ad_json.put("version", version);
                ext_ad_json.put("trackId", trackId);
                K3Logger.d(K3LogMode.INIT, "init ext_ad : " + ext_ad_json);
                return ext_ad_json;
            }
        } catch (Exception e) {
            K3Logger.d(K3LogMode.INIT, "获取华为投放广告信息异常");
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Reached only when the query returned a null cursor.
        return null;
    }

    /**
     * 华为检查更新
     */
    public static AppUpdateClient checkUpdate(final Activity activity) {
        K3Logger.d(K3LogMode.INIT, "huawei checkUpdate");
        if (activity == null) {
            return null;
        }
        // The client is returned at once; the check's answer arrives later in onUpdateInfo. A null
        // activity returns null and no check starts.
        final AppUpdateClient appUpdateClient = JosApps.getAppUpdateClient(activity);
        appUpdateClient.checkAppUpdate(activity, new CheckUpdateCallBack() {
            @Override
            public void onUpdateInfo(Intent intent) {
                if (intent != null) {
                    int status = intent.getIntExtra("status", -1);
                    int rtnCode = intent.getIntExtra("failcause", -1);
                    String rtnMessage = intent.getStringExtra("failreason");
                    // This flag is passed to showUpdateDialog as its last argument, next to the
                    // upgrade info.
                    boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);
                    intent.getIntExtra("buttonstatus", -1);
                    Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                    K3Logger.d(K3LogMode.INIT, "huawei onUpdateInfo. status:" + status + " , code:" + rtnCode + " , reason:" + rtnMessage + ", isExit:" + isExit);
                    // A dialog is shown only when the payload is an ApkUpgradeInfo; any other
                    // answer is just logged.
                    if (info instanceof ApkUpgradeInfo) {
                        ApkUpgradeInfo apkUpgradeInfo = (ApkUpgradeInfo) info;
                        appUpdateClient.showUpdateDialog(activity, apkUpgradeInfo, isExit);
                        K3Logger.d(K3LogMode.INIT, "huawei updateContent:" + info);
                    }
                }
            }

            // Market-install and store-error callbacks are left empty, so those outcomes produce
            // neither a log line nor a dialog.
            @Override
            public void onMarketInstallInfo(Intent intent) {}

            @Override
            public void onMarketStoreError(int i) {}

            @Override
            public void onUpdateStoreError(int i) {}
        });
        return appUpdateClient;
    }

    /**
     * 初始化华为sdk
     */
    public static void initSdk(final Activity activity, final ResultCallback<Integer> resultCallback) {
        K3Logger.d(K3LogMode.INIT, "huawei initSdk");
        // With a null argument it returns without calling resultCallback, so the caller receives
        // no answer at all.
        if (activity == null || resultCallback == null) {
            return;
        }

        JosAppsClient client = JosApps.getJosAppsClient(activity);
        AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;

        // The resource loader is given the activity before client.init runs.
        ResourceLoaderUtil.setmContext(activity);
        // This exit callback can fire at any time after init and reuses resultCallback as
        // onSuccess(2). A single callback may therefore receive more than one value, for example 0
        // at init and 2 later.
        AppParams appParams = new AppParams(authParams, new AntiAddictionCallback() {

            @Override
            public void onExit() {
                // 防沉迷要求退出游戏
                resultCallback.onSuccess(2);
            }
        });

        client.init(appParams).addOnSuccessListener(new OnSuccessListener<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                K3Logger.d(K3LogMode.INIT, "huawei init success");
                resultCallback.onSuccess(0);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    int statusCode = apiException.getStatusCode();
                    // 7400：用户未同意华为联运隐私协议
                    if (statusCode == 7401) {
                        K3Logger.e(K3LogMode.INIT, "huawei initSdk fail. 用户拒绝同意联运隐私协议");
                    } else if (statusCode == 7400) {
                        K3Logger.e(K3LogMode.INIT, "huawei init fail. 用户未同意华为联运隐私协议");
                    } else if (statusCode == 7002) {
                        K3Logger.e(K3LogMode.INIT, "huawei initSdk fail. 网络异常");
                        K3ToastUtils.showLong(activity, "网络异常，请检查网络");
                    } else if (statusCode == 907135003
                            || statusCode == -10) {
                        K3Logger.e(K3LogMode.INIT, "huawei initSdk fail. statusCode=" + statusCode);
                        resultCallback.onSuccess(1);
                        return;
                    } else {
                        K3Logger.e(K3LogMode.INIT, "huawei initSdk fail. statusCode=" + statusCode);
                    }
                    resultCallback.onFailure(e);
                }
            }
        });
    }

    /**
     * 初始化华为论坛
     */
    public static void initForum(final Activity activity, final ResultCallback<Boolean> resultCallback) {
        K3Logger.d(K3LogMode.INIT, "huawei initForum");
        if (activity == null || resultCallback == null) {
            return;
        }
        // Needs at least four values: [0] is the game app id, [1] the cp id (as HuaweiChannel reads it)
        // and [3] the key. [2] is not used here. Fewer values give onSuccess(null), not false.
        String[] params = MetaDataUtil.getHuaWeiParams(activity);
        if (params == null || params.length < 4) {
            K3Logger.e(K3LogMode.INIT, "huawei initForum fail. 初始化失败，参数为空");
            resultCallback.onSuccess(null);
            return;
        }
        String gameAppId = params[0];
        String cpID = params[1];
        String gopCpKey = params[3];

        // The values are passed in order: activity, app id, cp id, key, and null as the last
        // argument.
        MomentInitParam param = new MomentInitParam(activity,gameAppId,cpID,gopCpKey,null);
        // A successful init reports onSuccess(true). onFailure only logs the response's code and
        // message, when there is a response, and does not call resultCallback.
        PgsInitManager.getInstance().init(param, new PgsInitCallback() {
            @Override
            public void onSuccess(Response response) {
                K3Logger.d("huawei initForum -> onSuccess.");
                resultCallback.onSuccess(true);
            }

            @Override
            public void onFailure(Response response) {
                if (response != null) {
                    K3Logger.d("huawei initForum -> onFailure. rtnCode:" + response.getRtnCode() + " msg:" + response.getMsg());
                } else {
                    K3Logger.d("huawei initForum -> onFailure.");
                }
            }
        });
    }


}
