/*
 * Stand-in for MiPush's receiver base (com.xiaomi.mipush.sdk.PushMessageReceiver): turns the
 * stand-in's broadcasts into the register result and the message-arrived callback.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    /**
     * Only the arrived and register callbacks are reached here; MiPush also delivers pass-through
     * messages, clicks and command results.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.xiaomi.mipush.MESSAGE_ARRIVED".equals(intent.getAction())) {
            onNotificationMessageArrived(context, new MiPushMessage(intent.getStringExtra("content")));
        } else if ("register".equals(intent.getStringExtra("command"))) {
            onReceiveRegisterResult(context, new MiPushCommandMessage("register",
                    Collections.singletonList(intent.getStringExtra("regId"))));
        }
    }

    public abstract void onReceivePassThroughMessage(Context context, MiPushMessage message);

    public abstract void onNotificationMessageClicked(Context context, MiPushMessage message);

    public abstract void onNotificationMessageArrived(Context context, MiPushMessage message);

    public abstract void onCommandResult(Context context, MiPushCommandMessage message);

    public abstract void onReceiveRegisterResult(Context context, MiPushCommandMessage message);
}
