/*
 * Connects the com.igexin push SDK to the IPushChannel interface and offers static checks of
 * whether that SDK and its manifest entries are present. isSdkAvailable probes SDK classes by
 * reflection. checkIntegration builds on it, then inspects the app's meta-data and declared
 * receivers, activities, services and providers, and logs whatever is absent. At run time
 * initApplication and init start the SDK only after privacy consent is given and then set the
 * shared initialized flag; consent comes from PushCommonUtils when isSdkPresent() is true and from
 * PushManager2 otherwise. setAgreePrivacy reads that flag and the Application stored by
 * initApplication to start the SDK later, once consent arrives.
 */
package cn.k3.gamesdk.push.impl.gt;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;

import cn.k3.gamesdk.push.impl.IPushChannel;
import cn.k3.gamesdk.push.impl.PushManager2;
import cn.k3.gamesdk.push.util.PushCommonUtils;
import cn.k3.gamesdk.push.util.PushLog;

import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;

/**
 * <p>Title: GTPushChannel</p>
 * <p>Description: 个推</p>
 */
public class GTPushChannel implements IPushChannel {

    /**
     * Set by initApplication or init once the SDK has been started; setAgreePrivacy skips
     * initialization while it is true.
     */
    private boolean initialized =  false;

    /**
     * Stored by initApplication before any consent check so that setAgreePrivacy can start the SDK
     * later; it stays null until initApplication runs.
     */
    private Application application;

