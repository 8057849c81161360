/*
 * Gathers helpers for the push code: manifest meta-data and debug flags, a key-value cache held as
 * one encoded JSON file, a foreground check, and launchers for the app, a URL, an in-app page or
 * the host welcome screen. The cache methods share the file KKK_PUSH_CACHE: saveCache reads and
 * decodes it through FileHelper and PushCacheCodec, sets one key and writes the whole object back,
 * while getCache decodes it again on every read. The Long and Int variants store numbers as text
 * through those two methods. Most helpers catch their own exceptions and fall back to an empty
 * string, a default, false or no action.
 */
package cn.k3.gamesdk.push.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用工具
 */

public class PushCommonUtils {
    /**
     * 从Manifest读取特定的key的原数据
     *
     * @param context 上下文
     * @param key     Key
     * @return 返回指定key原数据
     */
    public static String getMetaData(Context context, String key) {
        try {
            // GET_META_DATA is needed for metaData to be filled; when the manifest declares no
            // meta-data, metaData is null and the resulting exception is caught, so the method
            // returns an empty string just as it does for a missing key.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = appInfo.metaData.get(key);
            if (value == null) {
                return "";
            } else if (value instanceof String) {
                return (String) value;
            } else if (value instanceof Integer) {
                return value + "";
            } else {
                return value.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * 指定JSON是否有指定属性
     *
     * @param json JSON对象
     * @param key  属性Key
     * @return 如果有此属性，返回true，否则，返回false。
     * @throws JSONException JSONException
     */
    public static boolean hasValue(JSONObject json, String key) throws JSONException {
        if (json == null || TextUtils.isEmpty(key)) {
            return false;
        }

        // A key whose value reads as "[]", such as an empty JSON array, counts as absent; a
        // present key with any other value, including an empty string, counts as present.
        return json.has(key) && !TextUtils.equals(json.optString(key), "[]");
    }

    /**
     * 返回当前是否开启了开发调试模式
     *
     * @param context 上下文
     * @return 如果开启了开发调试模式返回true，否则返回false
     */
    public static boolean isPushDebugEnabled(Context context) {
        // Either switch turns debug on: PUSH_OWN_DEBUG must read exactly "1", otherwise the fused
        // SDK setting decides.
        if (TextUtils.equals(getMetaData(context, "PUSH_OWN_DEBUG"), "1")) {
            return true;
        }
        return isFuseDebugEnabled(context);
    }

    /**
     * 返回是否开启了融合SDK开发调试
     *
     * @param context 上下文
     * @return 如果开启返回true，否则返回false
     */
    public static boolean isFuseDebugEnabled(Context context) {
        String fuseDebug = ConfigReader.getConfig(context, "fuse_cfg.properties", "FUSE_OWN_DEBUG");
        // parseBoolean accepts "true" in any letter case; any other text, or a missing entry,
        // means off.
        return !TextUtils.isEmpty(fuseDebug) && Boolean.parseBoolean(fuseDebug);
    }

    /**
     * 保存缓存
     */
    public static void saveCache(Context context, String key, String value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        try {
            String cacheFile = "KKK_PUSH_CACHE";
            JSONObject json;
            // A missing or empty file starts a new object; an existing one is decoded and parsed,
            // and if that fails the exception skips the write, leaving the stored file as it was.
            String cacheContent = FileHelper.readFile(context, cacheFile);
            if (TextUtils.isEmpty(cacheContent)) {
                json = new JSONObject();
            } else {
                byte[] bs = PushCacheCodec.decode(cacheContent);
                json = new JSONObject(new String(bs));
            }
            json.put(key, value);

            byte[] data = json.toString().getBytes();
            // Every save re-encodes and rewrites the whole object, so its cost grows with the
            // number of keys stored.
            data = PushCacheCodec.encode(data);
            FileHelper.writeFile(context, cacheFile, new String(data));
            PushLog.logVerboseOnly("saveCache -> " + key + "=" + value);
        } catch (Exception e) {
            e.printStackTrace();
            PushLog.logVerboseOnly("saveCache -> " + key + " " + e.getMessage());
        }
    }

    /**
     * 读取缓存
     */
    public static String getCache(Context context, String key, String defaultValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        try {
            String cacheFile = "KKK_PUSH_CACHE";
            String cacheContent = FileHelper.readFile(context, cacheFile);
            if (TextUtils.isEmpty(cacheContent)) {
                PushLog.logVerboseOnly("getCache -> 本地无缓存" + key);
                return defaultValue;
            }
            byte[] bs = PushCacheCodec.decode(cacheContent);
            String cacheJson = new String(bs);
            PushLog.logVerboseOnly("getCache -> " + cacheJson);
            JSONObject json = new JSONObject(cacheJson);
            // Only a present key returns its stored value; an empty file, a missing key, or any
            // decode or parse error returns defaultValue.
            if (json.has(key)) {
                PushLog.logVerboseOnly("getCache -> " + key + "=" + json.getString(key));
                return json.getString(key);
            }
            PushLog.logVerboseOnly("getCache -> 本地缓存无该值" + key);
        } catch (Exception e) {
            e.printStackTrace();
            PushLog.logVerboseOnly("getCache -> " + key + " " + e.getMessage());
        }
        return defaultValue;
    }

    /**
     * 保存Long类型缓存
     */
    public static void saveCacheLong(Context context, String key, long value) {
        saveCache(context, key, "" + value);
    }

    /**
     * 读取Long类型缓存
     */
    public static long getCacheLong(Context context, String key, long defaultValue) {
        // Passing null as the default lets a missing key and an empty stored string both fall back
        // to defaultValue; text that is not a valid long, such as "12a", also returns it.
        String result = getCache(context, key, null);
        if (TextUtils.isEmpty(result)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(result);
        } catch (Exception ex) {
            ex.printStackTrace();
            return defaultValue;
        }
    }


    /**
     * 保存Int类型缓存
     */
    public static void saveCacheInt(Context context, String key, int value) {
        saveCache(context, key, "" + value);
    }

    /**
     * 读取Int类型缓存
     */
    public static int getCacheInt(Context context, String key, int defaultValue) {
        // Same rule as getCacheLong; a value outside int range, such as "3000000000", fails
        // parseInt and returns defaultValue.
        String result = getCache(context, key, null);
        if (TextUtils.isEmpty(result)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(result);
        } catch (Exception ex) {
            ex.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * 判断应用是否在前台
     *
     * @param context 上下文
     * @return 如果应用在前台返回true，否则返回false
     */
    public static boolean isAppForeground(Context context) {
        boolean result = false;
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return false;
            }
            // Only the process whose name equals the package name counts, and its importance must
            // be exactly IMPORTANCE_FOREGROUND, so a visible but unfocused state reads as
            // background; a null or empty list also gives false.
            List<RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
            if (procInfos == null || procInfos.size() <= 0) {
                return false;
            }
            for (RunningAppProcessInfo appProcess : procInfos) {
                if (appProcess != null) {
                    if (TextUtils.equals(appProcess.processName, context.getPackageName())
                            && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        result = true;
                    }
                }
            }
        }
        PushLog.logVerboseOnly("isForeground -> " + result);
        return result;
    }

    /**
     * 启动当前应用
     *
     * @param packageName 未使用，始终启动当前应用
     */
    public static void launchApp(Context context, String packageName) {
        if (context == null) {
            Log.e("KKKGamePush", "startApp -> context is null");
            return;
        }
        try {
            String packName = context.getPackageName();
            PackageManager manager = context.getPackageManager();
            // Looks up this app's own package; a missing package makes getPackageInfo throw, which
            // the catch logs.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packName, 0);
            if (packageInfo != null) {
                // The launch intent carries FLAG_ACTIVITY_NEW_TASK, so a receiver's context can start
                // it. A package without a launcher activity gives null, which the catch below logs.
                Intent it = manager.getLaunchIntentForPackage(packName);
                context.startActivity(it);
                Log.v("KKKGamePush", "startApp -> packageName=" + packName);
            } else {
                Log.e("KKKGamePush", "startApp -> 未安装");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("KKKGamePush", "startApp -> 异常, errMsg=" + e.getMessage());
        }
    }

    /**
     * 打开网页链接
     *
     * @param context 上下文
     * @param url     网页链接URL
     */
    public static void openUrl(Context context, String url) {
        Log.e("KKKGamePush", "openUrl");
        if (context == null) {
            Log.e("KKKGamePush", "openUrl -> context is null");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            Log.e("KKKGamePush", "openUrl -> url is empty");
            return;
        }
        try {
            Uri preferUri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, preferUri);
            // NEW_TASK lets a non-Activity context, such as a receiver's, start the viewer; a URL
            // no installed app can open throws, and that is logged.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            Log.v("KKKGamePush", "openUrl -> url=" + url);
        } catch (Exception e) {
            Log.e("KKKGamePush", "打开链接异常：" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     *
     * 打开特定页面
     *
     * @param context
     *            上下文
     * @param page
     *            页面类名
     */
    public static void openPage(Context context,String page) {
        Log.e("KKKGamePush", "openPage");
        if (context == null) {
            Log.e("KKKGamePush", "openPage -> context is null");
            return;
        }
        if (TextUtils.isEmpty(page)) {
            Log.e("KKKGamePush", "openPage -> page is empty");
            return;
        }

        Intent intent = new Intent();
        try {
            // Up to three starts reuse one Intent: first as an explicit component when the class
            // loads, then with the page string as data, then with NEW_TASK set; each success
            // returns at once, and settings from an earlier try stay on the Intent.
            Class.forName(page); // 先试试这个页面是否存在
            intent.setComponent(new ComponentName(context.getPackageName(), page));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            Log.v("KKKGamePush", "openPage -> page=" + page);
            return;
        } catch (Exception e) {
            Log.e("KKKGamePush", "打开应用内特定页面异常：" + e.getMessage());
            e.printStackTrace();
        }

        try {
            // Reached when the class did not load or the first start failed; any component and
            // flag set above are kept alongside the new data URI.
            intent.setData(Uri.parse(page));
            context.startActivity(intent);
            Log.v("KKKGamePush", "openPage -> page=" + page);
            return;
        } catch (Exception e) {
            Log.e("KKKGamePush", "打开应用内特定页面异常：" + e.getMessage());
            e.printStackTrace();
        }

        try {
            // Adds NEW_TASK, which the second try lacks when the class failed to load; a failure
            // here is only printed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 启动宿主欢迎界面
     */
    public static void launchSdkWelcome(Context context) {
        Log.e("KKKGamePush", "startApp");
        if (context == null) {
            return;
        }
        try {
            // Starts the host welcome activity by class name; if that class is absent or the start
            // fails, an Intent whose action is the package name is tried instead.
            context.startActivity(new Intent(context, Class.forName("cn.draritro.gamesdk.WelcomeActivity")));
        } catch (Exception e) {
            e.printStackTrace();

            try {
                context.startActivity(new Intent(context.getPackageName()));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * 是否有SDK主模块的支持
     */
    public static boolean isSdkPresent() {
        try {
            // Only whether the class loads matters; nothing in it is used.
            Class.forName("cn.draritro.gamesdk.KKKGameSdk");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 是否已经同意了隐私协议
     * @param context 上下文
     * @return 如果已经同意了返回true，否则返回false
     */
    public static boolean isPrivacyAgreed(Context context) {
        // Reads a stored flag that defaults to false; context is not checked, so a null one
        // throws.
        return context.getSharedPreferences("dialog_yinsi_is_agree",Activity.MODE_PRIVATE).getBoolean("is_agree",false);
    }
}
