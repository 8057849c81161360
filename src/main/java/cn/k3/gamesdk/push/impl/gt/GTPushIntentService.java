/*
 * Receives callbacks from the com.igexin push SDK and routes them into this push module. A new
 * client id is registered with PushManager2. A transmitted payload is acknowledged and parsed by
 * PushMessageParser, then either handed to the running app through PushBroadcastHelper or shown as
 * a notification by PushNotifier. The remaining callbacks only log what arrived.
 */
package cn.k3.gamesdk.push.impl.gt;

import android.content.Context;
import android.os.Process;

import cn.k3.gamesdk.push.entity.KKKPushMessage;
import cn.k3.gamesdk.push.entity.NotificationStyle;
import cn.k3.gamesdk.push.impl.PushManager2;
import cn.k3.gamesdk.push.util.PushBroadcastHelper;
import cn.k3.gamesdk.push.util.PushCommonUtils;
import cn.k3.gamesdk.push.util.PushLog;
import cn.k3.gamesdk.push.util.PushMessageParser;
import cn.k3.gamesdk.push.util.PushNotifier;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public class GTPushIntentService extends GTIntentService{

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        PushLog.logVerbose("onReceiveServicePid -> " + pid + "（推送进程启动成功）");
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        PushLog.logVerboseOnly("onReceiveMessageData 进程ID=" + Process.myPid());
        // Acknowledges the message to the SDK with its task id, message id and the fixed code
        // 90001. This happens before any parsing, so it is sent even when the payload is null or
        // fails to parse.
        boolean isSuccess = PushManager.getInstance().sendFeedbackMessage(context, gtTransmitMessage.getTaskId(), gtTransmitMessage.getMessageId(), 90001);
        PushLog.logVerboseOnly("call sendFeedbackMessage = " + (isSuccess ? "success" : "failed"));

        String appid = gtTransmitMessage.getAppid();
        String taskid = gtTransmitMessage.getTaskId();
        String messageid = gtTransmitMessage.getMessageId();
        String pkg = gtTransmitMessage.getPkgName();
        String cid = gtTransmitMessage.getClientId();

        PushLog.logVerboseOnly("onReceiveMessageData -> GT_AppId = " + appid
                + "\n" + "GT_TaskId = " + taskid
                + "\n" + "GT_MessageId = " + messageid
                + "\n" + "pkg = " + pkg
                + "\n" + "GT_Token = " + cid);

        byte[] payload = gtTransmitMessage.getPayload();
        // A message with no payload is logged and dropped, with no receipt and no notification.
        if (payload == null) {
            PushLog.logVerboseOnly("onReceiveMessageData -> GT_Payload = null");
            return;
        } else {
            // Decodes the bytes with the platform default charset.
            String data = new String(payload);
            PushLog.logVerboseOnly("onReceiveMessageData -> GT_Payload = " + data);
            Object[] dataObjs = PushMessageParser.parsePushData(context, data);
            // Only a two-element result is used: element 0 is the message and element 1 is its
            // style. A null result or any other length drops the message without logging.
            if (dataObjs != null && dataObjs.length == 2) {
                KKKPushMessage pushMsg = (KKKPushMessage) dataObjs[0];
                NotificationStyle noticeStyle = (NotificationStyle) dataObjs[1];
                // A receipt is reported to PushManager2 only for receipt type 2, and it is sent
                // before delivery.
                if (noticeStyle.getReceiptType() == 2) {
                    PushManager2.getInstance().reportReceipt(context, pushMsg.getTaskId(), 3);
                }

                // While the app is in the foreground, the message goes to it as a broadcast
                // callback instead of a system notification.
                if (PushCommonUtils.isAppForeground(context)) {
                    PushBroadcastHelper.sendForegroundMessageCallback(context, pushMsg, noticeStyle);
                } else {
                    PushNotifier pushNotifier = new PushNotifier();
                    pushNotifier.sendPushNotification(context, pushMsg, noticeStyle);
                }
            }
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        // The client id assigned by the SDK is passed straight to PushManager2.registerDevice,
        // with no check for null or empty.
        PushLog.logVerboseOnly("onReceiveClientId -> clientid = " + clientId);
        /*
         * 注册
         * */
        PushManager2.getInstance().registerDevice(context, clientId);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        PushLog.logVerboseOnly("onReceiveOnlineState -> " + (online ? "设备在线" : "设备离线"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        PushLog.logVerboseOnly("onReceiveCommandResult -> " + gtCmdMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        // Notification arrivals and clicks are only logged; payload handling happens in
        // onReceiveMessageData.
        PushLog.logVerboseOnly("onNotificationMessageArrived 进程ID=" + Process.myPid());
        String appid = gtNotificationMessage.getAppid();
        String taskid = gtNotificationMessage.getTaskId();
        String messageid = gtNotificationMessage.getMessageId();
        String pkg = gtNotificationMessage.getPkgName();
        String cid = gtNotificationMessage.getClientId();

        PushLog.logVerboseOnly("onNotificationMessageArrived -> GT_Appid = " + appid
                + "\n" + "GT_Taskid = " + taskid
                + "\n" + "GT_Messageid = " + messageid
                + "\n" + "pkg = " + pkg
                + "\n" + "GT_Token = " + cid
                + "\n" + "GT_Title = " + gtNotificationMessage.getTitle()
                + "\n" + "GT_Content = " + gtNotificationMessage.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        PushLog.logVerboseOnly("onNotificationMessageClicked 进程ID=" + Process.myPid());
        String appid = gtNotificationMessage.getAppid();
        String taskid = gtNotificationMessage.getTaskId();
        String messageid = gtNotificationMessage.getMessageId();
        String pkg = gtNotificationMessage.getPkgName();
        String cid = gtNotificationMessage.getClientId();

        PushLog.logVerboseOnly("onNotificationMessageClicked -> GT_Appid = " + appid
                + "\n" + "GT_TaskId = " + taskid
                + "\n" + "GT_MessageId = " + messageid
                + "\n" + "pkg = " + pkg
                + "\n" + "GT_Token = " + cid
                + "\n" + "GT_Title = " + gtNotificationMessage.getTitle()
                + "\n" + "GT_Content = " + gtNotificationMessage.getContent());
    }
}
