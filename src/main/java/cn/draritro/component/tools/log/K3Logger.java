/*
 * Writes debug and error lines to logcat under a tag made of K3SDK and the mode name; NONE is used
 * when no mode is given.
 */
package cn.draritro.component.tools.log;

import android.util.Log;

/**
 * The SDK's log: one tag per {@link K3LogMode}.
 */
public final class K3Logger {
    private static final String TAG = "K3SDK";

    private K3Logger() {
    }

    public static void d(String msg) {
        d(K3LogMode.NONE, msg);
    }

    public static void d(K3LogMode mode, String msg) {
        // For example, mode PAY gives the tag K3SDK-PAY, and a null msg is logged as "null".
        Log.d(TAG + "-" + mode, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(K3LogMode.NONE, msg);
    }

    public static void e(K3LogMode mode, String msg) {
        Log.e(TAG + "-" + mode, String.valueOf(msg));
    }
}