    /**
     * Reports whether all six SDK classes can be loaded. The first missing class ends the probe
     * with false, so the answer is all-or-nothing.
     */
    public static boolean isSdkAvailable() {
        try {
            Class.forName("com.igexin.sdk.IUserLoggerInterface");
            Class.forName("com.igexin.sdk.PushManager");
            Class.forName("com.igexin.sdk.GTIntentService");
            Class.forName("com.igexin.sdk.message.GTTransmitMessage");
            Class.forName("com.igexin.sdk.message.GTNotificationMessage");
            Class.forName("com.igexin.sdk.message.GTCmdMessage");
        } catch (ClassNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * 检查接入情况，缺少的配置输出到日志，始终返回false
     */
    public static boolean checkIntegration(Context context) {
        // The check stops at the first failing stage, in this order: SDK classes, then the
        // GamePushReceiver class, then manifest entries.
        if (!isSdkAvailable()) {
            PushLog.logError("===================== 接入检查 start =========================");
            PushLog.logError("没有getui-gtsdk-3.2.14.0.jar代码，请检查");
            PushLog.logError("===================== 接入检查 end=========================");
            return false;
        }
        // GamePushReceiver
        try{
            // The game must supply this receiver class itself; if it cannot be loaded, the
            // manifest is never inspected.
            Class.forName("cn.k3.game.push.GamePushReceiver");
        } catch (ClassNotFoundException e) {
            PushLog.logError("===================== 接入检查 start =========================");
            PushLog.logError("没有找到cn.k3.game.push.GamePushReceiver类，请按文档接入");
            PushLog.logError("===================== 接入检查 end=========================");
            return false;
        }
        // meta-data
        try{
            String keyKKKPushAppId = "KKK_PUSH_APPID";
            String keyKKKPushAppKey = "KKK_PUSH_APPKEY";
            String keyGTAppId = "GETUI_APPID";
            String keyZXChannelId = "ZX_CHANNEL_ID";
            String keyZXAppIdGetui = "ZX_APPID_GETUI";
            // Collects missing meta-data keys joined by 、. For example, with only KKK_PUSH_APPKEY
            // and ZX_CHANNEL_ID absent it ends as "KKK_PUSH_APPKEY、ZX_CHANNEL_ID".
            String errMsg = "";
            // A NameNotFoundException or any other exception here or below goes to the catch at
            // the end, which logs it and still returns false.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A manifest with no meta-data at all gives a null bundle; an empty one reports every
            // key as missing, and the component checks still run.
            Bundle metaData = appInfo.metaData != null ? appInfo.metaData : new Bundle();
            // A key counts as missing only when its value is null; a key that is present with an
            // empty string value passes.
            if (metaData.get(keyKKKPushAppId) == null){
                errMsg = keyKKKPushAppId;
            }
            if (metaData.get(keyKKKPushAppKey) == null){
                // The separator is added only when an earlier key is already listed, so the text
                // never starts with 、.
                if (!TextUtils.isEmpty(errMsg)) {
                    errMsg += "、" + keyKKKPushAppKey;
                } else {
                    errMsg += keyKKKPushAppKey;
                }
            }
            if (metaData.get(keyGTAppId) == null){
                if (!TextUtils.isEmpty(errMsg)) {
                    errMsg += "、" + keyGTAppId;
                } else {
                    errMsg += keyGTAppId;
                }
            }
            if (metaData.get(keyZXChannelId) == null){
                if (!TextUtils.isEmpty(errMsg)) {
                    errMsg += "、" + keyZXChannelId;
                } else {
                    errMsg += keyZXChannelId;
                }
            }
            if (metaData.get(keyZXAppIdGetui) == null){
                if (!TextUtils.isEmpty(errMsg)) {
                    errMsg += "、" + keyZXAppIdGetui;
                } else {
                    errMsg += keyZXAppIdGetui;
                }
            }
            if (!TextUtils.isEmpty(errMsg)) {
                PushLog.logError("===================== 接入检查 start =========================");
                PushLog.logError("AndroidManifest.xml清单文件缺少" + errMsg + "配置，请检查");
                PushLog.logError("===================== 接入检查 end=========================");
            }

            // receiver activity service provider
            // receiver
            String packageName = context.getApplicationContext().getPackageName();
            PackageManager pkgMgr = context.getApplicationContext().getPackageManager();
            String clsGamePushReceiver = "cn.k3.game.push.GamePushReceiver";
            String clsAlarmReceiver = "cn.k3.gamesdk.push.util.alarm.PushAlarmReceiver";
            String clsGTReceiver = "com.igexin.sdk.PushReceiver";

            // Each component kind needs its own query flag, so the package info is read four
            // times.
            PackageInfo pkgInfo = pkgMgr.getPackageInfo(packageName, PackageManager.GET_RECEIVERS);
            ActivityInfo[] activityInfos = pkgInfo.receivers;

            if (null != activityInfos && activityInfos.length > 0) {
                for (int i = 0; i < activityInfos.length; i++) {
                    ActivityInfo activityInfo = activityInfos[i];
                    // A matched class name is blanked to mark it as found; names still non-empty
                    // after the loop are the missing ones.
                    if (TextUtils.equals(activityInfo.name, clsGamePushReceiver)) {
                        clsGamePushReceiver = "";
                    } else if (TextUtils.equals(activityInfo.name, clsAlarmReceiver)) {
                        clsAlarmReceiver = "";
                    } else if (TextUtils.equals(activityInfo.name, clsGTReceiver)) {
                        clsGTReceiver = "";
                    }
                }
            }
            // errMsg is reused here because the meta-data list has already been logged. From now
            // on it holds the names of missing components run together with no separator.
            errMsg = clsGamePushReceiver
                    + clsAlarmReceiver
                    + clsGTReceiver;

            // activity
            String clsPushActivity = "com.igexin.sdk.PushActivity";
            String clsGActivity = "com.igexin.sdk.GActivity";
            String clsGetuiActivity = "com.igexin.sdk.GetuiActivity";

            pkgInfo = pkgMgr.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            activityInfos = pkgInfo.activities;

            if (null != activityInfos && activityInfos.length > 0) {
                for (int i = 0; i < activityInfos.length; i++) {
                    ActivityInfo activityInfo = activityInfos[i];
                    if (TextUtils.equals(activityInfo.name, clsPushActivity)) {
                        clsPushActivity = "";
                    } else if (TextUtils.equals(activityInfo.name, clsGActivity)) {
                        clsGActivity = "";
                    } else if (TextUtils.equals(activityInfo.name, clsGetuiActivity)) {
                        clsGetuiActivity = "";
                    }
                }
            }
            errMsg += clsPushActivity
                    + clsGActivity
                    + clsGetuiActivity;

            // service
            String clsGamePushService = "cn.k3.gamesdk.push.impl.gt.GTPushService";
            String clsGamePushIntentService = "cn.k3.gamesdk.push.impl.gt.GTPushIntentService";
            String clsGtcService = "com.getui.gtc.GtcService";
            String clsPushService = "com.igexin.sdk.PushService";
            String clsGService = "com.igexin.sdk.GService";

            pkgInfo = pkgMgr.getPackageInfo(packageName, PackageManager.GET_SERVICES);
            ServiceInfo[] serviceInfos = pkgInfo.services;
            if (null != serviceInfos && serviceInfos.length > 0) {
                for (int i = 0, length = serviceInfos.length; i < length; i++) {
                    ServiceInfo serviceInfo = serviceInfos[i];
                    if (TextUtils.equals(serviceInfo.name, clsGamePushService)) {
                        clsGamePushService = "";
                    } else if (TextUtils.equals(serviceInfo.name, clsGamePushIntentService)) {
                        clsGamePushIntentService = "";
                    } else if (TextUtils.equals(serviceInfo.name, clsGtcService)) {
                        clsGtcService = "";
                    } else if (TextUtils.equals(serviceInfo.name, clsPushService)) {
                        clsPushService = "";
                    } else if (TextUtils.equals(serviceInfo.name, clsGService)) {
                        clsGService = "";
                    }
                }
            }
            errMsg += clsGamePushService
                    + clsGamePushIntentService
                    + clsGtcService
                    + clsPushService
                    + clsGService;

            // provider
            String clsGtcProvider = "com.getui.gtc.base.GtcProvider";

            pkgInfo = pkgMgr.getPackageInfo(packageName, PackageManager.GET_PROVIDERS);
            ProviderInfo[] providerInfos = pkgInfo.providers;

            if (null != providerInfos && providerInfos.length > 0) {
                for (int i = 0; i < providerInfos.length; i++) {
                    ProviderInfo providerInfo = providerInfos[i];
                    if (TextUtils.equals(providerInfo.name, clsGtcProvider)) {
                        clsGtcProvider = "";
                    }
                }
            }
            errMsg += clsGtcProvider;

            // When every component was found, all the concatenated parts are empty strings and
            // nothing is logged.
            if (!TextUtils.isEmpty(errMsg.trim())) {
                PushLog.logError("===================== 接入检查 start =========================");
                // Putting a line break before each com. and cn. splits the run-together names onto
                // separate lines. For example, if GamePushReceiver and GtcProvider are missing,
                // the output is
                // \r\ncn.k3.game.push.GamePushReceiver\r\ncom.getui.gtc.base.GtcProvider.
                PushLog.logError("清单文件缺少以下配置：" + (errMsg.replace("com.", "\r\ncom.").replace("cn.", "\r\ncn.")));
                PushLog.logError("===================== 接入检查 end=========================");
            }

        } catch(Exception e) {
            e.printStackTrace();
            PushLog.logError("检查异常");
        }
        // Results are reported only through the log; the return value is false on every path,
        // including a complete setup.
        return false;
    }

    @Override
    public void initApplication(Application application) {
        // Kept before the consent check so that setAgreePrivacy can initialize later even when
        // consent is missing now.
        this.application = application;
        // The two branches differ only in where consent is read: from PushCommonUtils with the
        // Application, or from PushManager2.
        if (PushCommonUtils.isSdkPresent()) {
            PushLog.logVerboseOnly("initApplication 有融合代码");
            if (PushCommonUtils.isPrivacyAgreed(application)) { // 融合授权
                PushLog.logVerboseOnly("initApplication 同意融合隐私政策");
                PushManager.getInstance().initialize(application);
                // Routes the SDK's own debug lines into PushLog at verbose level.
                PushManager.getInstance().setDebugLogger(application, new IUserLoggerInterface() {
                    @Override
                    public void log(String s) {
                        PushLog.logVerboseOnly(s);
                    }
                });
                initialized = true;
            } else {
                PushLog.logVerboseOnly("initApplication 未同意融合隐私政策");
            }
        } else {
            PushLog.logVerboseOnly("initApplication 无融合代码");
            if (PushManager2.getInstance().isPrivacyAgreed()) { // 平台授权
                PushLog.logVerboseOnly("initApplication 无融合代码，同意融合隐私政策");
                PushManager.getInstance().initialize(application);
                PushManager.getInstance().setDebugLogger(application, new IUserLoggerInterface() {
                    @Override
                    public void log(String s) {
                        PushLog.logVerboseOnly(s);
                    }
                });
                initialized = true;
            } else {
                PushLog.logVerboseOnly("initApplication 无融合代码，未同意融合隐私政策");
            }
        }
    }

    @Override
    public void init(Activity activity) {
        // Follows the same consent rules as initApplication, but starts the SDK with the Activity
        // and installs no debug logger.
        if (PushCommonUtils.isSdkPresent()) {
            PushLog.logVerboseOnly("init 有融合代码");
            if (PushCommonUtils.isPrivacyAgreed(activity.getApplication())) {  // 融合授权
                PushLog.logVerboseOnly("init 同意融合隐私政策");
                PushManager.getInstance().initialize(activity);
                initialized = true;
            } else {
                PushLog.logVerboseOnly("init 未同意融合隐私政策");
            }
        } else {
            PushLog.logVerboseOnly("init 无融合代码");
            if (PushManager2.getInstance().isPrivacyAgreed()) {  // 平台授权
                PushLog.logVerboseOnly("init 无融合代码，同意融合隐私政策");
                PushManager.getInstance().initialize(activity);
                initialized = true;
            } else {
                PushLog.logVerboseOnly("init 无融合代码，未同意融合隐私政策");
            }
        }
    }

    @Override
    public void setAgreePrivacy() {
        // When isSdkPresent() is true this method does nothing.
        if (PushCommonUtils.isSdkPresent()) {
            return; // 有融合代码时无需处理
        } else {
            // Starts the SDK only if neither initApplication nor init has already done so and
            // initApplication has stored an Application. Called before initApplication, it does
            // nothing.
            if (!initialized && application != null) {
                PushLog.logVerboseOnly("setAgreePrivacy 无融合代码，同意融合隐私政策");
                PushManager.getInstance().initialize(application);
            }
        }
    }

    @Override
    public ArrayList<String> getDangerousPermissions() {
        // Builds a new list on each call, holding four runtime permissions.
        ArrayList<String> permissions = new ArrayList<String>();
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        return permissions;
    }

    @Override
    public String getChannelVersion(Context context) {
        // Asks the SDK singleton for its version string for the given context.
        return PushManager.getInstance().getVersion(context);
    }

}
