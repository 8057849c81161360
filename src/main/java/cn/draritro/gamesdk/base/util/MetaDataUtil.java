package cn.draritro.gamesdk.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Reads the channel settings from the manifest's application meta-data. A setting of several
 * values is one meta-data value with the values separated by commas.
 */
public final class MetaDataUtil {
    private MetaDataUtil() {
    }

    /**
     * @return the meta-data value as a String, whatever type aapt stored it as, or null when it is
     * missing
     */
    public static String getString(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value).trim();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** @return the values of a comma-separated setting, or null when it is missing or empty */
    private static String[] getArray(Context context, String key) {
        String value = getString(context, key);
        return TextUtils.isEmpty(value) ? null : value.split("\\s*,\\s*");
    }

    public static String getAppIdSting(Context context) {
        return getString(context, "CHANNEL_APP_ID");
    }

    public static String getAppkey(Context context) {
        return getString(context, "CHANNEL_APP_KEY");
    }

    public static String getGameId(Context context) {
        return getString(context, "CHANNEL_GAME_ID");
    }

    /** @return {clientId, test qualification check flag "1" or "0"} */
    public static String[] getTaptapParams(Context context) {
        return getArray(context, "TAPTAP_PARAMS");
    }

    /** @return the 233 Leyuan appKey */
    public static String get233LeyuanParams(Context context) {
        return getString(context, "LEYUAN_APP_KEY");
    }

    public static String getZhiLeAppId(Context context) {
        return getString(context, "ZHILE_APP_ID");
    }

    /** @return {old appId, old appKey}, or null */
    public static String[] getBaiDuOldData(Context context) {
        return getArray(context, "BAIDU_OLD_DATA");
    }

    /** @return {numeric appId, appKey}, or null */
    public static String[] getKeyId(Context context) {
        return getArray(context, "BAIDU_KEY_ID");
    }

    /** @return {appId, cpId, ...}: at least four values */
    public static String[] getHuaWeiParams(Context context) {
        return getArray(context, "HUAWEI_PARAMS");
    }

    /** @return {appId, appKey}, or null */
    public static String[] getAppIdAppKey(Context context) {
        return getArray(context, "OPPO_PARAMS");
    }

    /** @return {gameId, appKey, merchantId, serverId, serverName} */
    public static String[] getBiliParams(Context context) {
        return getArray(context, "BILI_PARAMS");
    }

    /** @return the appId */
    public static String getZjqmParams(Context context) {
        return getString(context, "ZJQM_APP_ID");
    }

    /** @return {serverId, appId, gameKey} */
    public static String[] getZjzbParams(Context context) {
        return getArray(context, "ZJZB_PARAMS");
    }

    /** @return the appId */
    public static String getHonorParams(Context context) {
        return getString(context, "HONOR_APP_ID");
    }

    public static boolean getMaJiaFlag(Context context) {
        return "true".equalsIgnoreCase(getString(context, "KKK_MAJIA"));
    }
}
