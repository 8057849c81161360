/*
 * Acts as the single entry point of the push SDK. It picks one push channel from the device brand,
 * forwards lifecycle and privacy calls to that channel, and routes tag, alarm and receipt requests
 * to the network and broadcast helpers. initApplication must run first, because it stores the
 * Application and creates the channel. Two ids are kept in memory and in the cache: the channel's
 * own id, saved by registerDevice, and the server-assigned deviceId that the tag calls need.
 */
package cn.k3.gamesdk.push.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.k3.gamesdk.push.IKKKPush;
import cn.k3.gamesdk.push.KKKPushCallback;
import cn.k3.gamesdk.push.KKKPushSdk;
import cn.k3.gamesdk.push.entity.KKKAlarmMessage;
import cn.k3.gamesdk.push.impl.gt.GTPushChannel;
import cn.k3.gamesdk.push.impl.huawei.HWPushChannelImpl;
import cn.k3.gamesdk.push.impl.oppo.OppoPushChannelImpl;
import cn.k3.gamesdk.push.impl.vivo.VivoPushChannel;
import cn.k3.gamesdk.push.impl.xm.XMPushChannel;
import cn.k3.gamesdk.push.network.DeviceIdCallback;
import cn.k3.gamesdk.push.network.PushApi;
import cn.k3.gamesdk.push.util.LifecycleDispatcher;
import cn.k3.gamesdk.push.util.PushBroadcastHelper;
import cn.k3.gamesdk.push.util.PushCommonUtils;
import cn.k3.gamesdk.push.util.PushLog;

import java.util.Calendar;
import java.util.List;

