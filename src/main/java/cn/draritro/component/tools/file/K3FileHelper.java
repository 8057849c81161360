/*
 * Reads the app's label, and stores small typed values in one private SharedPreferences file.
 * getData picks the typed getter from the runtime type of the default, and setData picks the typed
 * putter from the runtime type of the value.
 */
package cn.draritro.component.tools.file;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App facts and small values kept in the SDK's SharedPreferences.
 */
public final class K3FileHelper {
    private static final String PREFS = "k3_sdk_data";

    private K3FileHelper() {
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
    }

    /** @return the stored value, of the type of {@code def}, or {@code def} when there is none */
    public static Object getData(Context context, String key, Object def) {
        // A value stored under the key must have the same type as def, or the typed getter throws
        // ClassCastException.
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (def instanceof Long) {
            return sp.getLong(key, (Long) def);
        } else if (def instanceof Integer) {
            return sp.getInt(key, (Integer) def);
        } else if (def instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Float) {
            return sp.getFloat(key, (Float) def);
        }
        // Any other type, such as Double, is read as a String: setData(ctx, "k", 3.5) stores
        // "3.5", and getData(ctx, "k", 0.0) then returns the String "3.5".
        return sp.getString(key, def == null ? null : String.valueOf(def));
    }

    public static void setData(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null value goes through putString(key, null), which removes the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }
}
