/*
 * Adapts in both directions between SDKHelper and the fused SDK. SDKHelper calls the protected
 * hooks (login, pay, role data, lifecycle, config getters), and each hook calls KKKGameSdk or its
 * current channel with the activity held by SDKInterface. The channel reports back through the
 * IFuseResponse methods, which wrap code, message and data with result and pass the JSON to the
 * matching SDKHelper callback. Several hooks are empty, so those requests do nothing here. The
 * config getters read manifest meta-data and fall back to fixed defaults.
 */
package org.cocos2dx.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import cn.draritro.component.tools.file.K3FileHelper;
import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.gamesdk.KKKGameSdk;
import cn.draritro.gamesdk.base.entity.ChannelLoginResult;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.IFuseResponse;
import cn.draritro.gamesdk.base.inter.IResponse;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.fuse.FuseWebActivity;
import cn.draritro.gamesdk.fuse.util.NoticeDialog;
import cn.k3.gamesdk.push.KKKPushCallback;
import cn.k3.gamesdk.push.KKKPushSdk;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins SDKHelper's messages to the fused SDK (KKKGameSdk) and the channel's results back to
 * SDKHelper's Lua callbacks. Every result reaches Lua as {"code":…,"msg":…,"data":…}.
 */
public class FuseSDKInterface extends SDKInterface implements IFuseResponse {
	/**
	 * Type codes that SDKHelper passes to putPlayerData; any other value is ignored.
	 */
	private static final int ROLE_ENTER = 1;
	private static final int ROLE_CREATE = 2;
	private static final int ROLE_LEVEL_UP = 3;

	public FuseSDKInterface(Cocos2dxActivity activity) {
		super(activity);
	}

	private KKKGameSdk sdk() {
		return KKKGameSdk.getInstance();
	}

	private static SDKHelper helper() {
		return SDKHelper.getInstance();
	}

	/**
	 * Builds the JSON every Lua callback receives. A null msg becomes "" and null data becomes
	 * JSON null, so all three keys are always present; for example, result(0, null, null) gives
	 * {"code":0,"msg":"","data":null}.
	 */
	static String result(long code, String msg, Object data) {
		try {
			return new JSONObject().put("code", code).put("msg", msg == null ? "" : msg)
					.put("data", data == null ? JSONObject.NULL : data).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * When MetaDataUtil returns null, def is returned instead; any other value, empty included, is
	 * returned as it is.
	 */
	private String meta(String key, String def) {
		String value = MetaDataUtil.getString(activity, key);
		return value == null ? def : value;
	}

	@Override
	protected void init() {
	}

	@Override
	protected void initSdk() {
		// The orientation is read once, at init, so the SDK is set up for whatever orientation the
		// activity has at that moment.
		boolean landScape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		// This object is passed as the IFuseResponse, so later channel results come back to the
		// methods at the end of this class.
		sdk().init(activity, new KKKGameInitInfo(landScape), this);
	}

	@Override
	protected void showLogin() {
		sdk().login(activity);
	}

	@Override
	protected void showReLogin() {
		sdk().reLogin(activity);
	}

	@Override
	protected void logout() {
		sdk().logout(activity);
	}

	@Override
	protected void checkBindPhone() {
	}

	@Override
	protected void showBindPhoneView() {
	}

	@Override
	protected void showUserCenter() {
	}

	@Override
	protected void showPersonView() {
	}

	/** SDKHelper hands the role JSON and the event type here: 1 enter, 2 create, 3 level up. */
	@Override
	protected void putPlayerData(String roleJson, int type) {
		KKKGameRoleData roleData;
		try {
			// Malformed role JSON is dropped without any SDK call or Lua callback.
			roleData = new KKKGameRoleData(new JSONObject(roleJson));
		} catch (JSONException e) {
			return;
		}
		if (type == ROLE_ENTER) {
			sdk().onRoleEnter(activity, roleData);
		} else if (type == ROLE_CREATE) {
			sdk().onRoleCreate(activity, roleData);
		} else if (type == ROLE_LEVEL_UP) {
			sdk().onRoleLevelUp(activity, roleData);
		}
	}

	@Override
	protected void doPay(String info) {
		try {
			JSONObject json = new JSONObject(info);
			JSONObject extension = json.optJSONObject("extension");
			// A missing extension becomes an empty object, so the SDK never gets null here.
			// Unparsable JSON is answered at once with code -1; otherwise the outcome is left to
			// the channel, which reports through onPayFinish.
			sdk().pay(activity, new KKKGameChargeInfo(json), extension == null ? new JSONObject() : extension);
		} catch (JSONException e) {
			helper().payCallback(result(-1, "支付参数错误", null));
		}
	}

	@Override
	protected void goGmPage(String url) {
		FuseWebActivity.start(activity, url);
	}

	@Override
	protected void onExitGame() {
		// When exit returns false, the process ends here at once. When it returns true, ending is
		// left to onExit, which ends the process only on code 0.
		if (!sdk().exit(activity)) {
			sdk().getChannel().exitProcess(activity);
		}
	}

	@Override
	protected void showExitAlert(String info) {
		final NoticeDialog dialog = new NoticeDialog(activity);
		dialog.setContentText(info);
		// The dialog's only button dismisses the dialog first and then ends the process.
		dialog.setLeftButton("退出游戏", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				sdk().getChannel().exitProcess(activity);
			}
		});
		dialog.show();
	}

