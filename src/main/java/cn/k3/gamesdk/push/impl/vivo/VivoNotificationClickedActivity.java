/*
 * Handles a tap on a vivo notification without showing any UI. It reads a JSON string from the
 * intent extra "data" and parses it into a push message and its notification style. It may then
 * report a receipt, broadcasts the click callback and opens a URL or page according to the click
 * type. If any step before parsing fails, it launches the SDK welcome screen instead, and every
 * path ends in finish().
 */
package cn.k3.gamesdk.push.impl.vivo;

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
 * 接收到vivo通知的点击事件，处理完点击事件后立即退出
 */
public class VivoNotificationClickedActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("KKKGamePush", "VivoNotificationClickedActivity onCreate");
		// A missing intent takes the same fallback as bad data: open the welcome screen, then
		// finish so this activity never stays on the back stack.
		if (getIntent() == null) {
			Log.e("KKKGamePush", "onCreate -> intent = null");
			PushCommonUtils.launchSdkWelcome(this);
			this.finish();
			return;
		}
		String jsonData;
		// Any exception while reading the extra is handled like an empty value rather than
		// crashing the activity.
		try {
			jsonData = getIntent().getStringExtra("data");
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
		// The parser must return exactly two elements, the message at index 0 and the style at
		// index 1; any other shape is treated as unusable data.
		if (parsed == null || parsed.length != 2) {
			Log.e("KKKGamePush", "onCreate -> getKKKPushMessageFormJsonData为空");
			PushCommonUtils.launchSdkWelcome(this);
			this.finish();
			return;
		}
		KKKPushMessage message = (KKKPushMessage) parsed[0];
		NotificationStyle style = (NotificationStyle) parsed[1];
		// A receipt is reported only when the receipt type is 2, with code 4; the Xiaomi arrival
		// handler passes 3 for the same receipt type.
		if (style.getReceiptType() == 2) {
			PushManager2.getInstance().reportReceipt(this, message.getTaskId(), 4);
		}
		// The callback is broadcast before any navigation, so it goes out whatever the click type
		// is.
		PushBroadcastHelper.sendMessageClickedCallback(this, message, style);
		// Click type 1 opens the URL and 2 opens a page, both using getClickUrl; any other value
		// only finishes.
		if (style.getClickType() == 1) {
			PushCommonUtils.openUrl(this, style.getClickUrl());
		} else if (style.getClickType() == 2) {
			PushCommonUtils.openPage(this, style.getClickUrl());
		}
		this.finish();
	}
}
