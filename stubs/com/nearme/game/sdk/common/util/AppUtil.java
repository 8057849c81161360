/*
 * Stand-in for the OPPO game SDK's app helper (com.nearme.game.sdk, not rebuilt here): ending the
 * game finishes the activity and the process.
 */
package com.nearme.game.sdk.common.util;

import android.app.Activity;

public final class AppUtil {
    private AppUtil() {
    }

    public static void exitGameProcess(Activity activity) {
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