	@Override
	protected void showToolBar(int visible) {
		// Any non-zero value shows the floating buoy; 0 hides it.
		if (visible != 0) {
			sdk().getChannel().showBuoy(activity);
		} else {
			sdk().getChannel().hideBuoy(activity);
		}
	}

	/**
	 * {"method":"bindTag"|"unbindTag","tags":[…]} binds or unbinds push tags; the result goes to
	 * Lua's pushBindCallback. {"method":"openForum"} opens the channel's forum.
	 */
	@Override
	protected String invoke(String info) {
		try {
			JSONObject json = new JSONObject(info);
			String method = json.optString("method");
			JSONArray tagArray = json.optJSONArray("tags");
			List<Integer> tags = new ArrayList<Integer>();
			// Missing tags give an empty list. An entry that cannot be read as an int throws, and
			// the call returns "" before any SDK call is made.
			for (int i = 0; tagArray != null && i < tagArray.length(); i++) {
				tags.add(tagArray.getInt(i));
			}
			// The callback is built on every call but used only by the tag methods; each finish
			// reaches Lua as code 0 or -1 together with the push SDK's message.
			KKKPushCallback callback = new KKKPushCallback() {
				@Override
				public void finish(boolean isSuccess, String msg) {
					helper().pushBindCallback(result(isSuccess ? 0 : -1, msg, null));
				}
			};
			if ("bindTag".equals(method)) {
				KKKPushSdk.getInstance().bindTag(activity, tags, callback);
			} else if ("unbindTag".equals(method)) {
				KKKPushSdk.getInstance().unbindTag(activity, tags, callback);
			} else if ("openForum".equals(method)) {
				sdk().getChannel().openForum(activity);
			} else {
				// An unknown method returns "", while a known one returns its own name at once,
				// even though a tag result arrives later.
				return "";
			}
			return method;
		} catch (JSONException e) {
			return "";
		}
	}

	@Override
	protected String getChannelID() {
		// Each meta getter falls back to a fixed default when the key is absent; for example, a
		// missing CHANNEL_ID gives "10000".
		return meta("CHANNEL_ID", "10000");
	}

	@Override
	protected String getPlatform() {
		return meta("KKK_PLATFORM", "jf");
	}

	@Override
	protected String getApiFlag() {
		return meta("KKK_API_FLAG", "{}");
	}

