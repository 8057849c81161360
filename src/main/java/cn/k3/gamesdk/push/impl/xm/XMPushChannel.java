/*
 * Connects the Xiaomi push SDK to the shared push interface. init reads the app id and key from
 * manifest meta-data, registers with MiPushClient and sends Xiaomi SDK logging to PushLog. The
 * resulting token is handled in XMPushMessageReceiver.onReceiveRegisterResult. The static
 * checkAvailable checks only that the SDK classes exist and that the meta-data is valid; unlike
 * the vivo channel it has no OS-level or SDK manifest check. The channel asks for two dangerous
 * permissions and reports a fixed SDK version.
 */
package cn.k3.gamesdk.push.impl.xm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import cn.k3.gamesdk.push.impl.IPushChannel;
import cn.k3.gamesdk.push.util.PushCommonUtils;
import cn.k3.gamesdk.push.util.PushLog;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;

public class XMPushChannel implements IPushChannel {

	@Override
	public void initApplication(Application application) {
	}

	@Override
	public void init(Activity activity) {
		PushLog.logVerboseOnly("init -> MiPushClient.registerPush");
		// trim() is applied directly to the lookup result, so a non-null value is required here;
		// checkAvailable rejects a missing or empty id or key.
		String pushAppId = PushCommonUtils.getMetaData(activity, "PUSH_XIAOMI_APP_ID").trim();
		String pushAppKey = PushCommonUtils.getMetaData(activity, "PUSH_XIAOMI_APP_KEY").trim();
		PushLog.logVerboseOnly("PUSH_XIAOMI_APP_ID=" + pushAppId);
		PushLog.logVerboseOnly("PUSH_XIAOMI_APP_KEY=" + pushAppKey);
		MiPushClient.registerPush(activity, pushAppId, pushAppKey);
		// The logger is installed after registerPush, so it applies only to SDK output produced
		// from this point on.
		Logger.setLogger(activity, new LoggerInterface() {
			@Override
			public void setTag(String tag) {
				// ignore
			}

			@Override
			public void log(String content, Throwable t) {
				// Only the throwable's message is kept; the stack trace is not logged.
				PushLog.logVerboseOnly(content + " 异常：" + t.getMessage());
			}

			@Override
			public void log(String content) {
				PushLog.logVerboseOnly("小米日志：" + content);
			}
		});
	}

	@Override
	public void setAgreePrivacy() {
	}

	@Override
	public ArrayList<String> getDangerousPermissions() {
		// the permission below is "dangerous"
		ArrayList<String> permissions = new ArrayList<String>();
		permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
		permissions.add("android.permission.READ_PHONE_STATE");
		return permissions;
	}

	@Override
	public String getChannelVersion(Context applicationContext) {
		// A fixed string, not read from the SDK at runtime.
		return "3.8.5";
	}

	/**
	 * Returns true only when the classes exist and the app id, app key and enable flag pass their
	 * checks; every failure logs a reason and returns false.
	 */
	public static boolean checkAvailable(Context context) {
		// 1. 检测小米推送SDK类存在 //
		try {
			// A missing class means the SDK was not bundled, and the channel is reported
			// unavailable rather than failing later when it is used.
			Class.forName("com.xiaomi.mipush.sdk.MiPushClient");
			Class.forName("com.xiaomi.mipush.sdk.MiPushCommandMessage");
			Class.forName("com.xiaomi.mipush.sdk.MiPushMessage");
			Class.forName("com.xiaomi.mipush.sdk.PushMessageReceiver");
			Class.forName("com.xiaomi.mipush.sdk.ErrorCode");
		} catch (ClassNotFoundException e) {// 项目中无小米推送代码
			PushLog.logVerboseOnly("XMPushChannelImpl check -> 无小米推送代码");
			return false;
		}
		// 2. 检测小米推送的配置存在 //
		try {
			ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// If the application has no meta-data, metaData is null and the next get throws
			// NullPointerException, which the catch turns into false.
			Bundle metaData = applicationInfo.metaData;
			Object pushAppId = metaData.get("PUSH_XIAOMI_APP_ID");
			if (pushAppId == null) {
				PushLog.logVerboseOnly("XMPushChannelImpl check -> 无小米推送配置PUSH_XIAOMI_APP_ID");
				return false;
			} else if (pushAppId instanceof String && TextUtils.isEmpty((String) pushAppId)) {
				PushLog.logVerboseOnly("XMPushChannelImpl check -> 小米推送配置PUSH_XIAOMI_APP_ID值为空");
				return false;
			}
			Object pushAppKey = metaData.get("PUSH_XIAOMI_APP_KEY");
			if (pushAppKey == null) {
				PushLog.logVerboseOnly("XMPushChannelImpl check -> 无小米推送配置PUSH_XIAOMI_APP_KEY");
				return false;
			} else if (pushAppKey instanceof String && TextUtils.isEmpty((String) pushAppKey)) {
				PushLog.logVerboseOnly("XMPushChannelImpl check -> 小米推送配置PUSH_XIAOMI_APP_KEY值为空");
				return false;
			}
			// The enable flag is checked last here, while vivo checks it first; only Boolean true
			// passes.
			Object pushEnable = metaData.get("PUSH_XIAOMI_ENABLE");
			if (pushEnable == null) {
				PushLog.logVerboseOnly("XMPushChannelImpl check -> 无小米推送配置PUSH_XIAOMI_ENABLE");
				return false;
			} else if (pushEnable instanceof Boolean) {
				if (!((Boolean) pushEnable)) {
					PushLog.logVerboseOnly("XMPushChannelImpl check -> 小米推送配置PUSH_XIAOMI_ENABLE != true");
					return false;
				}
			} else {
				PushLog.logVerboseOnly("XMPushChannelImpl check -> 小米推送配置PUSH_XIAOMI_ENABLE != true");
				return false;
			}
		} catch (Exception e) {
			PushLog.logVerboseOnly("XMPushChannelImpl check -> 小米推送配置检查异常");
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
