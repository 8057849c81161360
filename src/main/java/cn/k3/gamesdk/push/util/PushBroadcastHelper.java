/*
 * Delivers push and alarm events to the game as explicit broadcasts to GamePushReceiver, a class
 * found by reflection, and schedules or cancels alarms that fire into PushAlarmReceiver. Each
 * callback builds an Intent with the action package name plus ".kkkpush.MESSAGE" and an
 * "execMethod" extra that names the callback to run. The message fields come from
 * PushMessageParser.buildIntent or KKKAlarmMessage.toIntent. The click variants wrap that Intent
 * in a PendingIntent for a notification instead of sending it. scheduleAlarm and cancelAlarm build
 * matching action, component and data URI so a cancel finds the scheduled alarm.
 */
package cn.k3.gamesdk.push.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import cn.k3.gamesdk.push.entity.KKKAlarmMessage;
import cn.k3.gamesdk.push.entity.KKKPushMessage;
import cn.k3.gamesdk.push.entity.NotificationStyle;
import cn.k3.gamesdk.push.util.alarm.PushAlarmReceiver;

import java.util.Calendar;

/**
 * 发送广播消息工具
 */

public class PushBroadcastHelper {

    /**
     * 对接发送registrationId到游戏
     */
    public static void sendDeviceIdCallback(final Context context, final String registrationId) {
        PushLog.logDebug("callbackOnReceiveDeviceId");
        if (context == null) {
            PushLog.logError("callbackOnReceiveDeviceId. context is null");
            return;
        }
        // When the receiver class cannot be loaded, findReceiverClass returns null and the
        // registration ID is dropped here without any retry or caching.
        Class<?> receiver = findReceiverClass();
        if (receiver != null) {
            Intent receiverIntent = new Intent();
            receiverIntent.putExtra("execMethod", "onReceiveDeviceId");
            receiverIntent.putExtra("deviceId", registrationId);
            receiverIntent.setAction(context.getPackageName() + ".kkkpush.MESSAGE");
            // The explicit component restricts delivery to the receiver class in this app, so the
            // action string does not decide who receives the broadcast.
            receiverIntent.setComponent(new ComponentName(context, receiver));
            context.sendBroadcast(receiverIntent);
        }
    }

    /**
     * 在前台时收到消息，传递给宿主
     */
    public static void sendForegroundMessageCallback(Context context, KKKPushMessage pushMessage, NotificationStyle notificationStyle) {
        PushLog.logDebug("callbackOnForegroundReceivePushMessage");
        if (context == null) {
            PushLog.logError("callbackOnForegroundReceivePushMessage. context is null");
            return;
        }
        if (pushMessage == null) {
            PushLog.logError("callbackOnForegroundReceivePushMessage. pushMessage is null");
            return;
        }
        // All three arguments are required; any null logs an error and nothing is sent.
        if (notificationStyle == null) {
            PushLog.logError("callbackOnForegroundReceivePushMessage. notificationStyle is null");
            return;
        }
        Class<?> receiver = findReceiverClass();
        if (receiver != null) {
            // buildIntent supplies a fresh Intent carrying the message and style fields, and
            // execMethod is added next to them.
            Intent receiverIntent = PushMessageParser.buildIntent(pushMessage, notificationStyle);
            receiverIntent.putExtra("execMethod", "onReceiveForegroundPushMessage");
            receiverIntent.setAction(context.getPackageName() + ".kkkpush.MESSAGE");
            receiverIntent.setComponent(new ComponentName(context, receiver));
            context.sendBroadcast(receiverIntent);
        }
    }

