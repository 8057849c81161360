/*
 * Turns a push payload JSON string into a KKKPushMessage and a NotificationStyle, filling in the
 * device ID, the app ID from manifest meta-data and the package name. It can also pack both
 * objects into one Intent. The pair returned by parsePushData is positional: index 0 is the
 * message and index 1 is the style.
 */
package cn.k3.gamesdk.push.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.k3.gamesdk.push.entity.KKKPushMessage;
import cn.k3.gamesdk.push.entity.NotificationStyle;
import cn.k3.gamesdk.push.impl.PushManager2;

import org.json.JSONObject;

public class PushMessageParser {

    /**
     * Returns null for empty input or on any parse error; the error is logged and swallowed.
     */
    public static Object[] parsePushData(Context context, String data) {
        try {
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            JSONObject jo = new JSONObject(data);
            // optString yields an empty string for missing keys, so these fields are never null.
            // notify_type and receipt_type use getInt and are required, so if either is absent the
            // call throws and the whole parse returns null.
            String taskId = jo.optString("task_id");
            String title = jo.optString("title");
            String body = jo.optString("body");
            String bigText = jo.optString("big_text");
            String payload = jo.optString("payload");
            int notifyType = jo.getInt("notify_type");
            int receiptType = jo.getInt("receipt_type");
            // Without an extra object, the click type stays 0 and the click URL and icon stay
            // null; with one, missing keys give 0 and empty strings instead.
            int clickType = 0;
            String clickUrl = null;
            String icon = null;
            JSONObject joExtra = jo.optJSONObject("extra");
            if (joExtra != null) {
                clickType = joExtra.optInt("click_type");
                clickUrl = joExtra.optString("click_url");
                icon = joExtra.optString("icon");
            }
            String deviceId = PushManager2.getInstance().getDeviceId(context);
            String appId = PushCommonUtils.getMetaData(context,
                    "KKK_PUSH_APPID");
            KKKPushMessage pushMessage = new KKKPushMessage();
            pushMessage.setAppId(appId);
            pushMessage.setPackageName(context.getPackageName());
            pushMessage.setDeviceId(deviceId);
            pushMessage.setTaskId(taskId);
            pushMessage.setTitle(title);
            pushMessage.setContent(body);
            pushMessage.setPayload(payload);

            NotificationStyle notificationStyle = new NotificationStyle();
            notificationStyle.setTitle(title);
            notificationStyle.setBody(body);
            notificationStyle.setBigText(bigText);
            notificationStyle.setNotifyType(notifyType);
            notificationStyle.setReceiptType(receiptType);
            notificationStyle.setClickType(clickType);
            notificationStyle.setClickUrl(clickUrl);
            notificationStyle.setIcon(icon);
            notificationStyle.setPackageName(context.getPackageName());

            return new Object[] { pushMessage, notificationStyle };
        } catch (Exception e) {
            PushLog.logError("parse data failed. errMsg=" + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Either argument may be null and is then skipped; the message writes into the Intent first,
     * then the style.
     */
    public static Intent buildIntent(
            KKKPushMessage pushMessage, NotificationStyle notificationStyle) {
        Intent intent = new Intent();
        if (pushMessage != null) {
            pushMessage.toIntent(intent);
        }
        if (notificationStyle != null) {
            notificationStyle.writeToIntent(intent);
        }
        return intent;
    }

}
