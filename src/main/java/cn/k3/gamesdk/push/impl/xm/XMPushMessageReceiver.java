/*
 * Receives callbacks from the Xiaomi SDK. On notification arrival it parses the content and may
 * report a receipt. It broadcasts a foreground callback only while the app is in the foreground. A
 * successful register result forwards the token to PushManager2. Pass-through messages, clicks and
 * other command results are only logged.
 */
package cn.k3.gamesdk.push.impl.xm;

import android.content.Context;
import android.text.TextUtils;

import cn.k3.gamesdk.push.entity.KKKPushMessage;
import cn.k3.gamesdk.push.entity.NotificationStyle;
import cn.k3.gamesdk.push.impl.PushManager2;
import cn.k3.gamesdk.push.util.PushBroadcastHelper;
import cn.k3.gamesdk.push.util.PushCommonUtils;
import cn.k3.gamesdk.push.util.PushLog;
import cn.k3.gamesdk.push.util.PushMessageParser;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XMPushMessageReceiver extends PushMessageReceiver {

	@SuppressWarnings("unused")
	private String mRegId;

	/**
	 * 透传消息到达时会进入此方法，目前只打印日志
	 */
	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
		PushLog.logVerboseOnly("onReceivePassThroughMessage is called.  \r\n" + message.toString());
	}

	/**
	 * 通知消息被点击时会进入此方法，目前只打印日志
	 */
	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		PushLog.logVerboseOnly("onNotificationMessageClicked is called. \n" + message.toString());
	}

	/**
	 * 通知消息到达时会进入此方法：按需上报到达回执，应用在前台时回调消息
	 */
	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
		PushLog.logVerboseOnly("onNotificationMessageArrived is called. \r\n" + message.toString());
		// If the content does not parse into the two-element message and style pair, the arrival
		// is dropped with no receipt and no callback.
		Object[] parsed = PushMessageParser.parsePushData(context, message.getContent());
		if (parsed == null || parsed.length != 2) {
			return;
		}
		KKKPushMessage pushMessage = (KKKPushMessage) parsed[0];
		NotificationStyle style = (NotificationStyle) parsed[1];
		// For receipt type 2 the arrival is reported with code 3, whereas the click activities
		// pass 4.
		if (style.getReceiptType() == 2) {
			PushManager2.getInstance().reportReceipt(context, pushMessage.getTaskId(), 3);
		}
		// When the app is in the background, nothing is broadcast on arrival.
		if (PushCommonUtils.isAppForeground(context))
			PushBroadcastHelper.sendForegroundMessageCallback(context, pushMessage, style);
	}

	/**
	 * 命令的返回抓手，当执行注册与注销返回执行结果
	 */
	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		PushLog.logVerboseOnly("onCommandResult is called. " + message.toString());
	}

	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
		PushLog.logVerboseOnly("onReceiveRegisterResult is called. " + message.toString());
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// cmdArg1 is the first command argument, or null when the argument list is null or empty.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		if ("register".equals(command)) {
			// A result code of 0 is success. For example, with a result code of 0 and an empty
			// argument list, cmdArg1 is null: mRegId becomes null and registerDevice is not
			// called.
			if (message.getResultCode() == 0L) {
				mRegId = cmdArg1;
				PushLog.logVerboseOnly("xiaomi get token:" + cmdArg1);
				if (!TextUtils.isEmpty(cmdArg1)) {
					PushManager2.getInstance().registerDevice(context, cmdArg1);
				}
			} else {
				PushLog.logError("xiaomi get token fail.");
			}
		} else {
			// Commands other than "register" forward nothing to PushManager2.
			message.getReason();
		}
	}

}
