/*
 * Turns an alarm broadcast into a notification and a callback: the message is rebuilt from the
 * intent extras, a notification is posted unless foreground display is disabled and the app is in
 * front, and then the alarm-received callback is broadcast either way.
 */
package cn.k3.gamesdk.push.util.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.k3.gamesdk.push.entity.KKKAlarmMessage;
import cn.k3.gamesdk.push.util.PushBroadcastHelper;
import cn.k3.gamesdk.push.util.PushCommonUtils;
import cn.k3.gamesdk.push.util.PushLog;
import cn.k3.gamesdk.push.util.PushNotifier;

public class PushAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushLog.logDebug("闹钟接收器");

        // A null intent ends here with no notification and no callback.
        if (intent == null) {
            PushLog.logDebug("闹钟接收器，intent=null");
            return;
        }
        KKKAlarmMessage message = new KKKAlarmMessage(intent);
        // A missing extra defaults to true, so notifications appear even over the foreground app
        // unless the sender opts out.
        boolean foreground = intent.getBooleanExtra("notifyForeground", true);
        int notifyType = intent.getIntExtra("notifyType", 0);
        PushLog.logDebug("闹钟接收器参数：\r\n" + message.getMessageId() + "\r\ntitle=" + message.getTitle() + "\r\ncontent=" + message.getContent() + "\r\npayload=" + message.getPayload());
        if (foreground || !PushCommonUtils.isAppForeground(context)) {
            PushNotifier notifier = new PushNotifier();
            notifier.sendAlarmNotification(context, message, notifyType);
            PushLog.logDebug("闹钟接收器 -> 通知展示");
        }
        PushBroadcastHelper.sendAlarmReceivedCallback(context, message);
    }

}
