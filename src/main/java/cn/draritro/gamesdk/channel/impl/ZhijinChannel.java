/*
 * Connects the game's channel calls to QxSDK. The Application hooks and most Activity lifecycle
 * calls are passed straight through. init configures QxSDK and registers qxListener, which turns
 * QxSDK events into callback results: 0 for success, -1 for a failed init or login, and -2 for a
 * failed payment. login, reLogin, pay and exit store their Activity in currentActivity, which the
 * login-success handler reads. onResume can arrive before init; the resumed and sdkInitialized
 * flags hold that resume back until init has run, and init then replays it.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.gamesdk.base.entity.ChannelLoginResult;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.LoginInfo;
import cn.draritro.gamesdk.base.inter.IFuseResponse;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.channel.BaseChannel;

import com.qingsdk.gamesdk.listener.OnLoginListener;
import com.qingsdk.gamesdk.listener.OnLogoutListener;
import com.qingsdk.gamesdk.listener.OnPaymentListener;
import com.qingsdk.gamesdk.listener.SubmitRoleInfoCallBack;
import com.qingsdk.gamesdk.model.LoginErrorMsg;
import com.qingsdk.gamesdk.model.LogincallBack;
import com.qingsdk.gamesdk.model.PaymentCallbackInfo;
import com.qingsdk.gamesdk.model.PaymentErrorMsg;
import com.qxyx.common.QxSDK;
import com.qxyx.common.model.QxInitParams;
import com.qxyx.common.model.QxOrder;
import com.qxyx.common.model.QxRoleData;
import com.qxyx.common.model.QxUser;

import org.json.JSONObject;

public class ZhijinChannel extends BaseChannel {


	/**
	 * Used with resumed so that a resume arriving before init is still passed to QxSDK once
	 * init has run.
	 */
	private boolean sdkInitialized = false;
	/**
	 * Set to true only by onResume, and nothing here sets it back to false. Once it is true, each
	 * later init replays onResume.
	 */
	private boolean resumed = false;

	@Override
	public String getVersion() {
		return "9.3.1";
	}

	@Override
	public String getChannelName() {
		return "zhijin";
	}

	/**
	 * Passed to QxSDK.init in init. Every method here checks callback because it is only set
	 * through super.init.
	 */
	private QxSDK.QxSDKListener qxListener = new QxSDK.QxSDKListener() {

		@Override
		public void onInitFailed(int state, String msg) {
			// The channel's state code and message go only to the log; the game always gets the
			// fixed code -1.
			K3Logger.d(K3LogMode.INIT, "zhijin onInitFailed. code=" + state + ", msg=" + msg);
			if (callback != null) {
				callback.onInit(-1L, "初始化失败");
			}
		}

		@Override
		public void onInitSuccess() {
			K3Logger.d(K3LogMode.INIT, "zhijin onInitSuccess.");
			if (callback != null) {
				callback.onInit(0L, "初始化成功");
			}
		}

		@Override
		public void onLogout() {
			K3Logger.d(K3LogMode.NONE, "zhijin onLogout.");
			if (callback != null) {
				// Passes a QxSDK logout to the game as code 0, whether it came from reLogin or
				// from the channel's own UI.
				callback.onLogout(0L, "账号注销");
			}

		}

		@Override
		public void onLoginSuccess(QxUser qxUser) {
			try {
				K3Logger.d(K3LogMode.LOGIN_REGISTER, "zhijin onLoginSuccess. " + qxUser.toString());
				// The login payload copies the five QxUser fields and adds this channel's name and
				// the manifest game id. The payload becomes the ChannelLoginResult, and userId is
				// also set directly on that object.
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("guid", qxUser.guid);
				jsonObject.put("cp_ext", qxUser.cp_ext);
				jsonObject.put("timestamp", qxUser.timestamp);
				jsonObject.put("userId", qxUser.userId);
				jsonObject.put("new_sign", qxUser.new_sign);
				jsonObject.put("channel", ZhijinChannel.this.getChannelName());
				// currentActivity is set by login before QxSDK.login, so it is normally the
				// login activity here.
				jsonObject.put("game_id", MetaDataUtil.getGameId(currentActivity));
				ChannelLoginResult channelLoginResult = new ChannelLoginResult(jsonObject);
				channelLoginResult.userId = qxUser.userId;
				if (callback != null) {
					callback.onLogin(0L, "渠道登录成功", channelLoginResult, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
				K3Logger.d(K3LogMode.LOGIN_REGISTER, "zhijin onLoginSuccess. exception：" + e.getMessage());
			}
		}

		@Override
		public void onLoginFailed(int state, String msg) {
			K3Logger.d(K3LogMode.LOGIN_REGISTER, "zhijin onLoginFailed. code=" + state + " msg=" + msg);
			if (callback != null) {
				callback.onLogin(-1L, "渠道登录失败", null, null);
			}
		}

		@Override
		public void onPaySuccess(QxOrder qxOrder) {
			K3Logger.d(K3LogMode.PAY, "zhijin onPaySuccess. ");
			if (callback != null) {
				// The QxOrder is not read; a success carries no order data to the game.
				callback.onPayFinish(0L, null);
			}
		}

		@Override
		public void onPayFailed(int state, String msg) {
			K3Logger.d(K3LogMode.PAY, "zhijin onPayFailed. code=" + state + " msg=" + msg);
			if (callback != null) {
				// Payment failure uses -2, which keeps it apart from the -1 used for init and
				// login failures.
				callback.onPayFinish(-2L, null);
			}
		}

		@Override
		public void onExitSuccess() {
			K3Logger.d("zhijin onExitSuccess");
			if (callback != null) {
				// Only a confirmed exit reaches the game; qxListener has no cancel method.
				callback.onExit(0L, "游戏退出");
			}
		}
	};


	@Override
	public void initApplication(Application application) {
		QxSDK.getInstance().applicationOnCreate(application);
	}

	@Override
	public void attachBaseContext(Application application, Context base) {
		QxSDK.getInstance().applicationAttachBaseContext(application, base);
	}

	@Override
	public void init(Activity activity, KKKGameInitInfo kKKGameInitInfo,
			IFuseResponse response) {
		K3Logger.d(K3LogMode.INIT, "zhijin init");
		// callback is assigned through super.init, so it must run before QxSDK.init for the init
		// result to reach the game.
		super.init(activity, kKKGameInitInfo, response);
		QxInitParams rqxInitParams = new QxInitParams();
		// The only init setting passed to QxSDK is the orientation from the game's init info.
		rqxInitParams.setLandScape(kKKGameInitInfo.isLandScape());
		QxSDK.getInstance().init(activity, rqxInitParams, qxListener);

		// 若 onResume 早于 init 调用，则在此补发 onResume
		this.sdkInitialized = true;
		if (this.resumed) {
			onResume(activity);
		}
	}

	@Override
	public void login(Activity activity, LoginInfo loginInfo) {
		K3Logger.d(K3LogMode.LOGIN_REGISTER, "zhijin login");
		// Stored so that onLoginSuccess can read the game id from this Activity.
		this.currentActivity = activity;
		QxSDK.getInstance().login(activity);
	}


	@Override
	public boolean isExitSupported() {
		// The answer comes from QxSDK; when it is false the game is expected to handle exit
		// itself.
		return QxSDK.getInstance().hasExitView();
	}

	@Override
	public void reLogin(Activity mAct) {
		K3Logger.d("zhijin reLogin");
		this.currentActivity = mAct;
		// reLogin only asks QxSDK to log out; any logout event then reaches the game through
		// qxListener.onLogout.
		QxSDK.getInstance().logout(mAct);
	}

	@Override
	public void onRoleCreate(Activity mAct, KKKGameRoleData roleinfo) {
		// The three role hooks share submitRoleInfo and differ only in the type code: create is 0,
		// enter is 1 and level-up is 2.
		submitRoleInfo(mAct, roleinfo, 0);
	}

	@Override
	public void onRoleEnter(Activity mAct, KKKGameRoleData roleinfo) {
		submitRoleInfo(mAct, roleinfo, 1);
	}

	@Override
	public void onRoleLevelUp(Activity mAct, KKKGameRoleData roleinfo) {
		submitRoleInfo(mAct, roleinfo, 2);
	}

	/**
	 * type 0 sends roleCreate, 1 sends roleLogin (from onRoleEnter), and 2 sends roleLevelUp.
	 * Any other value builds the data but submits nothing.
	 */
	private void submitRoleInfo(Activity mAct, KKKGameRoleData roleinfo, int type) {
		QxRoleData qxRoleData = new QxRoleData();
		qxRoleData.setRoleId(roleinfo.getRoleId());
		qxRoleData.setRoleName(roleinfo.getRoleName());
		qxRoleData.setRoleLevel(roleinfo.getRoleLevel());
		qxRoleData.setServceId(roleinfo.getServerId());
		qxRoleData.setServceName(roleinfo.getServerName());
		qxRoleData.setVipLevel(roleinfo.getVipLevel());
		qxRoleData.setUserMoney(roleinfo.getUserMoney());
		qxRoleData.setRoleCTime(roleinfo.getRoleCTime());
		switch (type) {
			case 0:
				QxSDK.getInstance().roleCreate(mAct, qxRoleData);
				break;
			case 1:
				QxSDK.getInstance().roleLogin(mAct, qxRoleData);
				break;
			case 2:
				QxSDK.getInstance().roleLevelUp(mAct, qxRoleData);
				break;
		}

	}

	@Override
	public boolean exit(Activity mAct) {
		K3Logger.d("zhijin showExitView");
		// 1 秒内的重复调用直接忽略
		if(System.currentTimeMillis() - lastExitClickTime < 1000){
			K3Logger.d("zhijin showExitView 去重");
			return true;
		}
		lastExitClickTime = System.currentTimeMillis();
		currentActivity = mAct;
		// The result comes back only through qxListener.onExitSuccess, and this method returns
		// true before that.
		QxSDK.getInstance().showExitView(mAct);
		return true;
	}

	/**
	 * Written only by exit.
	 */
	private long lastExitClickTime;

	/** Called only by QingSdkLoginListener, which nothing registers. */
	static void handleLoginSuccess(ZhijinChannel channel, LogincallBack loginCallBackInfo) {
	}

	@Override
	public void pay(Activity mAct, KKKGameChargeInfo orderinfo, JSONObject extension) {
		K3Logger.d(K3LogMode.PAY, "zhijin charge");
		this.currentActivity = mAct;
		QxOrder qxOrder = new QxOrder();
		qxOrder.setRoleId(orderinfo.getRoleId());
		qxOrder.setRoleName(orderinfo.getRoleName());
		qxOrder.setRoleLevel(orderinfo.getRoleLevel());
		qxOrder.setProductName(orderinfo.getProductName());
		// Amount and rate are copied as they are; no unit conversion happens here.
		qxOrder.setAmount(orderinfo.getAmount());
		qxOrder.setRate(orderinfo.getRate());
		qxOrder.setServerId(orderinfo.getServerId());
		qxOrder.setServerName(orderinfo.getServerName());
		qxOrder.setProductId(orderinfo.getProductId());
		qxOrder.setChargeMount(orderinfo.getChargeMount());
		// The game's order id becomes the CP order id, and the channel notify URL becomes QxSDK's
		// callback URL.
		qxOrder.setCpOrderId(orderinfo.getOrderId());
		qxOrder.setCallBackInfo(orderinfo.getCallBackInfo());
		qxOrder.setVipLevel(orderinfo.getVipLevel());
		qxOrder.setCallbackURL(orderinfo.getChannelNotifyUrl());
		qxOrder.setLastMoney(orderinfo.getLastMoney());
		qxOrder.setSociaty(orderinfo.getSociaty());
		QxSDK.getInstance().pay(mAct, qxOrder);
	}


	@Override
	public void onStart(Activity activity) {
		// Unlike onResume, this and the other lifecycle forwards below do not check
		// sdkInitialized.
		QxSDK.getInstance().onStart(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		QxSDK.getInstance().onRestart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		// Recorded even before init so that init can replay the resume. Exceptions from
		// QxSDK.onResume are printed and swallowed.
		resumed = true;

		if (sdkInitialized) {
			try{
				QxSDK.getInstance().onResume(activity);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onPause(Activity activity) {
		QxSDK.getInstance().onPause(activity);
	}

	@Override
	public void onStop(Activity activity) {
		QxSDK.getInstance().onStop(activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode,
			Intent data) {
		// The Activity argument is dropped; QxSDK receives only the codes and the Intent.
		QxSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		QxSDK.getInstance().onNewIntent(intent);
	}

	@Override
	public void onDestroy(Activity activity) {
		QxSDK.getInstance().onDestroy(activity);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		QxSDK.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The results are copied into a new int[] for QxSDK. A null array throws
		// NullPointerException.
		int[] grantResultArray = new int[grantResults.length];
		for(int i = 0; i < grantResults.length; i++){
			grantResultArray[i] = grantResults[i];
		}

		QxSDK.getInstance().onRequestPermissionsResult(requestCode, permissions,grantResultArray);
	}

	/**
	 * Login listener. Success is passed to ZhijinChannel.handleLoginSuccess. Errors are only logged
	 * and never reach callback.
	 */
	static class QingSdkLoginListener implements OnLoginListener {
		final ZhijinChannel channel;

		QingSdkLoginListener(ZhijinChannel channel) {
			this.channel = channel;
		}

		public void loginSuccess(LogincallBack loginCallBackInfo) {
			K3Logger.d(K3LogMode.LOGIN_REGISTER, "yzc loginSuccess");
			ZhijinChannel.handleLoginSuccess(this.channel, loginCallBackInfo);
		}

		public void loginError(LoginErrorMsg firstMsg) {
			K3Logger.d(K3LogMode.LOGIN_REGISTER, "yzc loginError");
		}
	}

	static class QingSdkLogoutListener implements OnLogoutListener {
		final ZhijinChannel channel;

		QingSdkLogoutListener(ZhijinChannel channel) {
			this.channel = channel;
		}

		/**
		 * The flag, channel name and message are only logged; the game gets code 0 with the same
		 * fixed text as qxListener.onLogout.
		 */
		public void logoutSuccess(int flag, String channelName, String message) {
			K3Logger.d("yzc logoutSuccess. type=" + flag + " code=" + channelName + " msg=" + message);
			if(this.channel.callback != null) {
				this.channel.callback.onLogout(0L, "账号注销");
			}

		}

		public void logoutError(int flag, String channelName, String message) {
			K3Logger.d("yzc logoutError. type=" + flag + " code=" + channelName + " msg=" + message);
		}
	}

	static class QingSdkPaymentListener implements OnPaymentListener {
		final ZhijinChannel channel;

		QingSdkPaymentListener(ZhijinChannel channel) {
			this.channel = channel;
		}

		public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {
			K3Logger.d(K3LogMode.PAY, "yzc showPay -> paymentSuccess");
			if(this.channel.callback != null) {
				// Uses the same codes as qxListener, 0 for success and -2 for failure, so the game
				// sees one scheme from both paths.
				this.channel.callback.onPayFinish(0L, null);
			}

		}

		public void paymentError(PaymentErrorMsg paymentErrorMsg) {
			K3Logger.d(K3LogMode.PAY, "yzc showPay -> paymentError. code=" + paymentErrorMsg.code + " msg=" + paymentErrorMsg.msg);
			if(this.channel.callback != null) {
				this.channel.callback.onPayFinish(-2L, null);
			}

		}
	}

	/**
	 * Role submit callback. Both outcomes are only logged, under the PAY log mode, and never reach
	 * callback.
	 */
	static class QingSdkRoleSubmitCallback implements SubmitRoleInfoCallBack {
		final ZhijinChannel channel;

		QingSdkRoleSubmitCallback(ZhijinChannel channel) {
			this.channel = channel;
		}

		public void submitSuccess() {
			K3Logger.d(K3LogMode.PAY, "yzc setRole -> submitSuccess");
		}

		public void submitFail(String msg) {
			K3Logger.d(K3LogMode.PAY, "yzc setRole -> submitFail. " + msg);
		}
	}

}
