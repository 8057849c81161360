/*
 * Base contract for a platform SDK adapter bound to a Cocos2dxActivity. Subclasses implement
 * login, account switching, payment, player-data upload, exit handling and hooks named after the
 * Activity lifecycle callbacks. A few hooks have defaults: invokeOnGLThread does nothing, invoke
 * returns an empty string, and isHasPlatform and isHasSwitchAccount report true. The class also
 * stores a last charge number, set from outside and read by subclasses.
 */
package org.cocos2dx.utils;

import android.content.Intent;
import android.content.res.Configuration;

import org.cocos2dx.lib.Cocos2dxActivity;

public abstract class SDKInterface {
	/* 初始化,无隐藏入口 */
	abstract protected void init();
	
	/* SDK初始化接口，登录前需要调 */
	abstract protected void initSdk();

	/* 登录游戏 */
	abstract protected void showLogin();
	
	/* 切换账号,没有跳过 */
	abstract protected void showReLogin();
		
	/* 切换二级密码，没有为跳过 */
	abstract protected void checkBindPhone();

	/* 二级密码界面，没有为跳过 */
	abstract protected void showBindPhoneView();

	/*个人中心整合SDK*/
	abstract protected void showUserCenter();

	/*显示个人中心界面*/
	abstract protected void showPersonView();

	/*把数据提交给SDK后台*/
	abstract protected void putPlayerData(String roleJson,int type);

	/* 支付 */
	abstract protected void doPay(String info);
	
	/* 注销 */
	abstract protected void logout();

	/* 加载GM */
	abstract protected void goGmPage(String url);

	/* 退出游戏 */
	abstract protected void onExitGame();
	
	/* 退出 */
	abstract protected void showExitAlert(String info);

	/* 隐藏显示工具条 */
	abstract protected void showToolBar(int visible);

	/**
	 * The default ignores the request, so only subclasses that override it act on the info string.
	 */
	protected void invokeOnGLThread(String info){
	}

    abstract protected String getChannelID();

    abstract protected String getPlatform();

    abstract protected String getApiFlag();

	abstract protected String getGameInfo();

	abstract protected String getKKKChanleId();

	abstract protected String getKKKDispatchId();

	abstract protected String getUserAge();

	/**
	 * Both capability checks default to true; a subclass has to override them to report that the
	 * feature is absent.
	 */
	protected boolean isHasPlatform(){
		return true;
	}

	protected boolean isHasSwitchAccount(){return true;}

	/**
	 * invoke info with sdk
	 *
	 * @param info
	 * @return
	 */
	protected String invoke(String info) {
		return "";
	}
	
	/* (activity callbacks)实现activity生命周期回调,按下返回键调用 */
	abstract protected void onBackKeyClicked();

	abstract protected void onNewIntent(Intent intent);

	abstract protected void onActivityResult(int requestCode, int resultCode, Intent data);

	abstract protected void onWindowFocusChanged(boolean hasFocus);

	abstract protected void onPause();

	abstract protected void onStop();

	abstract protected void onResume();

	abstract protected void onStart();

	abstract protected void onDestroy();

	abstract protected void onRestart();

	abstract protected void onConfigurationChanged(Configuration newConfig);


	/**
	 * Set only by the constructor; it is null only if the constructor was given null.
	 */
	protected Cocos2dxActivity activity = null;
	public SDKInterface(Cocos2dxActivity activity) {
		this.activity = activity;
	}

	/**
	 * Starts at 0 and changes only through setLastChargeNum.
	 */
	private int mLastChargeNum = 0;

	/**
	 * Plain setter with no range check, so any int, including a negative one, is stored as given.
	 */
	public void setLastChargeNum(int num){
		mLastChargeNum = num;
	}

	protected int getLastChargeNum(){
		return mLastChargeNum;
	}

};
