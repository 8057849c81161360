/*
 * Routes SDK broadcasts to subclass callbacks according to the intent's execMethod extra, and does
 * built-in work first where a case needs it. A foreground push is shown as a notification only
 * when the subclass returns true. A clicked push may send a receipt, then opens a URL, opens a
 * page or launches the app before the subclass is told. A clicked alarm always launches the app
 * first. Any exception during dispatch is logged and swallowed, so a failing handler does not
 * escape onReceive.
 */
package cn.k3.gamesdk.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.k3.gamesdk.push.entity.KKKAlarmMessage;
import cn.k3.gamesdk.push.entity.KKKPushMessage;
import cn.k3.gamesdk.push.entity.NotificationStyle;
import cn.k3.gamesdk.push.impl.PushManager2;
import cn.k3.gamesdk.push.util.PushCommonUtils;
import cn.k3.gamesdk.push.util.PushNotifier;

public abstract class KKKPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            // If execMethod is absent, switching on a null string throws and control lands in the
            // catch below; an unknown value matches no case and nothing happens.
            String intentMethod = intent.getStringExtra("execMethod");
            switch (intentMethod) {
                // 监听回调设备ID
                case "onReceiveDeviceId":
                    Log.v("KKKGamePush", "callback onReceiveDeviceId");
                    String deviceId = intent.getStringExtra("deviceId");
                    onReceiveDeviceId(deviceId);
                    break;
                // 监听回调推送消息
                case "onReceiveForegroundPushMessage":
                    Log.v("KKKGamePush", "callback onReceiveForegroundPushMessage");
                    KKKPushMessage kkkPushMessage = new KKKPushMessage(intent);
                    // The subclass's return value decides whether a notification is built; the
                    // default implementation returns false.
                    boolean showNotification = onReceiveForegroundPushMessage(context, kkkPushMessage);
                    Log.v("KKKGamePush", "callback onReceiveForegroundPushMessage return " + showNotification);
                    if (showNotification) {
                        // The style and the message both come from this intent, and PushNotifier
                        // posts them together.
                        NotificationStyle style = new NotificationStyle(intent);
                        PushNotifier pushNotifier = new PushNotifier();
                        pushNotifier.sendPushNotification(context, kkkPushMessage, style);
                    }
                    break;
                // 监听回调点击推送消息
                case "onPushMessageClicked":
                    Log.v("KKKGamePush", "callback onPushMessageClicked");
                    KKKPushMessage clickedMessage = new KKKPushMessage(intent);
                    NotificationStyle style = new NotificationStyle(intent);
                    // 推送消息回执
                    if (style.getReceiptType() == 2) {
                        // Only receiptType 2 triggers a report, which is sent with report type 4
                        // and the clicked message's task id.
                        PushManager2.getInstance().reportReceipt(context, clickedMessage.getTaskId(), 4);
                    }
                    // 点击后，打开指定URL
                    Log.v("KKKGamePush", "callback onPushMessageClicked -> clickType=" + style.getClickType());
                    // clickType 1 passes clickUrl to openUrl and 2 passes it to openPage; any
                    // other value, including 0, launches the package named in the style.
                    if (style.getClickType() == 1) {
                        PushCommonUtils.openUrl(context, style.getClickUrl());
                    } else if (style.getClickType() == 2) {
                        PushCommonUtils.openPage(context, style.getClickUrl());
                    } else {
                        //默认启动
                        PushCommonUtils.launchApp(context, style.getPackageName());
                    }
                    // The subclass is notified only after the default click action has run.
                    onPushMessageClicked(context, clickedMessage);
                    break;
                // 监听回调设置闹钟通知
                case "onReceiveAlarmMessage":
                    Log.v("KKKGamePush", "callback onReceiveAlarmMessage");
                    KKKAlarmMessage kkkAlarmMessage = new KKKAlarmMessage(intent);
                    onReceiveAlarmMessage(context, kkkAlarmMessage);
                    break;
                // 监听回调点击闹钟通知
                case "onAlarmMessageClicked":
                    Log.v("KKKGamePush", "callback onAlarmMessageClicked");
                    // An alarm click always launches the app from the alarm's package name; alarms
                    // have no URL or page handling.
                    KKKAlarmMessage clickedAlarm = new KKKAlarmMessage(intent);
                    // 点击时启动APP
                    PushCommonUtils.launchApp(context, clickedAlarm.getPackageName());
                    onAlarmMessageClicked(context, clickedAlarm);
                    break;
            }
        } catch (Exception e) {
            Log.e("KKKGamePush", "callback except. errMsg：" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 监听回调点击推送消息
     */
    public abstract void onPushMessageClicked(Context context, KKKPushMessage kkkPushMessage);

    /**
     * 监听回调推送消息
     */
    public boolean onReceiveForegroundPushMessage(Context context, KKKPushMessage kkkPushMessage) {
        // The default never shows a notification for foreground pushes; override it and return
        // true to have onReceive post one.
        return false;
    }

    /**
     * 监听回调设备ID
     */
    public abstract void onReceiveDeviceId(String deviceId);

    /**
     * 监听回调设置闹钟通知
     */
    public abstract void onReceiveAlarmMessage(Context context, KKKAlarmMessage msg);

    /**
     * 监听回调点击闹钟通知
     */
    public abstract void onAlarmMessageClicked(Context context, KKKAlarmMessage msg);
}
