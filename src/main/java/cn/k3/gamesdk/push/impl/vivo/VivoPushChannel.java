/*
 * Connects the vivo push SDK to the shared push manager. The static checkAvailable verifies four
 * conditions in turn: the vivo SDK classes are present, the OS is API 23 or higher, the manifest
 * meta-data is valid, and the SDK's own manifest check passes. init initializes PushClient, turns
 * push on and, on success, registers the current registration id with PushManager2.
 * initApplication and setAgreePrivacy do nothing for this channel.
 */
package cn.k3.gamesdk.push.impl.vivo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.k3.gamesdk.push.impl.IPushChannel;
import cn.k3.gamesdk.push.impl.PushManager2;
import cn.k3.gamesdk.push.util.PushLog;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

import java.util.ArrayList;

/**
 * Vivo手机推送
 */
public class VivoPushChannel implements IPushChannel {

	@Override
	public void initApplication(Application application) {
	}

	@Override
	public void init(final Activity activity) {
		// Exceptions from initialize or turnOnPush are printed and swallowed, so init never
		// throws; a failure simply leaves push off.
		try {
			// init push sdk
			PushClient.getInstance(activity.getApplicationContext()).initialize();

			PushClient.getInstance(activity.getApplicationContext()).turnOnPush(new IPushActionListener() {

				@Override
				public void onStateChanged(int state) {
					// State 0 is success; any other state is logged with its code and no
					// registration happens.
					if (state != 0) {
						PushLog.logError("vivo打开push异常[" + state + "]");
					} else {
						PushLog.logDebugOnly("vivo打开push成功");
						// The id can still be empty at this point, and then nothing is registered
						// here; the receiver's onReceiveRegId also calls registerDevice when an id
						// arrives.
						String regId = PushClient.getInstance(activity.getApplicationContext()).getRegId();
						if (!TextUtils.isEmpty(regId)) {
							PushManager2.getInstance().registerDevice(activity.getApplicationContext(), regId);
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setAgreePrivacy() {
	}

	@Override
	public ArrayList<String> getDangerousPermissions() { // vivo不需要申请危险权限，这里返回null
		// Returns null rather than an empty list, so callers must handle null.
		return null;
	}

	@Override
	public String getChannelVersion(Context applicationContext) {
		// Read from the vivo SDK at runtime, whereas the Xiaomi channel returns a fixed string.
		return PushClient.getInstance(applicationContext).getVersion();
	}

	/**
	 * Returns true only if all four checks pass; each failed check logs a reason and returns false
	 * at once.
	 */
	public static boolean checkAvailable(Context context) {
		// 1. 检测vivo推送SDK类存在 //
		try {
			// Probing with Class.forName lets an app built without the vivo SDK report the channel
			// as unavailable instead of failing later with NoClassDefFoundError.
			Class.forName("com.vivo.push.PushClient");
			Class.forName("com.vivo.push.IPushActionListener");
			Class.forName("com.vivo.push.PushClientConstants");
			Class.forName("com.vivo.push.sdk.OpenClientPushMessageReceiver");
			Class.forName("com.vivo.push.model.UPSNotificationMessage");
			Class.forName("com.vivo.push.model.UnvarnishedMessage");
			Class.forName("com.vivo.push.ups.UPSRegisterCallback");
			Class.forName("com.vivo.push.ups.UPSTurnCallback");
		} catch (ClassNotFoundException e) {// 项目中无vivo推送代码
			PushLog.logVerboseOnly("VivoPushChannelImpl check -> 无vivo推送代码");
			return false;
		}
		// 2. 检测vivo推送仅支持Android 6.0及以上//
		if (Build.VERSION.SDK_INT < 23) {
			PushLog.logDebugOnly("VivoPushChannelImpl check -> 当前手机系统低于6.0，vivo推送服务SDK支持的最低android版本为Android 6.0");
			return false;
		}
		// 3. 检测vivo推送配置是否正确 //
		try {
			ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the application declares no meta-data; the get below then
			// throws NullPointerException, which the catch turns into false.
			Bundle metaData = applicationInfo.metaData;
			// Only a Boolean true passes; a missing key, a false value or a non-Boolean such as a
			// String fails.
			Object pushEnable = metaData.get("PUSH_VIVO_ENABLE");
			if (pushEnable == null) {
				PushLog.logVerboseOnly("VivoPushChannelImpl check -> 无VIVO推送配置PUSH_VIVO_ENABLE");
				return false;
			} else if (!(pushEnable instanceof Boolean)) {
				PushLog.logVerboseOnly("VivoPushChannelImpl check -> VIVO推送配置PUSH_VIVO_ENABLE != true");
				return false;
			} else if (!((Boolean) pushEnable)) {
				PushLog.logVerboseOnly("VivoPushChannelImpl check -> VIVO推送配置PUSH_VIVO_ENABLE != true");
				return false;
			}

			Object pushAppId = metaData.get("PUSH_VIVO_APP_ID");
			if (pushAppId == null) {
				PushLog.logVerboseOnly("VivoPushChannelImpl check -> 无VIVO推送配置PUSH_VIVO_APP_ID");
				return false;
			} else if (pushAppId instanceof String && TextUtils.isEmpty((String) pushAppId)) {
				PushLog.logVerboseOnly("VivoPushChannelImpl check -> VIVO推送配置PUSH_VIVO_APP_ID值为空");
				return false;
			}

			Object pushAppKey = metaData.get("PUSH_VIVO_APP_KEY");
			if (pushAppKey == null) {
				PushLog.logVerboseOnly("VivoPushChannelImpl check -> 无VIVO推送配置PUSH_VIVO_APP_KEY");
				return false;
			} else if (pushAppKey instanceof String && TextUtils.isEmpty((String) pushAppKey)) {
				PushLog.logVerboseOnly("VivoPushChannelImpl check -> VIVO推送配置PUSH_VIVO_APP_KEY值为空");
				return false;
			}
		} catch (Exception e) {
			PushLog.logVerboseOnly("VivoPushChannelImpl check -> VIVO推送配置检查异常");
			e.printStackTrace();
			return false;
		}
		// 4. 检测vivo推送SDK基础配置是否正确 //
		try {
			// Any exception thrown by checkManifest makes the channel unavailable.
			PushClient.getInstance(context.getApplicationContext()).checkManifest();
		} catch (Exception e) {
			PushLog.logVerboseOnly("VivoPushChannelImpl check -> VIVO checkManifest接口检查异常");
			return false;
		}
		return true;
	}
}
