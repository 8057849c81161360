/*
 * Huawei HMS implementation of IPushChannel. The static isHuaweiPushAvailable decides whether the
 * channel may be used. It requires that the HMS classes load, that agconnect-services.json sits at
 * the assets root, and that manifest meta-data holds a non-empty PUSH_HUAWEI_APP_ID and a Boolean
 * true PUSH_HUAWEI_ENABLE. init fetches the push token on a background thread and passes a
 * non-empty token to PushManager2.registerDevice. It also turns push on through HmsMessaging and
 * logs the asynchronous outcome. The Application and privacy hooks do nothing.
 */
package cn.k3.gamesdk.push.impl.huawei;

import android.Manifest.permission;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;

import cn.k3.gamesdk.push.impl.IPushChannel;
import cn.k3.gamesdk.push.impl.PushManager2;
import cn.k3.gamesdk.push.util.PushCommonUtils;
import cn.k3.gamesdk.push.util.PushLog;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.push.HmsMessaging;

import java.io.IOException;
import java.util.ArrayList;

public class HWPushChannelImpl implements IPushChannel {

    /**
     * No Application-level setup is done; all HMS work waits for init with an Activity.
     */
    @Override
    public void initApplication(Application application) {
    }

    @Override
    public void init(final Activity activity) {
        // init does not validate the app ID; checking for an empty value happens only in
        // isHuaweiPushAvailable.
        String appId = PushCommonUtils.getMetaData(activity, "PUSH_HUAWEI_APP_ID");
        PushLog.logVerboseOnly("PUSH_HUAWEI_APP_ID=" + appId);

        // The token thread and the turnOnPush task finish independently, so neither waits for the
        // other and their completion order is not fixed.
        getTokenAsync(activity, appId);
        switchPush(activity, true);
    }

    @Override
    public void setAgreePrivacy() {
    }

    @Override
    public ArrayList<String> getDangerousPermissions() {
        // A new list holding both external-storage permissions is built on every call.
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(permission.READ_EXTERNAL_STORAGE);
        return permissions;
    }

    @Override
    public String getChannelVersion(Context context) {
        // Returns a fixed string instead of querying the HMS library.
        return "4.0.3.302";
    }

    public static boolean isHuaweiPushAvailable(Context context) {
        // 1. 检查SDK是否存在
        try {
            // Loading these five classes by name detects whether the HMS push library is present;
            // if any one is missing, a ClassNotFoundException makes the check return false.
            Class.forName("com.huawei.hms.aaid.HmsInstanceId");
            Class.forName("com.huawei.hms.push.HmsMessaging");
            Class.forName("com.huawei.hms.push.HmsMessageService");
            Class.forName("com.huawei.hms.push.RemoteMessage");
            Class.forName("com.huawei.hms.push.SendException");
        } catch (ClassNotFoundException e) {
            PushLog.logVerboseOnly("HWPushChannelImpl check -> 无华为推送代码");
            return false;
        }

        // 2. 检查配置文件(agconnect-services.json)是否存在
        if (!hasAgconnectConfig(context)) {
            PushLog.logVerboseOnly("HWPushChannelImpl check -> 无华为agconnect-services.json文件不存在");
            return false;
        }

        // 3. 检查PUSH配置文件是否存在，且为true
        try {
            int flags = PackageManager.GET_META_DATA;
            PackageManager pm = context.getPackageManager();
            // GET_META_DATA is needed for metaData to be filled. A NameNotFoundException, or a
            // null bundle that makes bundle.get throw, lands in the catch and yields false.
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), flags);
            Bundle bundle = appInfo.metaData;

            // Any non-null value passes unless it is an empty String. For example, a numeric app
            // ID that the manifest stores as an Integer is accepted.
            Object pushAppId = bundle.get("PUSH_HUAWEI_APP_ID");
            if (pushAppId == null) {
                PushLog.logVerboseOnly("HWPushChannelImpl check -> 无华为推送配置PUSH_HUAWEI_APP_ID");
                return false;
            } else if (pushAppId instanceof String && TextUtils.isEmpty((String) pushAppId)) {
                PushLog.logVerboseOnly("HWPushChannelImpl check -> 华为推送配置PUSH_HUAWEI_APP_ID值为空");
                return false;
            }

            // Only a real Boolean true returns true. Boolean false, a String or any other type
            // returns false.
            Object pushEnable = bundle.get("PUSH_HUAWEI_ENABLE");
            if (pushEnable == null) {
                PushLog.logVerboseOnly("HWPushChannelImpl check -> 无华为推送配置PUSH_HUAWEI_ENABLE");
                return false;
            } else if (pushEnable instanceof Boolean) {
                if ((Boolean) pushEnable) {
                    return true;
                } else {
                    PushLog.logVerboseOnly("HWPushChannelImpl check -> 华为推送配置PUSH_HUAWEI_ENABLE != true");
                    return false;
                }
            } else {
                PushLog.logVerboseOnly("HWPushChannelImpl check -> 华为推送配置PUSH_HUAWEI_ENABLE != true");
                return false;
            }
        } catch (Exception e) {
            PushLog.logVerboseOnly("HWPushChannelImpl check -> 华为推送配置检查异常");
            e.printStackTrace();
        }
        return false;
    }

    private static boolean hasAgconnectConfig(Context context) {
        AssetManager am = context.getAssets();
        try {
            // list("") names only the entries at the assets root, so a config file inside a
            // subfolder is not found. An IOException counts as not found.
            String[] fileNames = am.list("");
            for (int i = 0; i < fileNames.length; i++) {
                if (fileNames[i].equals("agconnect-services.json")) return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void getTokenAsync(final Activity activity, final String appId) {
        // getToken blocks, so it runs on a new plain Thread, and every init call starts one more.
        new Thread() {
            @Override
            public void run() {
                try {
                    //这里会有阻塞请在子线程进行
                    String token = HmsInstanceId.getInstance(activity).getToken(appId, "HCM");
                    PushLog.logVerboseOnly("huawei get token:" + token);
                    // An empty or null token is logged but never registered, and any exception
                    // from the HMS call is only logged.
                    if (!TextUtils.isEmpty(token)) {
                        PushManager2.getInstance().registerDevice(activity, token);
                    }
                } catch (Exception e) {
                    PushLog.logError("huawei get token failed, " + e);
                }
            }

        }.start();
    }

    /**
     * turnOnPush and turnOffPush return HMS Tasks. The listener only logs the result, so a failed
     * switch does not affect init or the token fetch.
     */
    private void switchPush(final Activity activity, boolean enable) {
        if (enable) {
            HmsMessaging.getInstance(activity).turnOnPush().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (task.isSuccessful()) {
                        PushLog.logDebugOnly("turnOnPush Complete");
                    } else {
                        PushLog.logDebugOnly("turnOnPush failed: cause=" + task.getException().getMessage());
                    }
                }
            });
        } else {
            HmsMessaging.getInstance(activity).turnOffPush().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (task.isSuccessful()) {
                        PushLog.logDebugOnly("turnOffPush Complete");
                    } else {
                        PushLog.logDebugOnly("turnOffPush  failed: cause =" + task.getException().getMessage());
                    }
                }
            });
        }
    }
}
