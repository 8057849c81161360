package cn.k3.gamesdk.push.util;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads one key of a properties file shipped as assets/&lt;file&gt;, or else as the APK's
 * META-INF/&lt;file&gt;. Returns null when the file or key is missing.
 */
public class ConfigReader {

    public static String getConfig(Context context, String file, String key) {
        InputStream ins = null;
        try {
            if (FileHelper.assetExists(context, file)) {
                ins = FileHelper.openAsset(context, file);
            } else {
                ins = FileHelper.readApkMetaInfEntry(context, file);
            }
            if (ins == null) {
                return null;
            }
            Properties properties = new Properties();
            properties.load(ins);
            return properties.getProperty(key);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