    /**
     * 获取点击消息后的广播intent，供系统通知消息点击事件使用
     */
    public static PendingIntent createMessageClickIntent(Context context, KKKPushMessage pushMessage, NotificationStyle notificationStyle, int requestCode) {
        // Unlike sendMessageClickedCallback, notificationStyle is not checked here and goes to
        // buildIntent as given; a null context or message, or a missing receiver class, yields
        // null, so callers must cope with a notification that has no click action.
        if (context != null && pushMessage != null) {
            Class<?> receiver = findReceiverClass();
            if (receiver != null) {
                Intent receiverIntent = PushMessageParser.buildIntent(pushMessage, notificationStyle);
                receiverIntent.putExtra("execMethod", "onPushMessageClicked");
                receiverIntent.setAction(context.getPackageName() + ".kkkpush.MESSAGE");
                receiverIntent.setComponent(new ComponentName(context, receiver));
                // Intents for different messages share action and component and differ only in
                // extras, which PendingIntent matching ignores, so requestCode keeps them apart:
                // codes 1 and 2 give two PendingIntents, while reusing 1 returns the same one and
                // FLAG_UPDATE_CURRENT replaces its extras with the newer message.
                return PendingIntent.getBroadcast(context, requestCode, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 点击消息后回调执行广播，传递给游戏
     *
     * @param context           上下文
     * @param pushMessage       推送消息
     * @param notificationStyle 通知样式
     */
    public static void sendMessageClickedCallback(Context context, KKKPushMessage pushMessage, NotificationStyle notificationStyle) {
        PushLog.logDebug("callbackOnPushMessageClicked");
        if (context == null) {
            PushLog.logError("callbackOnPushMessageClicked. context is null");
            return;
        }
        if (pushMessage == null) {
            PushLog.logError("callbackOnPushMessageClicked. pushMessage is null");
            return;
        }
        if (notificationStyle == null) {
            PushLog.logError("callbackOnPushMessageClicked. notificationStyle is null");
            return;
        }

        Class<?> receiver = findReceiverClass();
        if (receiver != null) {
            Intent receiverIntent = PushMessageParser.buildIntent(pushMessage, notificationStyle);
            // Uses the same execMethod as createMessageClickIntent, so the receiver runs one
            // callback whether a click arrives through the PendingIntent or through this direct
            // call.
            receiverIntent.putExtra("execMethod", "onPushMessageClicked");
            receiverIntent.setAction(context.getPackageName() + ".kkkpush.MESSAGE");
            receiverIntent.setComponent(new ComponentName(context, receiver));
            context.sendBroadcast(receiverIntent);
        }
    }

    /**
     * 闹钟收到后回调执行广播，传递给游戏
     *
     * @param context      上下文
     * @param alarmMessage 闹钟消息
     */
    public static void sendAlarmReceivedCallback(Context context, KKKAlarmMessage alarmMessage) {
        PushLog.logDebug("callbackOnReceiveAlarmMessage");
        if (context == null) {
            PushLog.logError("callbackOnReceiveAlarmMessage. context is null");
            return;
        }
        if (alarmMessage == null) {
            PushLog.logError("callbackOnReceiveAlarmMessage. alarmMessage is null");
            return;
        }

        Class<?> receiver = findReceiverClass();
        if (receiver != null) {
            Intent receiverIntent = new Intent();
            receiverIntent.putExtra("execMethod", "onReceiveAlarmMessage");
            // toIntent writes the alarm's fields into this Intent next to execMethod.
            alarmMessage.toIntent(receiverIntent);
            receiverIntent.setAction(context.getPackageName() + ".kkkpush.MESSAGE");
            receiverIntent.setComponent(new ComponentName(context, receiver));
            context.sendBroadcast(receiverIntent);
        }
    }

    /**
     * 获取点击后的广播intent，供系统通知消息点击事件使用
     */
    public static PendingIntent createAlarmClickIntent(Context context, KKKAlarmMessage alarmMessage, int requestCode) {
        if (context != null && alarmMessage != null) {
            Class<?> receiver = findReceiverClass();
            if (receiver != null) {
                Intent receiverIntent = new Intent();
                receiverIntent.putExtra("execMethod", "onAlarmMessageClicked");
                alarmMessage.toIntent(receiverIntent);
                receiverIntent.setAction(context.getPackageName() + ".kkkpush.MESSAGE");
                receiverIntent.setComponent(new ComponentName(context, receiver));
                // Same requestCode rule as createMessageClickIntent: a repeated code reuses one
                // PendingIntent and overwrites its extras.
                return PendingIntent.getBroadcast(context, requestCode, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 找到接收消息的主类
     *
     * @return 接收消息的主类
     */
    public static Class<?> findReceiverClass() {
        try {
            // The game must provide a class with exactly this name; the lookup runs on every call,
            // and any failure is logged and turned into null.
            return Class.forName("cn.k3.game.push.GamePushReceiver");
        } catch (Exception ex) {
            ex.printStackTrace();
            PushLog.logError("没有找到cn.k3.game.push.GamePushReceiver类");
        }
        return null;
    }

    /**
     * 设置/重新设置闹钟
     *
     * @param context      上下文
     * @param alarmMessage 闹钟消息
     * @param time         触发时间
     */
    public static void scheduleAlarm(Context context, KKKAlarmMessage alarmMessage, Calendar time, boolean notifyForeground, int notifyType) {
        if (context == null) {
            return;
        }
        if (alarmMessage == null) {
            return;
        }
        if (time == null) {
            return;
        }
        // The message ID is required because it becomes the data URI that tells this alarm's
        // PendingIntent apart from others; without one the call does nothing.
        if (TextUtils.isEmpty(alarmMessage.getMessageId())) {
            return;
        }

        // Stamps this app's package name on the message before it is copied into the Intent, so
        // the extras carry it.
        alarmMessage.setPackageName(context.getPackageName());
        Intent createAlarmIntent = new Intent();
        createAlarmIntent.setAction(context.getPackageName() + ".kkkpush.ALARM");
        alarmMessage.toIntent(createAlarmIntent);

        // notifyForeground and notifyType travel as extras for PushAlarmReceiver and play no part
        // in PendingIntent matching.
        createAlarmIntent.putExtra("notifyForeground", notifyForeground);
        createAlarmIntent.putExtra("notifyType", notifyType);

        createAlarmIntent.setComponent(new ComponentName(context.getPackageName(), PushAlarmReceiver.class.getName()));
        // Data takes part in Intent matching while extras do not, so with request code 0 for every
        // alarm this URI alone keeps one PendingIntent per message ID; scheduling the same ID
        // again replaces the earlier alarm and, through FLAG_UPDATE_CURRENT, its extras.
        createAlarmIntent.setData(Uri.parse(alarmMessage.getMessageId()));
        PendingIntent createAlarmSender = PendingIntent.getBroadcast(context, 0, createAlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Below API 19 set is already exact; from 19 set may be deferred, so setExact is used, and
        // from 23 setExactAndAllowWhileIdle also lets the alarm fire in Doze idle mode. RTC_WAKEUP
        // takes the Calendar's wall-clock millis and wakes the device.
        if (Build.VERSION.SDK_INT < 19) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), createAlarmSender);
        } else if (Build.VERSION.SDK_INT < 23) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), createAlarmSender);
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), createAlarmSender);
        }
        PushLog.logDebug(String.format("设置闹钟：alarmMessageId=%s  %d-%d-%d %d:%d:%d", alarmMessage.getMessageId(),
                time.get(Calendar.YEAR),
                time.get(Calendar.MONTH),
                time.get(Calendar.DAY_OF_MONTH),
                time.get(Calendar.HOUR),
                time.get(Calendar.MINUTE),
                time.get(Calendar.SECOND)
        ));
    }

    /**
     * 取消指定闹钟消息
     *
     * @param context 上下文
     * @param alarmMessageId 闹钟消息ID
     */
    public static void cancelAlarm(Context context, String alarmMessageId) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(alarmMessageId)) {
            return;
        }

        // No extras are needed: cancel matches on action, component and data, which mirror
        // scheduleAlarm, so the message ID alone picks out the alarm.
        Intent removeAlarmIntent = new Intent();
        removeAlarmIntent.setAction(context.getPackageName() + ".kkkpush.ALARM");
        removeAlarmIntent.setComponent(new ComponentName(context.getPackageName(), PushAlarmReceiver.class.getName()));
        removeAlarmIntent.setData(Uri.parse(alarmMessageId));
        // getBroadcast creates a PendingIntent when none exists, so cancelling an ID that was
        // never scheduled simply has no effect.
        PendingIntent removeAlarmSender = PendingIntent.getBroadcast(context, 0, removeAlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(removeAlarmSender);
        PushLog.logDebug("取消闹钟：alarmMessageId=" + alarmMessageId);
    }
}
