/*
 * Static logging switches over Android Log with one fixed tag. logVerbose and logDebug print when
 * either flag is on, the methods ending in Only need logEnabled, and logError always prints. Every
 * method drops null or empty messages.
 */
package cn.k3.gamesdk.push.util;

import android.text.TextUtils;
import android.util.Log;

/***
 * common log utils
 *
 */

public class PushLog {
    /**
     * Both flags start false, so only errors are logged until a setter turns one on.
     */
    private static boolean debugEnabled = false;
    private static boolean logEnabled = false;
    private static String TAG = "KKKGamePush";

    public static void setDebugEnabled(boolean enabled) {
        PushLog.debugEnabled = enabled;
    }

    public static void setLogEnabled(boolean logEnabled) {
        PushLog.logEnabled = logEnabled;
    }

    public static void logVerbose(String s) {
        if(debugEnabled || logEnabled) {
            if(!TextUtils.isEmpty(s)) {
                Log.v(TAG, s);
            }
        }
    }

    public static void logDebug(String s){
        if(debugEnabled || logEnabled) {
            if(!TextUtils.isEmpty(s)) {
                Log.d(TAG, s);
            }
        }
    }

    public static void logError(String s) {
        if(!TextUtils.isEmpty(s)) {
            Log.e(TAG, s);
        }
    }

    public static void logVerboseOnly(String s) {
        if(logEnabled) {
            if(!TextUtils.isEmpty(s)) {
                Log.v(TAG, s);
            }
        }
    }

    public static void logDebugOnly(String s) {
        if(logEnabled) {
            if(!TextUtils.isEmpty(s)) {
                Log.d(TAG, s);
            }
        }
    }
}
