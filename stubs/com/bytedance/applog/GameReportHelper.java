/*
 * Stand-in for the game event reports of the AppLog SDK (com.bytedance.applog, an analytics
 * service, not rebuilt here): it logs each event.
 */
package com.bytedance.applog;

import android.util.Log;

public final class GameReportHelper {
    private GameReportHelper() {
    }

    public static void onEventLogin(String method, boolean success) {
        Log.d("GameReportHelper", "login " + method + " " + success);
    }

    public static void onEventCreateGameRole(String roleId) {
        Log.d("GameReportHelper", "create role " + roleId);
    }

    public static void onEventUpdateLevel(int level) {
        Log.d("GameReportHelper", "level " + level);
    }
}
