/*
 * Trampoline activity opened when a Huawei push notification is tapped. It reads the "data" query
 * parameter from the intent's URI and has PushMessageParser turn it into a KKKPushMessage and a
 * NotificationStyle. It then reports a click receipt if the style asks for one, broadcasts the
 * click, and opens a web URL or a native page. A missing intent, a missing URI, an empty or
 * unreadable parameter, or a parse result that is not exactly two items launches the SDK welcome
 * screen instead, and every path ends in finish().
 */
package cn.k3.gamesdk.push.impl.huawei;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.k3.gamesdk.push.entity.KKKPushMessage;
import cn.k3.gamesdk.push.entity.NotificationStyle;
import cn.k3.gamesdk.push.impl.PushManager2;
import cn.k3.gamesdk.push.util.PushBroadcastHelper;
import cn.k3.gamesdk.push.util.PushCommonUtils;
import cn.k3.gamesdk.push.util.PushMessageParser;

public class HWNotificationClickedActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v("KKKGamePush", "HWNotificationClickedActivity onCreate");
        if (getIntent() == null) {
            Log.e("KKKGamePush", "onCreate -> intent = null");
            PushCommonUtils.launchSdkWelcome(this);
            finish();
            return;
        }

        // The payload is taken from the data URI, not from an extra, so a missing URI is handled
        // the same way as a missing intent.
        if (getIntent().getData() == null) {
            Log.e("KKKGamePush", "onCreate -> intent.data = null");
            PushCommonUtils.launchSdkWelcome(this);
            finish();
            return;
        }

        String data = "";
        try {
            // Uri.getQueryParameter throws UnsupportedOperationException for an opaque URI, and
            // the catch below sends that case to the welcome fallback too.
            data = getIntent().getData().getQueryParameter("data");
            if (TextUtils.isEmpty(data)) {
                Log.e("KKKGamePush", "onCreate -> 参数data为空");
                PushCommonUtils.launchSdkWelcome(this);
                finish();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("KKKGamePush", "onCreate -> 读取参数data异常");
            PushCommonUtils.launchSdkWelcome(this);
            finish();
            return;
        }

        Log.v("KKKGamePush", "onCreate -> 参数data = " + data);

        Object[] objects = PushMessageParser.parsePushData(this, data);
        // The casts below go by position, so index 0 must be the message and index 1 the style.
        if (objects == null || objects.length != 2) {
            Log.e("KKKGamePush", "onCreate -> getKKKPushMessageFormJsonData为空");
            PushCommonUtils.launchSdkWelcome(this);
            finish();
            return;
        }

        // 数据解析正常
        KKKPushMessage message = (KKKPushMessage) objects[0];
        NotificationStyle notificationStyle = (NotificationStyle) objects[1];

        // 点击回执
        if (notificationStyle.getReceiptType() == 2) {
            // Only receipt type 2 reports the click, through PushManager2 with the message's task
            // ID and code 4; every other receipt type skips this.
            PushManager2.getInstance().reportReceipt(this, message.getTaskId(), 4);
        }

        // The callback is sent before any navigation. Click types other than 1 and 2 still
        // broadcast the click and then only finish.
        PushBroadcastHelper.sendMessageClickedCallback(this, message, notificationStyle);

        if (notificationStyle.getClickType() == 1) { // 网页
            PushCommonUtils.openUrl(this, notificationStyle.getClickUrl());
        } else if (notificationStyle.getClickType() == 2) { // 原生
            PushCommonUtils.openPage(this, notificationStyle.getClickUrl());
        }

        finish();
    }
}
