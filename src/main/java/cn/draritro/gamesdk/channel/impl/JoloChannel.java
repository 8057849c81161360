/*
 * Bridges the game's channel interface to JoloSDK. init starts the SDK with the app id from
 * metadata. Login and pay launch SDK screens whose results, along with init's, arrive in
 * onActivityResult under request codes 102, 103 and 1000. A login result fills the userId and
 * sessionId fields, and pay puts them into the signed order string built by ChargeOrderBuilder.
 * The role and exit methods only record the activity in currentActivity.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.draritro.component.tools.encryption.K3EncryptionHelper;
import cn.draritro.component.tools.file.K3FileHelper;
import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.other.K3MathUtils;
import cn.draritro.gamesdk.base.entity.ChannelLoginResult;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.LoginInfo;
import cn.draritro.gamesdk.base.inter.IFuseResponse;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.channel.BaseChannel;
import cn.draritro.gamesdk.channel.pay.ChargeOrderBuilder;

import com.jolo.sdk.JoloSDK;

import org.json.JSONObject;

public class JoloChannel extends BaseChannel {
	/**
	 * Both stay null until a login result with a non-empty user_id; pay passes them as they are.
	 */
	private String userId = null;
	private String sessionId = null;

	/**
	 * Time of the last accepted login result, used to drop repeats that arrive within 1500 ms.
	 */
	private long lastLoginTime;

	@Override
	public String getVersion() {
		return "6.30.0034";
	}

	@Override
	public String getChannelName() {
		return "jolo";
	}

	@Override
	public void init(Activity activity, KKKGameInitInfo kkkGameInitInfo,
			IFuseResponse response) {
		super.init(activity, kkkGameInitInfo, response);

		String appId = MetaDataUtil.getAppIdSting(activity);

		K3Logger.d(K3LogMode.INIT, "jolo init. appid=" + appId);

		// An empty app id reports init failure at once. Otherwise the init result is handled later
		// under request code 1000.
		if (!TextUtils.isEmpty(appId)) {
			JoloSDK.initJoloSDK(currentActivity, appId);
		} else {
			K3Logger.d(K3LogMode.INIT, "jolo init fail. ");
			if (callback != null) {
				callback.onInit(-1, "初始化失败");
			}
		}

	}

	@Override
	public void login(Activity activity, LoginInfo loginInfo) {
		currentActivity = activity;
		JoloSDK.login(activity);
	}

	@Override
	public void pay(Activity activity, KKKGameChargeInfo chargeInfo,
			JSONObject cpInfo) {
		K3Logger.d(K3LogMode.PAY, "jolo charge");

		currentActivity = activity;

		// price = amount / 100 * rate, truncated to int. For example, amount 600 and rate 10 give
		// 60, so productName becomes "60" plus the product name. It is used only as the
		// description, and only when getDes() is empty.
		int price = (int) K3MathUtils.mul(K3MathUtils.div(chargeInfo.getAmount(), 100.0), chargeInfo.getRate());
		String productName = price + chargeInfo.getProductName();

		ChargeOrderBuilder builder = new ChargeOrderBuilder();
		builder.setAppId(MetaDataUtil.getAppIdSting(activity));
		builder.setAppName(K3FileHelper.getAppName(activity));
		builder.setOrderId(chargeInfo.getOrderId());
		builder.setNotifyUrl(chargeInfo.getChannelNotifyUrl());
		// 下单金额
		builder.setAmount(chargeInfo.getAmount() + "");
		if (TextUtils.isEmpty(chargeInfo.getDes())) {
			builder.setDescription(productName);
		} else {
			builder.setDescription(chargeInfo.getDes());
		}
		builder.setProductName(chargeInfo.getProductName());
		// For example, amount 600 becomes "600", then Float 600.0, then "No600.0".
		builder.setPrice("No" + Float.valueOf(chargeInfo.getAmount() + ""));
		builder.setSessionId(sessionId);
		builder.setUserId(userId);
		String order = builder.build();
		K3Logger.d(K3LogMode.PAY, " jolo charge. order=" + order);
		// The built order string is signed with the app key from metadata, and both are passed to
		// startPay.
		String sign = K3EncryptionHelper.encryptForSign(order, MetaDataUtil.getAppkey(activity));
		JoloSDK.startPay(activity, order, sign);
	}

	@Override
	public void onRoleEnter(Activity activity, KKKGameRoleData kkkGameRoleData) {
		currentActivity = activity;
	}

	@Override
	public void onRoleCreate(Activity activity, KKKGameRoleData kkkGameRoleData) {
		currentActivity = activity;
	}

	@Override
	public void onRoleLevelUp(Activity activity,
			KKKGameRoleData kkkGameRoleData) {
		currentActivity = activity;
	}

	@Override
	public void onDestroy(Activity activity) {
		currentActivity = activity;
		JoloSDK.releaseJoloSDK();
	}

	@Override
	public boolean isExitSupported() {
		// Exit is left to the game: exit() shows nothing and returns false.
		return false;
	}

	@Override
	public boolean exit(Activity activity) {
		currentActivity = activity;
		return false;
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		K3Logger.d("jolo onActivityResult. requestCode=" + requestCode
				+ ", resultCode=" + resultCode);

		switch (requestCode) {

		case 102: // 登陆
			// Login succeeds only with RESULT_OK and non-null data. Any other outcome reports
			// onLogin(-1).
			if (resultCode == activity.RESULT_OK && data != null) {
				K3Logger.d(K3LogMode.LOGIN_REGISTER, "jolo login success. ");

				// Results within 1500 ms of the last accepted one are ignored. lastLoginTime is
				// updated only for results that pass this check.
				if (System.currentTimeMillis() - lastLoginTime < 1500) {// 忽略过于频繁的重复回调
					K3Logger.d(K3LogMode.LOGIN_REGISTER, "jolo login success. 调用登录间隔太快");
					return;
				}

				lastLoginTime = System.currentTimeMillis();

				String user_name = data.getStringExtra("user_name");// 用户名
				userId = data.getStringExtra("user_id");
				sessionId = data.getStringExtra("user_session");
				String game_signature = data.getStringExtra("game_signature");
				String signature_string = data
						.getStringExtra("signature_string");

				K3Logger.d(K3LogMode.LOGIN_REGISTER, "jolo login success. user_id="
						+ userId + ", account=" + signature_string + ", account_sign="
						+ game_signature);

				// With an empty user_id, no callback is sent at all. An exception while building
				// the result is only printed, which also leaves the callback unsent.
				if (!TextUtils.isEmpty(userId)) {
					try {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("sessionid", sessionId);
						ChannelLoginResult channelLoginResult = new ChannelLoginResult(jsonObject);
						channelLoginResult.userId = "" + userId;
						channelLoginResult.userName = "" + user_name;
						if (callback != null) {
							callback.onLogin(0, "渠道登录成功",
									channelLoginResult, null);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			} else {
				K3Logger.d(K3LogMode.LOGIN_REGISTER, "jolo login fail. ");
				if (callback != null) {
					callback.onLogin(-1, "渠道登录失败",
		                    null,
                            null);
				}
			}
			break;

		case 103: // 支付
			// Pay succeeds only with RESULT_OK, non-null data and a non-empty pay_resp_order.
			// Every other case reports onPayFinish(-2).
			if (resultCode == activity.RESULT_OK && data != null) {
				String resultOrder = data.getStringExtra("pay_resp_order");// 订单信息
				String resultSign = data.getStringExtra("pay_resp_sign");// 订单签名

				if (!TextUtils.isEmpty(resultOrder)) {
					K3Logger.d(K3LogMode.PAY, "jolo pay success. ");
					if (callback != null) {
						callback.onPayFinish(0, null);
					}
				} else {
					K3Logger.d(K3LogMode.PAY, "jolo pay fail. resultOrder is empty");
					if (callback != null) {
						callback.onPayFinish(-2, null);
					}
				}
			} else {
				K3Logger.d(K3LogMode.PAY, "jolo pay fail. ");
				if (callback != null) {
					callback.onPayFinish(-2, null);
				}
			}

			break;

		case 1000: // 初始化
			// The init result counts as success only with RESULT_OK and non-null data.
			if (resultCode == activity.RESULT_OK && data != null) {
				K3Logger.d(K3LogMode.INIT, "jolo init success. ");
				if (callback != null) {
					callback.onInit(0, "渠道初始化成功");
				}
			} else {
				K3Logger.d(K3LogMode.INIT, "jolo init fail. ");
				if (callback != null) {
					callback.onInit(-1, "渠道初始化失败");
				}
			}
			break;
		}
	}

}