	@Override
	protected String getGameInfo() {
		try {
			// The three meta-data ids become empty strings when missing, so those keys are always
			// present; the name and version come from the current channel object.
			return new JSONObject().put("appId", meta("KKK_APP_ID", ""))
					.put("appKey", meta("KKK_APP_KEY", ""))
					.put("gameId", meta("KKK_GAME_ID", ""))
					.put("gameName", K3FileHelper.getAppName(activity))
					.put("channelName", sdk().getChannel().getChannelName())
					.put("channelVersion", sdk().getChannel().getVersion()).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected String getKKKChanleId() {
		return meta("KKK_CHANNEL_ID", "0");
	}

	@Override
	protected String getKKKDispatchId() {
		return meta("KKK_DISPATCH_ID", "0");
	}

	@Override
	protected String getUserAge() {
		// Fixed at "0"; no age is read from the SDK.
		return "0";
	}

	@Override
	protected boolean isHasSwitchAccount() {
		return sdk().isAccountSwitchSupported();
	}

	/** The channel's exit UI opens only where the channel handles the back key; else Lua gets it. */
	@Override
	protected void onBackKeyClicked() {
		// The || short-circuits, so exit is tried only when the channel handles the back key, and
		// Lua hears nothing when exit returns true.
		if (!sdk().getChannel().isSupportHandleBack(activity) || !sdk().exit(activity)) {
			helper().backKeyClickedCallback();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		sdk().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		sdk().onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	protected void onWindowFocusChanged(boolean hasFocus) {
	}

	@Override
	protected void onPause() {
		// The fused SDK hears of the pause before Lua's pauseCallback runs; onResume keeps the
		// same order.
		sdk().onPause(activity);
		helper().pauseCallback();
	}

	@Override
	protected void onStop() {
		sdk().onStop(activity);
	}

	@Override
	protected void onResume() {
		sdk().onResume(activity);
		helper().resumeCallback();
	}

	@Override
	protected void onStart() {
		sdk().onStart(activity);
	}

	@Override
	protected void onDestroy() {
		sdk().onDestroy(activity);
	}

	@Override
	protected void onRestart() {
		sdk().onRestart(activity);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		sdk().onConfigurationChanged(newConfig);
	}

	// ---- IFuseResponse: the channel's results ----

	@Override
	public void onInit(long code, String msg) {
		// The flag is set before the callback, so anything the callback triggers already sees it;
		// the flag is true only for code 0.
		helper().setInitSuccess(code == 0);
		helper().initCallback(result(code, msg, null));
	}

	/** A channel login counts once the fuse server has checked it; Lua gets the fuse account. */
	@Override
	public void onLogin(long code, String msg, ChannelLoginResult loginResult, IResponse<JSONObject> verify) {
		// Passes code and message through unchanged; for example, code 0 with a null loginResult
		// reaches loginCallback as code 0 with null data.
		if (code != 0 || loginResult == null) {
			helper().loginCallback(result(code, msg, null));
			return;
		}
		// checkLogin returns the fuse account JSON or null, and null becomes code -1. A checked
		// login with isChangeUser set goes to switchCallback instead of loginCallback, carrying
		// the account as its data.
		JSONObject account = sdk().checkLogin(loginResult, verify);
		if (account == null) {
			helper().loginCallback(result(-1, "登录校验失败", null));
		} else if (loginResult.isChangeUser) {
			helper().switchCallback(result(0, msg, account));
		} else {
			helper().loginCallback(result(0, msg, account));
		}
	}

	@Override
	public void onLogout(long code, String msg) {
		helper().logoutCallback(result(code, msg, null));
	}

	@Override
	public void onPayFinish(long code, String msg) {
		helper().payCallback(result(code, msg, null));
	}

	/** The channel's exit UI confirmed (code 0): the game ends. */
	@Override
	public void onExit(long code, String msg) {
		// Any non-zero code leaves the game running and sends nothing to Lua.
		if (code == 0) {
			sdk().getChannel().exitProcess(activity);
		}
	}

	@Override
	public void reloginOnFinish(long code, String msg) {
		helper().switchCallback(result(code, msg, null));
	}

	@Override
	public void invokeFuseMethod(Activity activity, String method, JSONObject params, K3RequestCallback callback) {
		// The activity argument is not used, because the SDK call takes none.
		sdk().invokeFuseMethod(method, params, callback);
	}
}
