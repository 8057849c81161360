/*
 * Stand-in for Xiaomi MiPush's client (com.xiaomi.mipush.sdk.MiPushClient): registerPush answers
 * with the regId the stand-in holds, as MiPush does, by a broadcast to the app's
 * PushMessageReceiver (command "register", result 0). A run hands in a message with the action
 * com.xiaomi.mipush.MESSAGE_ARRIVED and the extra "content".
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

public class MiPushClient {
    public static String regId = "xm_regid_0001";

    public static void registerPush(Context context, String appId, String appKey) {
        Intent intent = new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE");
        intent.setPackage(context.getPackageName());
        intent.putExtra("command", "register");
        intent.putExtra("regId", regId);
        context.sendBroadcast(intent);
    }
}
