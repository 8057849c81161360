/*
 * Bridges the game SDK's BaseChannel contract to the union service reached through GBCommonSDK.
 * initApplication and init start the common SDK, while login, logout and pay forward to
 * IUnionService and report their outcomes through the inherited callback. The initialized flag
 * links init and login, so init's asynchronous success must arrive before login does anything.
 * init also registers a listener, so a logout started on the channel side reaches the same
 * callback.onLogout as a logout request from the game. Role hooks do nothing, and exit and account
 * switching are reported as unsupported.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.Toast;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.draritro.gamesdk.base.entity.ChannelLoginResult;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.LoginInfo;
import cn.draritro.gamesdk.base.inter.IFuseResponse;
import cn.draritro.gamesdk.channel.BaseChannel;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.optional.union.api.IUnionService;
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.ILogoutCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.bytedance.ttgame.tob.optional.union.api.pay.IPayCallback;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayInfo;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayResult;

import org.json.JSONObject;

public class UnionSdkChannel extends BaseChannel{

	/**
	 * Starts false for each new instance, so login refuses to act until init's success callback
	 * has run.
	 */
	private boolean initialized = false;
	@Override
	public void initApplication(Application application) {
		// Hands the Application to the common SDK when the app is created. init later relies on
		// the inherited application field for GBCommonSDK.init.
		GBCommonSDK.onCreate(application);
	}

	@Override
	public String getVersion() {
		return "2.1.6.3";
	}

	@Override
	public String getChannelName() {
		return "zjzbly";
	}

	@Override
	public void login(final Activity activity, LoginInfo loginInfo) {
		K3Logger.d(K3LogMode.LOGIN_REGISTER,"zjzbly login");
		// Until init's onSuccess sets initialized, the login request is dropped with only a log
		// line, and callback gets no onLogin at all.
		if(!initialized){
			K3Logger.d(K3LogMode.LOGIN_REGISTER,"zjzbly login -> 未初始化成功，不能登录");
			return;
		}
		// The result arrives later through this anonymous callback, which passes each outcome to a
		// helper method.
		GBCommonSDK.getService(IUnionService.class).login(activity, new IAccountCallback<UserInfoResult>() {
			@Override
			public void onFailed(UserInfoResult result) {
				handleLoginFailed(result);
			}

			@Override
			public void onSuccess(UserInfoResult result) {
				handleLoginSuccess(result);
			}

			public void handleLoginSuccess(UserInfoResult userInfoResult) {
				K3Logger.d(K3LogMode.LOGIN_REGISTER,"zjzbly login -> onSuccess");
				// A null result, null data or a thrown exception all fall through to the
				// onLogin(-1) report below. For example, a result whose data is null skips the try
				// block and reports failure.
				if(userInfoResult != null  && userInfoResult.data != null) {
					try {
						JSONObject authInfo = new JSONObject();
						// Only the token is passed on, under the access_token key of the
						// ChannelLoginResult.
						authInfo.put("access_token", userInfoResult.data.getToken());
						if(callback != null){
							callback.onLogin(0,"渠道登录成功", new ChannelLoginResult(authInfo),null);
						}
						// Returning here keeps a successful login from also reporting the failure
						// below.
						return ;
					} catch (Exception e) {
						e.printStackTrace();
						K3Logger.d(K3LogMode.LOGIN_REGISTER,"zjzbly login -> onSuccess. 渠道登录校验失败."+e.getMessage());
					}
				}
				if(callback != null){
					callback.onLogin(-1,"渠道登录失败",null,null);
				}
			}

			public void handleLoginFailed(UserInfoResult userInfoResult) {
				// A channel login failure shows a toast and logs, but callback is not told.
				K3ToastUtils.showLong(activity,"登录失败");
				if(userInfoResult!= null) {
					K3Logger.e(K3LogMode.LOGIN_REGISTER,"zjzbly login -> onFailed. code=" + userInfoResult.code + ", message=" + userInfoResult.message);
				}else{
					K3Logger.e(K3LogMode.LOGIN_REGISTER,"zjzbly login -> onFailed.");
				}
			}
		});

	}

	@Override
	public boolean isExitSupported(){
		return false;
	}

	@Override
	public boolean isAccountSwitchSupported() {
		return false;
	}

	@Override
	public void logout(Activity activity) {
		K3Logger.d(K3LogMode.NONE,"zjzbly reLogin");
		// A successful logout reports onLogout(0) with the same message as a logout started from
		// the channel side in init.
		GBCommonSDK.getService(IUnionService.class).logout(activity, new IAccountCallback<UserInfoResult>() {
			@Override
			public void onFailed(UserInfoResult result) {
				handleLogoutFailed(result);
			}

			@Override
			public void onSuccess(UserInfoResult result) {
				handleLogoutSuccess(result);
			}

			public void handleLogoutSuccess(UserInfoResult userInfoResult) {
				K3Logger.d(K3LogMode.NONE,"zjzbly logout -> onSuccess");
				if(callback != null) {
					callback.onLogout(0,"账号注销");
				}
			}

			public void handleLogoutFailed(UserInfoResult userInfoResult) {
				// A failed logout is only logged; callback gets no onLogout.
				K3Logger.d(K3LogMode.NONE,"zjzbly logout -> onFailed");
			}
		});

	}

	/**
	 * The role hooks forward nothing to the channel.
	 */
	@Override
	public void onRoleEnter(Activity activity, KKKGameRoleData kkkGameRoleData) {

	}

	@Override
	public void onRoleLevelUp(Activity activity,KKKGameRoleData kkkGameRoleData) {

	}

	@Override
	public void onRoleCreate(Activity activity,KKKGameRoleData kkkGameRoleData) {

	}


	@Override
	public void pay(Activity activity, KKKGameChargeInfo chargeInfo, JSONObject jsonObject) {
		K3Logger.d(K3LogMode.PAY,"zjzbly charge");

		PayInfo payInfo = new PayInfo();
		// The amount is passed to setAmountInCent unchanged, and no unit conversion happens here.
		payInfo.setAmountInCent(chargeInfo.getAmount());
		payInfo.setCallbackUrl(chargeInfo.getChannelNotifyUrl());
		payInfo.setCpOrderId(chargeInfo.getOrderId());
		payInfo.setExtraInfo(chargeInfo.getCallBackInfo());
		payInfo.setProductDesc(chargeInfo.getDes());
		// The channel product id is used first. If getProductId returns null or an empty string,
		// the CP product id is used instead.
		if(!TextUtils.isEmpty(chargeInfo.getProductId())) {
			payInfo.setProductId(chargeInfo.getProductId());
		}else{
			payInfo.setProductId(chargeInfo.getProductIdCp());
		}
		payInfo.setProductName(chargeInfo.getProductName());
		payInfo.setSdkOpenId(getSdkOpenId());

		K3Logger.d(K3LogMode.PAY,"zjzbly charge. "+payInfo);

		GBCommonSDK.getService(IUnionService.class).pay(activity, payInfo, new IPayCallback<PayResult>() {
			@Override
			public void onFailed(PayResult result) {
				handlePayFailed(result);
			}

			@Override
			public void onSuccess(PayResult result) {
				handlePaySuccess(result);
			}

			// Pay reports only two codes: 0L on success and -2L on failure, each with a null
			// second argument.
			public void handlePaySuccess(PayResult payResult) {
				K3Logger.d(K3LogMode.PAY,"zjzbly pay -> onSuccess");
				if(callback != null){
					callback.onPayFinish(0L,null);
				}
			}

			public void handlePayFailed(PayResult payResult) {
				K3Logger.d(K3LogMode.PAY,"zjzbly pay -> onFailed. ");
				if(payResult != null){
					K3Logger.d(K3LogMode.PAY,"zjzbly pay -> onFailed. "+payResult);
				}
				if(callback != null){
					callback.onPayFinish(-2L,null);
				}
			}
		});
	}

	/**
	 * 检测网络
	 * @param context 上下文
	 * @return 是否有网络
	 */
	public boolean isNetworkAvailable(Context context) {
		try {
			if (context != null) {
				ConnectivityManager manager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				// With no active network this is null, so the method returns false. A null context
				// or any exception also ends in false.
				NetworkInfo networkinfo = manager.getActiveNetworkInfo();
				if (networkinfo != null) {
					return networkinfo.isAvailable();
				}else{
					return false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void init(Activity activity, KKKGameInitInfo initInfo, IFuseResponse response) {
		K3Logger.d(K3LogMode.INIT,"zjzbly init");
		// super.init runs first, before this method registers any channel listener or starts
		// initialization.
		super.init(activity, initInfo, response);
		// The game activity is handed to the common SDK before the logout listener is registered
		// and before init is called.
		GBCommonSDK.setGameActivity(activity);
		// 渠道账号注销回调
		GBCommonSDK.getService(IUnionService.class).setLogoutCallback(new ILogoutCallback() {
			@Override
			public void onLogout() {
				K3Logger.d(K3LogMode.NONE,"zjzbly onLogout");
				if(callback != null){
					callback.onLogout(0,"账号注销");
				}
			}
		});
		// The network check only shows a warning, and initialization goes ahead either way.
		if(!isNetworkAvailable(activity)){
			Toast.makeText(activity,"网络异常，请检查！",Toast.LENGTH_LONG).show();
		}
		// Initialization finishes asynchronously. Its outcome is reported as onInit(0) on success
		// or onInit(-1) on failure.
		GBCommonSDK.init(application, new InitCallback() {
			@Override
			public void onSuccess() {
				// This is the only place that sets the flag, and nothing resets it. A failed init
				// leaves it false, so login keeps returning early.
				initialized = true;
				K3Logger.d(K3LogMode.INIT,"zjzbly init -> onSuccess");
				if(callback != null){
					callback.onInit(0,"初始化成功");
				}
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				// The SDK's errorCode and errorMsg are only logged, and callback receives the
				// generic -1.
				K3Logger.d(K3LogMode.INIT,"zjzbly init -> onFailed. errorCode="+errorCode+", errorMsg="+errorMsg);
				if(callback != null){
					callback.onInit(-1,"初始化失败");
				}
			}
		});
	}

}
