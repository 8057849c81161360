/*
 * Handles a tap on a Xiaomi notification without showing any UI. The JSON payload comes from the
 * "data" query parameter of the intent's data URI, not from an extra. That payload is parsed into
 * a message and its style, and then the activity may report a receipt, broadcasts the click
 * callback and opens a URL or page by click type. If any step before parsing fails, it launches
 * the SDK welcome screen, and every path ends in finish().
 */
package cn.k3.gamesdk.push.impl.xm;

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

/**
 * 接受到小米推送通知的点击事件，处理完点击事件后立即退出
 */
public class XMNotificationClickedActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("KKKGamePush", "XMNotificationClickedActivity onCreate");
		if (getIntent() == null) {
			Log.e("KKKGamePush", "onCreate -> intent = null");
			PushCommonUtils.launchSdkWelcome(this);
			this.finish();
			return;
		}
		// The payload is carried in the URI, so a null data URI is handled like a missing payload.
		if (getIntent().getData() == null) {
			Log.e("KKKGamePush", "onCreate -> intent.data = null");
			PushCommonUtils.launchSdkWelcome(this);
			this.finish();
			return;
		}
		String jsonData;
		try {
			// getQueryParameter decodes escaped characters and throws
			// UnsupportedOperationException for an opaque URI such as "mailto:x"; the catch below
			// sends that case to the welcome screen.
			jsonData = getIntent().getData().getQueryParameter("data");
			if (TextUtils.isEmpty(jsonData)) {
				Log.e("KKKGamePush", "onCreate -> 参数data为空");
				PushCommonUtils.launchSdkWelcome(this);
				this.finish();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("KKKGamePush", "onCreate -> 读取参数data异常");
			PushCommonUtils.launchSdkWelcome(this);
			this.finish();
			return;
		}
		Log.v("KKKGamePush", "onCreate -> 参数data = " + jsonData);
		Object[] parsed = PushMessageParser.parsePushData(this, jsonData);
		// Exactly two elements are expected, the message first and the style second; any other
		// result takes the fallback path.
		if (parsed == null || parsed.length != 2) {
			Log.e("KKKGamePush", "onCreate -> getKKKPushMessageFormJsonData返回为空");
			PushCommonUtils.launchSdkWelcome(this);
			this.finish();
			return;
		}
		KKKPushMessage message = (KKKPushMessage) parsed[0];
		NotificationStyle style = (NotificationStyle) parsed[1];
		// A receipt is reported only for receipt type 2, passing code 4, the same value as the
		// vivo click handler.
		if (style.getReceiptType() == 2) {
			PushManager2.getInstance().reportReceipt(this, message.getTaskId(), 4);
		}
		PushBroadcastHelper.sendMessageClickedCallback(this, message, style);
		// Type 1 opens the URL and type 2 opens a page, both with getClickUrl; any other type only
		// finishes.
		if (style.getClickType() == 1) {
			PushCommonUtils.openUrl(this, style.getClickUrl());
		} else if (style.getClickType() == 2) {
			PushCommonUtils.openPage(this, style.getClickUrl());
		}
		this.finish();
	}
}
