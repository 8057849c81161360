/*
 * Stand-in for OPPO push's entry point (com.heytap.msp.push.HeytapPushManager): register answers
 * at once with onRegister(0, regId), regId being what the stand-in holds (a run may set it).
 */
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    public static String regId = "oppo_regid_0001";
    /** How many times the app asked for the notification permission. */
    public static int notificationPermissionRequests = 0;

    public static String getSDKVersionName() {
        return "3.1.0";
    }

    public static void init(Context context, boolean debug) {
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        callback.onRegister(0, regId);
    }

    public static void getRegister() {
    }

    public static void requestNotificationPermission() {
        notificationPermissionRequests++;
    }
}
