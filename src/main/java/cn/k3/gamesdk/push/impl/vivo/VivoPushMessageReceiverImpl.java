/*
 * Receives callbacks from the vivo SDK. A non-empty registration id is forwarded to PushManager2;
 * transmission messages and notification clicks are only logged after the base class has handled
 * them.
 */
package cn.k3.gamesdk.push.impl.vivo;

import android.content.Context;
import android.text.TextUtils;

import cn.k3.gamesdk.push.impl.PushManager2;
import cn.k3.gamesdk.push.util.PushLog;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoPushMessageReceiverImpl extends OpenClientPushMessageReceiver {

	@Override
	public void onReceiveRegId(Context context, String regId) {
		PushLog.logDebugOnly("onReceiveRegId regId = " + regId);
		// Null or empty ids are skipped, so registerDevice never receives an empty id from this
		// path.
		if (!TextUtils.isEmpty(regId))
			PushManager2.getInstance().registerDevice(context, regId);
	}

	@Override
	public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
		super.onTransmissionMessage(context, message);
		PushLog.logDebugOnly("onTransmissionMessage= " + message.getMessage());
	}

	@Override
	public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
		// Apart from the base class call, the click is only logged here, together with its msgId
		// and skip content.
		super.onNotificationMessageClicked(context, message);
		String customContent = message.getSkipContent();
		PushLog.logDebugOnly("通知点击 msgId " + message.getMsgId() + " ;customContent=" + customContent);
	}
}
