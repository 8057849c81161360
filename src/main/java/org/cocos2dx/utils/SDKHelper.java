/*
 * Connects the game's Lua scripts to a pluggable SDKInterface. Static queries call the interface
 * directly and return fixed fallbacks when none is set. Commands are posted as numbered messages
 * to a Handler, which forwards them to the interface on the handler's thread. Results come back
 * through instance methods such as loginCallback, which queue a Runnable on the GL thread; the
 * Runnable looks up the Lua function handle registered under a fixed key and calls it with a
 * string. getInstance must run before any send method because it creates the handler, and
 * setInterface must run before messages are handled or they are discarded.
 */
package org.cocos2dx.utils;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKHelper {
	
	/**
	 * Key for the generic event function used by callToLua; unlike the other keys, its function
	 * receives a JSON envelope rather than a raw result string.
	 */
	private static final String toLuaCallbackName = "onSDKCallback";
	
	/**
	 * Keys into luaCallback; each must match the string Lua passes to callbackLua, or results for
	 * that event are silently dropped.
	 */
	private static final String initCallbackName = "initCallback";
	private static final String loginCallbackName = "loginCallback";
	private static final String logoutCallbackName = "logoutCallback";
	private static final String switchCallbackName = "switchCallback";
	private static final String payCallbackName = "payCallback";
	private static final String realNameCallbackName = "realNameCallback";
	private static final String adultCallbackName = "adultCallback";
	private static final String backKeyCallbackName = "backKeyCallback";
	private static final String pauseCallbackName = "pauseCallback";
	private static final String resumeCallbackName = "resumeCallback";
	private static final String bindPhoneCallbackName = "bindPhoneCallback";
	private static final String pushBindCallbackName = "pushBindCallback";
	
	
	/**
	 * Set by setInterface and read by every static query, the handler and all callbacks; while
	 * null, queries return fixed fallbacks, handled messages are discarded and callbacks are not
	 * scheduled.
	 */
	static SDKInterface interfaceInstance;
	/**
	 * Maps a callback key to an integer Lua function handle. Single put and get calls are
	 * synchronized; registering the same key again replaces the earlier handle.
	 */
	static Map<String, Integer> luaCallback = Collections.synchronizedMap(new HashMap<String, Integer>());
	/**
	 * Assigned only in the constructor, so it stays null until getInstance first runs; the send
	 * methods check it before posting.
	 */
	static SDKHelperHandler handler;

	/**
	 * Changed only through setInitSuccess and reported by isInitSDKSuccess.
	 */
	static boolean isInitSuccess = false;
	
	
	
	// 角色id和服务器id
	private static String mRoleId = "unknown";
	/**
	 * Both ids start as "unknown" and are replaced together by sendPutPlayerDataMsg once a payload
	 * carrying both of them parses.
	 */
	private static String mServerId = "unknown";
	
	private static SDKHelper instance = null;
	
	/**
	 * Message codes for SDKHelperHandler; each value is distinct and has one case in
	 * handleMessage, so a new code needs a matching case or it falls through to the default log
	 * line.
	 */
	private static final int SDKInit =	1;
	private	static final int SDKShowLogin =	2;
	private static final int SDKLogout = 3;
	private static final int SDKShowUserCenter = 4;
	private static final int SDKSavePlayerData = 5;
	private static final int SDKDoPay =	6;
	private static final int SDKKeyBackClicked =	7;
	private static final int SDKShowToolBar =	8;
	private static final int SDKExitGame =	9;
	private static final int SDKShowExitAlert =	10;
	private static final int SDKShowReLogin =	11;
	private static final int SDKGoGmPage =	12;
	private static final int SDKCheckBindPhone = 13;
	private static final int SDKShowBindPhoneView = 14;
	private static final int SDKShowPersonView = 15;
	private static final int SDKInvokeOnGLThread = 16;//在GL线程中调用

	/**
	 * The no-argument Handler constructor binds to the looper of the calling thread, so whichever
	 * thread first calls getInstance decides where handleMessage runs; that thread must have a
	 * looper or construction throws.
	 */
	SDKHelper() {
		handler = new SDKHelperHandler();
	}
	
	/**
	 * Although this is an instance method, it sets a static field, so every static method and the
	 * handler share this one interface.
	 */
	public void setInterface(SDKInterface mSDKInterface) {
		interfaceInstance = mSDKInterface;
	}
	
	public static String getApiFlag() {
		// Returns an empty JSON object when no interface is set, so callers can parse the result
		// either way.
		if (interfaceInstance == null) {
			return "{}";
		}
		return interfaceInstance.getApiFlag();
	}
	
	//注册lua回调
	public static void callbackLua(String key, int function) {
		// Example: callbackLua("loginCallback", 5) makes every later login result call Lua handle
		// 5 until another put replaces it.
		luaCallback.put(key, function);
	}
	
	//调用渠道方法
	public static String invoke(String params) {
		// Runs synchronously on the caller's thread rather than through the handler and returns
		// the interface's reply; the result is an empty string when no interface is set.
		if (interfaceInstance == null) {
			return "";
		}
		return interfaceInstance.invoke(params);
	}
	
	public static String getKKKChanleId() {
		// Both of these id getters fall back to "0" when no interface is set.
		if (interfaceInstance == null) {
			return "0";
		}
		return interfaceInstance.getKKKChanleId();
	}
	
	public static String getKKKDispatchId() {
		if (interfaceInstance == null) {
			return "0";
		}
		return interfaceInstance.getKKKDispatchId();
	}
	
	public static String getRoleId() {
		// Returns the ids cached by sendPutPlayerDataMsg from the last payload that parsed, or
		// "unknown" before any did.
		return mRoleId;
	}
	public static String getServerId() {
		return mServerId;
	}
	public static boolean isHasPlatform() {//是否有平台
		if (interfaceInstance == null) {
			return false;
		}
		return interfaceInstance.isHasPlatform();
	}

	public static String getUserAge() {
		if (interfaceInstance == null) {
			return "0";
		}
		return interfaceInstance.getUserAge();
	}
	public static String getGameInfo() {
		if (interfaceInstance == null) {
			// Fallback JSON returned unchanged when no interface is set.
			return "{\"appId\":\"YOUR_APP_ID\",\"appKey\":\"YOUR_APP_KEY\",\"gameId\":\"YOUR_GAME_ID\",\"gameName\":\"cjzza\",\"secret\":\"YOUR_SECRET\"}";
		}
		return interfaceInstance.getGameInfo();
	}

	public static String getChannelID() {//渠道id
		if (interfaceInstance == null) {
			return "10000";
		}
		return interfaceInstance.getChannelID();
	}

	public static String getPlatform() {//游戏平台标识
		if (interfaceInstance == null) {
			return "jf";
		}
		return interfaceInstance.getPlatform();
	}

	public static boolean isHasSwitchAccount() {//是否有切换账号
		if (interfaceInstance == null) {
			return false;
		}
		return interfaceInstance.isHasSwitchAccount();
	}


	public static SDKHelper getInstance() {
		// Lazy creation; the constructor also builds the handler, which is why the send methods
		// depend on this having been called once.
		if (instance == null) {
			instance = new SDKHelper();
		}
		return instance;
	}
	
	public static void sendInitSDKMsg() {
		// Each send posts one message and returns right away; the interface acts later, when the
		// handler's looper processes the message.
		Message msg = new Message();
		msg.what = SDKInit;
		if (handler != null) {
			handler.sendMessage(msg);
		} else {
			Log.v("cocos2dx", "handler is null");
		}
	}
	
	public static void sendShowLoginMsg() {
		Message msg = new Message();
		msg.what = SDKShowLogin;
		if (handler != null) {
			handler.sendMessage(msg);
		} else {
			Log.v("cocos2dx", "handler is null");
		}
	}
	
	public static void sendLogoutMsg() {
		Message msg = new Message();
		msg.what = SDKLogout;
		if (handler != null) {
			handler.sendMessage(msg);
		} else {
			Log.v("cocos2dx", "handler is null");
		}
	}
	
	public static void sendShowUserCenterMsg() {
		Message msg = new Message();
		msg.what = SDKShowUserCenter;
		if (handler != null) {
			handler.sendMessage(msg);
		} else {
			Log.v("cocos2dx", "handler is null");
		}
	}
	
	/**
	 * Unlike the init, login, logout, user center and re-login messages, the other send methods
	 * drop the message without logging when the handler is missing.
	 */
	public static void sendBackKeyClickedMsg() {
		Message msg = new Message();
		msg.what = SDKKeyBackClicked;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}
	
	public static void showBindPhoneView(){
		Message msg = new Message();
		msg.what = SDKShowBindPhoneView;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}
	
	public static void showPersonView(){
		Message msg = new Message();
		msg.what = SDKShowPersonView;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}
	public static void invokeOnGLThread(String params){
		Message msg = new Message();
		// The params string travels in obj and is cast back to String in handleMessage.
		msg.obj = params;
		msg.what = SDKInvokeOnGLThread;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}
	
	public static void checkBindPhone(){
		Message msg = new Message();
		msg.what = SDKCheckBindPhone;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}
	
	public static void sendPutPlayerDataMsg(String jsonStr, int dataType) {
		Message msg = new Message();
		msg.what = SDKSavePlayerData;
		// arg1 carries the data type and obj the raw JSON string, and both reach putPlayerData
		// unchanged.
		msg.arg1 = dataType;
		msg.obj = jsonStr;
		// The message is posted before parsing, so it goes out even when the JSON is malformed or
		// lacks the ids.
		if (handler != null) {
			handler.sendMessage(msg);
		}
		// Both ids are read before either is set, so JSON lacking one of them, or unparsable JSON,
		// leaves both unchanged.
		try {
			// Example: {"serverId":"s1","roleId":"r9"} sets mRoleId to "r9" and mServerId to "s1".
			JSONObject objects = new JSONObject(jsonStr);
			String serverId = objects.getString("serverId");
			mRoleId = objects.getString("roleId");
			mServerId = serverId;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		
	}
	
	public static void goGmPage(String url) {
		Message msg = new Message();
		msg.what = SDKGoGmPage;
		msg.obj = url;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}
	
	public static void sendExitGame() {
		Message msg = new Message();
		msg.what = SDKExitGame;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}
	
	public static void sendShowToolBar(int visible) {
		Message msg = new Message();
		msg.what = SDKShowToolBar;
		// The visible value passes through arg1 untouched; its meaning is left to the interface's
		// showToolBar.
		msg.arg1 = visible;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}
	
	public static void sendDoPayMsg(String jsonStr) {
		Message msg = new Message();
		msg.what = SDKDoPay;
		msg.obj = jsonStr;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}
	
	public static void sendShowReLoginMsg() {
		Message msg = new Message();
		msg.what = SDKShowReLogin;
		if (handler != null) {
			handler.sendMessage(msg);
		} else {
			Log.v("cocos2dx", "handler is null");
		}
	}
	
	public static void sendShowExitAlert(String content) {
		Message msg = new Message();
		msg.what = SDKShowExitAlert;
		msg.obj = content;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Declared as an inner class, so it can only be created with an SDKHelper instance, and it
	 * runs on the looper captured in the constructor.
	 */
	class SDKHelperHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Checked when the message is handled, not when it is sent, so setInterface may come
			// after a send as long as it runs before the message is processed; otherwise the
			// message is lost.
			if (interfaceInstance == null) {
				Log.v("cocos2dx", "sdk interface instance is null ,now return");
				return;
			}
			switch (msg.what) {
			case SDKInit:
				interfaceInstance.initSdk();
				Log.v("cocos2dx", "init finish");
				break;
			case SDKShowLogin:
				interfaceInstance.showLogin();
				break;
			case SDKLogout:
				interfaceInstance.logout();
				break;
			case SDKShowUserCenter:
				interfaceInstance.showUserCenter();
				break;
			case SDKSavePlayerData:
				// The casts rely on each sender that sets obj putting a String there, which every
				// send method here does.
				interfaceInstance.putPlayerData((String)msg.obj, msg.arg1);
				break;
			case SDKKeyBackClicked:
				interfaceInstance.onBackKeyClicked();
				break;
			case SDKShowToolBar:
				interfaceInstance.showToolBar(msg.arg1);
				break;
			case SDKShowExitAlert:
				interfaceInstance.showExitAlert((String)msg.obj);
				break;
			case SDKShowReLogin:
				interfaceInstance.showReLogin();
				break;
			case SDKExitGame:
				interfaceInstance.onExitGame();
				break;
			case SDKGoGmPage:
				interfaceInstance.goGmPage((String)msg.obj);
				break;
			case SDKDoPay:
				interfaceInstance.doPay((String)msg.obj);
				break;
			case SDKCheckBindPhone:
				interfaceInstance.checkBindPhone();
				break;
			case SDKShowBindPhoneView:
				interfaceInstance.showBindPhoneView();
				break;
			case SDKShowPersonView:
				interfaceInstance.showPersonView();
				break;
			case SDKInvokeOnGLThread:
				interfaceInstance.invokeOnGLThread((String)msg.obj);
				break;
			default:
				Log.v("cocos2dx", "unknow msg what : " + msg.what);
				break;
			} 
		
		}
	}
	

	/**
	 * Each callback runnable looks up its Lua handle when it runs, not when it is created, so a
	 * handle registered after scheduling is still used; with no handle registered, the result is
	 * dropped.
	 */
	class InitCallbackRunnable implements Runnable {
		private String mResult;

		public InitCallbackRunnable(String result) {
			this.mResult = result;
		}

		@Override
		public void run() {
			if (luaCallback.get(initCallbackName) != null) {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback.get(initCallbackName), this.mResult);
			}
		}
	}
	
	public void initCallback(String result) {
		// Returns silently without an interface or activity. Otherwise it always schedules, even
		// with no Lua function registered, because the registration check happens only inside the
		// runnable.
		if (interfaceInstance == null || interfaceInstance.activity == null)
			return;
		// runOnGLThread queues the runnable for the GL thread, where the Lua bridge call is made.
		interfaceInstance.activity.runOnGLThread(new InitCallbackRunnable(result));
	}
	
	class loginCallbackRunnable implements Runnable {
		private String mResult;

		public loginCallbackRunnable(String result) {
			this.mResult = result;
		}

		@Override
		public void run() {
			if (luaCallback.get(loginCallbackName) != null) {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback.get(loginCallbackName), this.mResult);
			}
		}
	}
	
	/**
	 * Login, logout, switch and pay follow the same pattern as init: schedule first and check
	 * registration only when the runnable runs.
	 */
	public void loginCallback(String result) {
		if (interfaceInstance == null || interfaceInstance.activity == null)
			return;
		interfaceInstance.activity.runOnGLThread(new loginCallbackRunnable(result));
	}
	
	class logoutCallbackRunnable implements Runnable {
		private String mResult;

		public logoutCallbackRunnable(String result) {
			this.mResult = result;
		}

		@Override
		public void run() {
			if (luaCallback.get(logoutCallbackName) != null) {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback.get(logoutCallbackName), this.mResult);
			}
		}
	}
	
	public void logoutCallback(String result) {
		if (interfaceInstance == null || interfaceInstance.activity == null)
			return;
		interfaceInstance.activity.runOnGLThread(new logoutCallbackRunnable(result));
	}
	
	class switchCallbackRunnable implements Runnable {
		private String mResult;

		public switchCallbackRunnable(String result) {
			this.mResult = result;
		}

		@Override
		public void run() {
			if (luaCallback.get(switchCallbackName) != null) {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback.get(switchCallbackName), this.mResult);
			}
		}
	}
	
	public void switchCallback(String result) {
		if (interfaceInstance == null || interfaceInstance.activity == null)
			return;
		interfaceInstance.activity.runOnGLThread(new switchCallbackRunnable(result));
	}
	
	class payCallbackRunnable implements Runnable {
		private String mResult;

		public payCallbackRunnable(String result) {
			this.mResult = result;
		}

		@Override
		public void run() {
			if (luaCallback.get(payCallbackName) != null) {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback.get(payCallbackName), this.mResult);
			}
		}
	}
	
	public void payCallback(String result) {
		if (interfaceInstance == null || interfaceInstance.activity == null)
			return;
		interfaceInstance.activity.runOnGLThread(new payCallbackRunnable(result));
	}
	
	class realNameCallbackRunnable implements Runnable {
		private String mAge;

		public realNameCallbackRunnable(String age) {
			this.mAge = age;
		}

		@Override
		public void run() {
			if (luaCallback.get(realNameCallbackName) != null) {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback.get(realNameCallbackName), this.mAge);
			}
		}
	}
	
	public void realNameCallback(int age) {
		// Unlike init or login, this also checks registration before scheduling, so nothing is
		// queued without a handle. The int becomes its decimal string, so 18 is delivered as "18".
		if (interfaceInstance == null || interfaceInstance.activity == null ||  luaCallback.get(realNameCallbackName) == null)
			return;
		interfaceInstance.activity.runOnGLThread(new realNameCallbackRunnable(String.valueOf(age)));
	}
	
	class PushBindCallbackRunnable implements Runnable {
		private String mResult;

		public PushBindCallbackRunnable(String result) {
			this.mResult = result;
		}

		@Override
		public void run() {
			if (luaCallback.get(pushBindCallbackName) != null) {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback.get(pushBindCallbackName), this.mResult);
			}
		}
	}
	
	public void pushBindCallback(String result) {
		if (interfaceInstance == null || interfaceInstance.activity == null ||  luaCallback.get(pushBindCallbackName) == null)
			return;
		interfaceInstance.activity.runOnGLThread(new PushBindCallbackRunnable(result));
	}

	class adultCallbackRunnable implements Runnable {
		private String mResult;

		public adultCallbackRunnable(String age) {
			this.mResult = age;
		}

		@Override
		public void run() {
			if (luaCallback.get(adultCallbackName) != null) {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback.get(adultCallbackName), this.mResult);
			}
		}
	}
	
	public void adultCallback(int age) {
		// Same flow as realNameCallback but under the adult key; 0 would arrive in Lua as "0".
		if (interfaceInstance == null || interfaceInstance.activity == null ||  luaCallback.get(adultCallbackName) == null)
			return;
		interfaceInstance.activity.runOnGLThread(new adultCallbackRunnable(String.valueOf(age)));
	}
	
	class BackKeyClickedRunnable implements Runnable {
		public BackKeyClickedRunnable() {
		}

		@Override
		public void run() {
			if (luaCallback.get(backKeyCallbackName) != null) {
				// Lua always receives the fixed string "success", whatever the interface reported.
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback.get(backKeyCallbackName), "success");
			}
		}
	}
	
	public void backKeyClickedCallback() {
		if (interfaceInstance == null || interfaceInstance.activity == null)
			return;
		interfaceInstance.activity.runOnGLThread(new BackKeyClickedRunnable());
	}
	
	class PauseCallbackRunnable implements Runnable {

		public PauseCallbackRunnable() {
		}

		@Override
		public void run() {
			if (luaCallback.get(pauseCallbackName) != null) {
				// Pause and resume carry no data, so their Lua functions get an empty string.
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback.get(pauseCallbackName), "");
			}
		}
	}
	
	public void pauseCallback() {
		if (interfaceInstance == null || interfaceInstance.activity == null ||  luaCallback.get(pauseCallbackName) == null)
			return;
		interfaceInstance.activity.runOnGLThread(new PauseCallbackRunnable());
	}
	
	class ResumeCallbackRunnable implements Runnable {
		
		public ResumeCallbackRunnable() {
		}

		@Override
		public void run() {
			if (luaCallback.get(resumeCallbackName) != null) {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback.get(resumeCallbackName), "");
			}
		}
	}
	
	public void resumeCallback() {
		if (interfaceInstance == null || interfaceInstance.activity == null ||  luaCallback.get(resumeCallbackName) == null)
			return;
		interfaceInstance.activity.runOnGLThread(new ResumeCallbackRunnable());
	}
	
	class BindPhoneCallbackRunnable implements Runnable {
		private String mResult;

		public BindPhoneCallbackRunnable(String result) {
			this.mResult = result;
		}

		@Override
		public void run() {
			if (luaCallback.get(bindPhoneCallbackName) != null) {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback.get(bindPhoneCallbackName), this.mResult);
			}
		}
	}
	
	public void bindPhoneCallback(String result) {
		if (interfaceInstance == null || interfaceInstance.activity == null ||  luaCallback.get(bindPhoneCallbackName) == null)
			return;
		interfaceInstance.activity.runOnGLThread(new BindPhoneCallbackRunnable(result));
	}

	/**
	 * Bundles an event name and a result into one JSON envelope for the single generic Lua
	 * handler.
	 */
	class ToLuaCallbackRunnable implements Runnable {
		private String mOp;
		private String mResult;

		public ToLuaCallbackRunnable(String op, String result) {
			this.mOp = op;
			this.mResult = result;
		}

		@Override
		public void run() {
			// Example: op "share" with result "{\"a\":1}" produces
			// {"event":"share","params":"{\"a\":1}"}. params stays a string, so Lua must decode it
			// again if it holds JSON. A null op or result leaves its key out, because put with a
			// null value removes the key.
			JSONObject json = new JSONObject();
			try {
				json.put("event", mOp);
				json.put("params", this.mResult);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// The lookup is repeated at run time, so a handle replaced after scheduling receives
			// the event.
			if (luaCallback.get(toLuaCallbackName) != null) {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback.get(toLuaCallbackName), json.toString());
			}
		}
	}

	public void callToLua(String op, String result) {
		// Unlike the typed callbacks, all events share one registration, so callToLua is skipped
		// entirely while the generic key is unregistered.
		if (interfaceInstance == null || interfaceInstance.activity == null
				|| luaCallback.get(toLuaCallbackName) == null)
			return;
		interfaceInstance.activity.runOnGLThread(new ToLuaCallbackRunnable(op, result));
	}

	public static boolean isInitSDKSuccess() {
		return isInitSuccess;
	}
	public void setInitSuccess(boolean v){
		// Writes the static flag, so the value is shared by all callers of isInitSDKSuccess.
		isInitSuccess = v;
	}

	//------------- sdk lifecycle method ---------------
	public void init() {
		// Forwards synchronously on the caller's thread rather than through the handler; each
		// lifecycle method below follows the same pattern of logging and returning when no
		// interface is set.
		if (interfaceInstance == null) {
			Log.v("cocos2dx", "sdk interface instance is null ,now return");
			return;
		}
		interfaceInstance.init();
	}
	
	public void onStart() {
		if (interfaceInstance == null) {
			Log.v("cocos2dx", "sdk interface instance is null ,now return");
			return;
		}
		interfaceInstance.onStart();
	}

	public void onStop() {
		if (interfaceInstance == null) {
			Log.v("cocos2dx", "sdk interface instance is null ,now return");
			return;
		}
		interfaceInstance.onStop();
	}
	
	public void onDestroy() {
		if (interfaceInstance == null) {
			Log.v("cocos2dx", "sdk interface instance is null ,now return");
			return;
		}
		interfaceInstance.onDestroy();
	}

	public void onRestart() {
		if (interfaceInstance == null) {
			Log.v("cocos2dx", "sdk interface instance is null ,now return");
			return;
		}
		interfaceInstance.onRestart();
	}

	public void onResume() {
		if (interfaceInstance == null) {
			Log.v("cocos2dx", "sdk interface instance is null ,now return");
			return;
		}
		interfaceInstance.onResume();
	}

	public void onPause() {
		if (interfaceInstance == null) {
			Log.v("cocos2dx", "sdk interface instance is null ,now return");
			return;
		}
		interfaceInstance.onPause();
	}


	public void onConfigurationChanged(Configuration newConfig) {
		if (interfaceInstance == null) {
			Log.v("cocos2dx", "sdk interface instance is null ,now return");
			return;
		}
		// The configuration object is passed through unchanged, so the interface sees the same
		// instance the activity received.
		interfaceInstance.onConfigurationChanged(newConfig);
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		if (interfaceInstance == null) {
			Log.v("cocos2dx", "sdk interface instance is null ,now return");
			return;
		}
		interfaceInstance.onWindowFocusChanged(hasFocus);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (interfaceInstance == null) {
			Log.v("cocos2dx", "sdk interface instance is null ,now return");
			return;
		}
		// All three arguments pass through unchanged; deciding which request codes belong to the
		// SDK is left to the interface.
		interfaceInstance.onActivityResult(requestCode, resultCode, data);
	}

	public void onNewIntent(Intent intent) {
		if (interfaceInstance == null) {
			Log.v("cocos2dx", "sdk interface instance is null ,now return");
			return;
		}
		interfaceInstance.onNewIntent(intent);
	}

}