public class PushManager2
	implements IKKKPush
{
	private static PushManager2 instance = null;
	/**
	 * Null until initApplication finds a usable channel; every forward to it checks for null
	 * first.
	 */
	private IPushChannel channel;
	/**
	 * Cached result of detectChannelName; once set it is reused, so the brand check does not
	 * repeat.
	 */
	private String channelName;
	private Application application;
	private String deviceId;
	private String channelDeviceId;

	public static PushManager2 getInstance()
	{
		if (instance == null)
			instance = new PushManager2();
		return instance;
	}

	private PushManager2()
	{
		channelName = null;
	}

	@Override
	public void initApplication(Application application)
	{
		this.application = application;
		PushLog.setLogEnabled(PushCommonUtils.isPushDebugEnabled(application));
		PushLog.logVerbose("\u8C03\u7528\u63A5\u53E3\uFF1AinitApplication");
		PushLog.logVerbose("start initializing sdk");
		PushLog.logVerbose("3k push sdk version = " + KKKPushSdk.VERSION);
		GTPushChannel.checkIntegration(application);
		application.registerActivityLifecycleCallbacks(LifecycleDispatcher.getInstance());
		// detectChannelName always yields one of the five names handled below, so the default
		// branch is not reached from it.
		channelName = detectChannelName(application);
		switch (channelName)
		{
		case "getui":
			// For "getui" the channel is built only when its SDK is present. Otherwise an error is
			// logged and channel stays null, so later forwards are skipped.
			if (GTPushChannel.isSdkAvailable())
				channel = new GTPushChannel();
			else
				Log.e("KKKGamePush", "\u4E0D\u542B\u4E2A\u63A8\u4EE3\u7801");
			break;

		case "huawei":
			channel = new HWPushChannelImpl();
			break;

		case "xiaomi":
			channel = new XMPushChannel();
			break;

		case "oppo":
			channel = new OppoPushChannelImpl();
			break;

		case "vivo":
			channel = new VivoPushChannel();
			break;

		default:
			break;
		}
		Log.v("KKKGamePush", "\u63A8\u9001\u6E20\u9053\uFF1A" + channelName);
		if (channel != null)
			channel.initApplication(application);
	}

	@Override
	public void init(Activity activity)
	{
		PushLog.logVerbose("\u8C03\u7528\u63A5\u53E3\uFF1Ainit");
		if (activity == null)
		{
			PushLog.logError("init\u8C03\u7528\u5931\u8D25\uFF0C\u53C2\u6570activity\u4E0D\u80FD\u4E3A\u7A7A");
			return;
		}
		if (channel != null)
			channel.init(activity);
	}

	/**
	 * Checks the context, the tag list and the stored deviceId in that order and reports the first
	 * failure through callback with false. When all three pass, the channel name, channel id and
	 * deviceId go to PushApi.bindTags, which takes over the callback. An empty deviceId means
	 * registerDevice has not yet received a server id.
	 */
	@Override
	public void bindTag(Context context, List<Integer> list, KKKPushCallback callback)
	{
		PushLog.logVerbose("\u8C03\u7528\u63A5\u53E3\uFF1AbindTag");
		if (context == null)
		{
			PushLog.logError("bindTag\u8C03\u7528\u5931\u8D25\uFF0C\u53C2\u6570activity\u4E0D\u80FD\u4E3A\u7A7A");
			if (callback != null)
				callback.finish(false, "\u7ED1\u5B9A\u6807\u7B7E\u5931\u8D25\uFF0C\u53C2\u6570tag\u4E0D\u80FD\u4E3A\u7A7A");
			return;
		}
		if (list == null || list.size() <= 0)
		{
			PushLog.logError("bindTag\u8C03\u7528\u5931\u8D25\uFF0C\u53C2\u6570tags\u4E0D\u80FD\u4E3A\u7A7A");
			if (callback != null)
				callback.finish(false, "\u7ED1\u5B9A\u6807\u7B7E\u5931\u8D25\uFF0C\u53C2\u6570tags\u4E0D\u80FD\u4E3A\u7A7A");
			return;
		}
		String deviceId = getDeviceId(context);
		if (TextUtils.isEmpty(deviceId))
		{
			PushLog.logError("bindTag\u8C03\u7528\u5931\u8D25\uFF0CdeviceId\u672A\u751F\u6210");
			if (callback != null)
				callback.finish(false, "\u7ED1\u5B9A\u6807\u7B7E\u5931\u8D25\uFF0CdeviceId\u672A\u751F\u6210");
			return;
		} else
		{
			PushApi.bindTags(context, detectChannelName(context), getChannelDeviceId(context), deviceId, list,
				callback);
			return;
		}
	}

	/**
	 * Same checks in the same order as bindTag, ending in PushApi.unbindTags.
	 */
	@Override
	public void unbindTag(Context context, List<Integer> list, KKKPushCallback callback)
	{
		PushLog.logVerbose("\u8C03\u7528\u63A5\u53E3\uFF1AunbindTag");
		if (context == null)
		{
			PushLog.logError("unbindTag\u8C03\u7528\u5931\u8D25\uFF0C\u53C2\u6570activity\u4E0D\u80FD\u4E3A\u7A7A");
			if (callback != null)
				callback.finish(false, "\u89E3\u7ED1\u6807\u7B7E\u5931\u8D25\uFF0C\u53C2\u6570tag\u4E0D\u80FD\u4E3A\u7A7A");
			return;
		}
		if (list == null || list.size() <= 0)
		{
			PushLog.logError("unbindTag\u8C03\u7528\u5931\u8D25\uFF0C\u53C2\u6570tags\u4E0D\u80FD\u4E3A\u7A7A");
			if (callback != null)
				callback.finish(false, "\u89E3\u7ED1\u6807\u7B7E\u5931\u8D25\uFF0C\u53C2\u6570tags\u4E0D\u80FD\u4E3A\u7A7A");
			return;
		}
		String deviceId = getDeviceId(context);
		if (TextUtils.isEmpty(deviceId))
		{
			PushLog.logError("unbindTag\u8C03\u7528\u5931\u8D25\uFF0CdeviceId\u672A\u751F\u6210");
			if (callback != null)
				callback.finish(false, "\u89E3\u7ED1\u6807\u7B7E\u5931\u8D25\uFF0CdeviceId\u672A\u751F\u6210");
			return;
		} else
		{
			PushApi.unbindTags(context, detectChannelName(context), getChannelDeviceId(context), deviceId, list,
				callback);
			return;
		}
	}

	/**
	 * Logs an error and returns at the first argument that fails, without any callback. The
	 * trigger time must not be earlier than now and notifyType must lie in 0 to 3; only then is
	 * the alarm handed to PushBroadcastHelper.scheduleAlarm.
	 */
	@Override
	public void setAlarm(Context context, KKKAlarmMessage alarmMessage, Calendar triggerTime, boolean notifyForeground,
		int notifyType)
	{
		PushLog.logVerbose("\u8C03\u7528\u63A5\u53E3\uFF1AsetAlarm");
		if (context == null)
		{
			PushLog.logError("setAlarm\u8C03\u7528\u5931\u8D25\uFF0C\u53C2\u6570context\u4E0D\u80FD\u4E3A\u7A7A");
			return;
		}
		if (alarmMessage == null)
		{
			PushLog.logError("setAlarm\u8C03\u7528\u5931\u8D25\uFF0C\u53C2\u6570alarmMessage\u4E0D\u80FD\u4E3A\u7A7A");
			return;
		}
		if (TextUtils.isEmpty(alarmMessage.getMessageId()))
		{
			PushLog.logError("setAlarm\u8C03\u7528\u5931\u8D25\uFF0C\u53C2\u6570alarmMessage->messageId\u4E0D\u80FD\u4E3A\u7A7A");
			return;
		}
		if (triggerTime == null)
		{
			PushLog.logError("setAlarm\u8C03\u7528\u5931\u8D25\uFF0C\u53C2\u6570triggerTime\u4E0D\u80FD\u4E3A\u7A7A");
			return;
		}
		Calendar currentTime = Calendar.getInstance();
		// Only a strictly earlier trigger fails, so a trigger of exactly now is accepted.
		if (currentTime.getTimeInMillis() > triggerTime.getTimeInMillis())
		{
			PushLog.logError("setAlarm\u8C03\u7528\u5931\u8D25\uFF0C\u53C2\u6570triggerTime\u4E0D\u80FD\u5C0F\u4E8E\u5F53\u524D\u65F6\u95F4");
			return;
		}
		// For example, a notifyType of 4 or -1 is logged and nothing is scheduled.
		if (notifyType < 0 || notifyType > 3)
		{
			PushLog.logError("setAlarm\u8C03\u7528\u5931\u8D25\uFF0C\u53C2\u6570notifyType\u53D6\u503C\u8303\u56F4\u4E0D\u80FD\u8D85\u8FC70-3");
		} else
		{
			PushBroadcastHelper.scheduleAlarm(context, alarmMessage, triggerTime, notifyForeground, notifyType);
			return;
		}
	}

	/**
	 * Logs and returns on a null context or an empty id; otherwise the cancellation is left to
	 * PushBroadcastHelper.
	 */
	@Override
	public void cancelAlarm(Context context, String alarmMessageId)
	{
		PushLog.logVerbose("\u8C03\u7528\u63A5\u53E3\uFF1AcancelAlarm");
		if (context == null)
		{
			PushLog.logError("cancelAlarm\u8C03\u7528\u5931\u8D25\uFF0C\u53C2\u6570context\u4E0D\u80FD\u4E3A\u7A7A");
			return;
		}
		if (TextUtils.isEmpty(alarmMessageId))
		{
			PushLog.logError("cancelAlarm\u8C03\u7528\u5931\u8D25\uFF0C\u53C2\u6570alarmMessageId\u4E0D\u80FD\u4E3A\u7A7A");
		} else
		{
			PushBroadcastHelper.cancelAlarm(context, alarmMessageId);
			return;
		}
	}

	@Override
	public void setDebugMode(boolean isDebug)
	{
		PushLog.setDebugEnabled(isDebug);
		PushLog.logVerbose("\u8C03\u7528\u63A5\u53E3\uFF1AsetDebugMode " + isDebug);
	}

	/**
	 * Consent is cached as 1 under "privacyAgree", so isPrivacyAgreed still finds it after a
	 * restart, and is then passed to the channel if one exists. Before initApplication there is no
	 * Application to cache with, so the call is logged and dropped.
	 */
	@Override
	public void setPrivacyAgree()
	{
		PushLog.logVerbose("\u8C03\u7528\u63A5\u53E3\uFF1AsetPrivacyAgree");
		if (application == null)
		{
			PushLog.logError("setPrivacyAgree\u8C03\u7528\u5931\u8D25\uFF0C\u8BF7\u5148\u8C03\u7528initApplication\u63A5\u53E3");
			return;
		}
		PushCommonUtils.saveCacheInt(application, "privacyAgree", 1);
		if (channel != null)
			channel.setAgreePrivacy();
	}

	public boolean isPrivacyAgreed()
	{
		return PushCommonUtils.getCacheInt(application, "privacyAgree", 0) == 1;
	}

	/**
	 * Returns the cached name if set. Otherwise it trims and upper-cases the device brand and uses
	 * a vendor channel only when that vendor's push service checks as available. Any other brand,
	 * or a vendor whose service is missing, gets "getui". For example, a brand of " Honor "
	 * becomes "HONOR" and shares the HUAWEI case.
	 */
	public String detectChannelName(Context context)
	{
		if (!TextUtils.isEmpty(channelName))
		{
			return channelName;
		} else
		{
			Log.v("KKKGamePush", "\u624B\u673A\u54C1\u724C\uFF1A" + Build.BRAND);
			// The brand is trimmed and upper-cased, so "Honor" matches "HONOR".
			// Use the vendor channel when the brand's push service is available, otherwise fall back to getui.
			switch (Build.BRAND.trim().toUpperCase())
			{
			case "HONOR":
			case "HUAWEI":
				channelName = HWPushChannelImpl.isHuaweiPushAvailable(context) ? "huawei" : "getui";
				break;

			case "XIAOMI":
				channelName = XMPushChannel.checkAvailable(context) ? "xiaomi" : "getui";
				break;

			case "OPPO":
				channelName = OppoPushChannelImpl.isOppoPushAvailable(context) ? "oppo" : "getui";
				break;

			case "VIVO":
				channelName = VivoPushChannel.checkAvailable(context) ? "vivo" : "getui";
				break;

			default:
				break;
			}
			if (TextUtils.isEmpty(channelName))
				channelName = "getui";
			return channelName;
		}
	}

	/**
	 * A null context or an empty id is ignored, so a bad value never clears an existing id.
	 * Otherwise memory and cache are both updated.
	 */
	public void saveDeviceId(Context context, String deviceId)
	{
		if (context != null && !TextUtils.isEmpty(deviceId))
		{
			this.deviceId = deviceId;
			PushCommonUtils.saveCache(context, "deviceId", deviceId);
		}
	}

	/**
	 * Checks memory first, then the cache under "deviceId", and keeps what it reads in memory.
	 * With a null context it returns the in-memory value unchanged.
	 */
	public String getDeviceId(Context context)
	{
		if (!TextUtils.isEmpty(deviceId))
			return deviceId;
		if (context != null)
			deviceId = PushCommonUtils.getCache(context, "deviceId", null);
		return deviceId;
	}

	public void saveChannelDeviceId(Context context, String cid)
	{
		if (context != null && !TextUtils.isEmpty(cid))
		{
			channelDeviceId = cid;
			PushCommonUtils.saveCache(context, "channelDeviceId", cid);
		}
	}

	public String getChannelDeviceId(Context context)
	{
		if (!TextUtils.isEmpty(channelDeviceId))
			return channelDeviceId;
		if (context != null)
			channelDeviceId = PushCommonUtils.getCache(context, "channelDeviceId", null);
		return channelDeviceId;
	}

	/**
	 * Registers the channel's id with the server unless the same id was sent less than two seconds
	 * ago, then saves the deviceId the server returns and broadcasts it. The id and timestamp are
	 * saved before the request, so a second call right after the first is throttled even if the
	 * first has not been answered.
	 */
	public void registerDevice(Context context, String cid)
	{
		long currentTime = System.currentTimeMillis();
		String saveId = getChannelDeviceId(context);
		// With no stored time the default of 0 makes the gap huge, so the first call always
		// registers.
		long lastTime = PushCommonUtils.getCacheLong(context, "lastRegisterTime", 0L);
		// Skip re-registering the same id within two seconds.
		if (currentTime - lastTime >= 2000L || !TextUtils.equals(saveId, cid))
		{
			// Example: the same id sent at 1000 ms and again at 2500 ms gives a gap of 1500 ms,
			// below 2000, so the second call is skipped. A different id at 2500 ms registers at
			// once.
			saveChannelDeviceId(context, cid);
			PushCommonUtils.saveCacheLong(context, "lastRegisterTime", currentTime);
			PushApi.registerDevice(context, detectChannelName(context), cid, new DeviceIdCallback() {

				@Override
				public void onDeviceId(String deviceId)
				{
					// The server-assigned deviceId, not the channel id passed into registerDevice.
					PushManager2.this.saveDeviceId(context, deviceId);
					Log.v("KKKGamePush", "pushDeviceId\uFF1A" + deviceId);
					PushBroadcastHelper.sendDeviceIdCallback(context, deviceId);
				}

			});
		}
	}

	/**
	 * Sends the receipt under the current channel name and the channel's own id, not the server
	 * deviceId; reportType is passed through unchanged.
	 */
	public void reportReceipt(Context context, String taskId, int reportType)
	{
		PushApi.reportEvent(context, detectChannelName(context), getChannelDeviceId(context), taskId, reportType);
	}

	public String getChannelName()
	{
		return channelName;
	}

}
