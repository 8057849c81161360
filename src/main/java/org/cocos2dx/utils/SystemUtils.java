package org.cocos2dx.utils;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

/**
 * Static helpers that need init(activity) first. Most methods return early with a default while
 * mActivity is null, but getPkgList and installApk use it without a check.
 */
public class SystemUtils {
	private static Cocos2dxActivity mActivity = null;
	private static String mNetState = "unknown";
	private static int mNetFunction = 0;
	private static NetReceiver mNetReceiver = null;
	private static String _cacheStr = "";
	
	public static String getDeviceId() { // 获得设备Id
		String deviceID = "";
		try{
			TelephonyManager telephonyManager = (TelephonyManager) Cocos2dxActivity
					.getContext().getSystemService(Context.TELEPHONY_SERVICE);
			deviceID = telephonyManager.getDeviceId(); // 设备id

			if (deviceID == null) {
				// Every device whose id is null or unreadable gets this same fixed string, so it
				// cannot tell such devices apart.
				deviceID = "000000000000000"; // 临时设备号id
			}
		}

		catch (Exception e)
		{
			e.printStackTrace();
			deviceID = "000000000000000"; // 临时设备号id
		}

		
		return deviceID;
	}

	public static String getDeviceModel() { // 获得设备型号
		return android.os.Build.MODEL;
	}

	public static String getSimOperatorName() { // 获得运营商
		TelephonyManager telephonyManager = (TelephonyManager) Cocos2dxActivity
				.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getSimOperatorName();
	}

	/**
	 * Returns JSON rather than a bare path. "sdcard" is empty when storage is not mounted, and the
	 * three feature flags are always true.
	 */
	public static String getSDCardPath() {
		String path = "";
		// 判断sd卡是否存在
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			path = "";
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("sdcard", path);
			jsonObject.put("hasInstallApkFunc", true);
			jsonObject.put("hasGetGameName", true);
			jsonObject.put("getApiFlag", true);
		} catch (Exception e) {
			return "";
		}
		return jsonObject.toString();
	}

	public static String getExternalStorageDirectory() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	public static String getOSVersion() { // 获得系统版本号
		return Build.VERSION.RELEASE;
	}

    /**
     * 检查是否联网
     * @return 返回结果
     */
    public static boolean isNetConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager)Cocos2dxActivity.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        return (mNetworkInfo != null && mNetworkInfo.isConnectedOrConnecting());
    }

	/**
	 * Each call registers a new receiver and overwrites the reference, so call it once per fini;
	 * fini unregisters only the last one.
	 */
	public static void init(Cocos2dxActivity activity) {
		mActivity = activity;
		mNetReceiver = new NetReceiver();
		mActivity.registerReceiver(mNetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}
	
	/**
	 * Does nothing if init never ran.
	 */
	public static void fini() {
		if (mActivity != null) {
			mActivity.unregisterReceiver(mNetReceiver);
			mNetReceiver = null;
			mActivity = null;
		}
	}

	/**
	 * Returns null for null arguments, an unknown package, a missing key, or a value that is not a
	 * String.
	 */
	public static String getMetaValue(Context context, String metaKey) {
	    Bundle metaData = null;
	    String value = null;
	    if (context == null || metaKey == null) {
	        return null;
	    }
	    try {
	        ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
	        if (null != ai) {
	            metaData = ai.metaData;
	        }
	        if (null != metaData) {
	            value = metaData.getString(metaKey);
	        }
	    } catch (PackageManager.NameNotFoundException e) {

	    }
	    return value;
	}

	/**
	 * True if the path is already a directory or is created now, including missing parents. False
	 * if it exists as a file or creation fails.
	 */
	public static boolean createDirectory(String path){ //recursively create directory

		File temp = new File(path);
		
		if(temp.isDirectory()){return true;}
		
		if(temp.mkdirs()){return true;}

		return false;
	}

	public static String getNetState() {
    	return mNetState;
    }
    
    public static void setNetState(String state) {
    	mNetState = state;
    }
    
    /**
     * The Lua handler reads getNetState() when it runs on the GL thread, so a later update made
     * before it runs is the one delivered. A handle of 0 means no handler is called.
     */
    public static void netCallback(String state) {
    	mNetState = state;
    	if (mNetFunction > 0 && mActivity != null) {
			mActivity.runOnGLThread(new Runnable() {
				
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mNetFunction, getNetState());
				}
			});
    		
    	}
    
	}

    public static void addNetFunction(int func) {
    	mNetFunction = func;
    }

    public static void copyToClipboard(String text) {
    	if (mActivity == null) {
    		return;
    	}
    	
    	text = text.trim();
    	Log.v("SystemUtils", "copyToClipboard copy string: " + text);
    	
    	// Kept in a static field because the runnable reads it later on the UI thread. Two quick
    	// calls can both copy the second text. A null text throws at trim.
    	_cacheStr = text;
    	
    	mActivity.runOnUiThread(new Runnable() {
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				ClipboardManager cm = (ClipboardManager)mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
				// 将文本内容放到系统剪贴板里。
				cm.setText(_cacheStr);
			}
		});
	}

    public static void openUrl(String url) {
    	if (mActivity == null) {
    		return;
    	}
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		mActivity.startActivity(it);
	}

    public static void gc() {
		System.gc();
		Runtime.getRuntime().gc();
	}
    
    public static void installApk(String apkPath) {
    	if (apkPath == null || apkPath.equals("")) {
    		throw new IllegalArgumentException("installApk, path is empty");
    	}	
    	// 修改文件属性
    	chmod("644", apkPath);
    	
    	Intent intent = new Intent(Intent.ACTION_VIEW);
    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	// Below Android 7 the installer reads the raw file path, which the chmod above makes
    	// world-readable. From Android 7 a file URI may not leave the app, so the installer gets a
    	// content URI of the manifest's FileProvider with read access to this one file.
    	Uri uri = Uri.parse("file://" + apkPath);
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
    		uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", new File(apkPath));
    		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    	}
    	intent.setDataAndType(uri, "application/vnd.android.package-archive"); 
    	mActivity.startActivity(intent);
	}

    // cmd: eg: 777
    public static void chmod(String cmd, String path) {
    	try {
    	    Runtime runtime = Runtime.getRuntime();
    	    // Waits for chmod to end, so the caller sees the new mode, then closes its streams.
    	    Process process = runtime.exec(new String[] {"chmod", cmd, path});
    	    process.waitFor();
    	    process.destroy();
    	} catch (Exception e) {
    	    e.printStackTrace();
    	}
    }
    
    public static void vibrateOnTime(int time){
        if(mActivity == null){
            Log.v("SystemUtils","mActivity is null, please init it.");
            return;
        }
        Vibrator vibrator = (Vibrator)mActivity.getSystemService(Context.VIBRATOR_SERVICE);
        // Time is in seconds: 2 becomes 2000 ms.
        vibrator.vibrate(time * 1000);
    }

    /**
     * vibrate on pattern
     * @param pattern {OFF, ON, OFF, ON}
     * @param repeat if false, will stop when pattern finished
     */
    public static void vibrateOnPattern(long []pattern, boolean repeat){
        if(mActivity == null){
            Log.v("SystemUtils","mActivity is null, please init it.");
            return;
        }

        Vibrator vibrator = (Vibrator)mActivity.getSystemService(Context.VIBRATOR_SERVICE);
        // Repeat index 1 restarts from the first ON entry, so the initial OFF delay plays only
        // once; -1 plays the pattern once.
        vibrator.vibrate(pattern, repeat? 1 : -1);
    }

    /**
     *screen brightness is edit up by changing the value of "screen_brightness". the range of bright is int[0-255].
     * @return screen brightness.
     */
    public static int getScreenBrightness(){
        if(mActivity == null){
            Log.v("SystemUtils","mActivity is null, please init it.");
            // Returns 255 when there is no activity or the setting cannot be read.
            return 255;
        }
        int ret = 255;
        try{
            ret = Settings.System.getInt(mActivity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        }catch (Exception e){
            e.printStackTrace();
        }
        return ret;

    }

    /**
     *screen brightness is edit up by changing the value of "screen_brightness". the range of bright is int[0-255].
     * @param value 0-255.
     */
    public static void setScreenBrightness(int value){
        if(mActivity == null){
            Log.v("SystemUtils","mActivity is null, please init it.");
            return;
        }
        try{
            // Writing system settings throws without permission to modify them; the error is only
            // printed.
            Settings.System.putInt(mActivity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS,value);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * screen brightness mode value imformation
     * 0 -> hand mode
     * 1 -> auto mode
     * use SCREEN_BRIGHTNESS_MODE capture the mode state.
     * @return
     */
    public static int getScreenBrightnessMode(){
        if(mActivity == null){
            Log.v("SystemUtils","mActivity is null, please init it.");
            return 0;
        }
        int ret = 0;
        try{
            ret  = Settings.System.getInt(mActivity.getContentResolver(),
                  Settings.System.SCREEN_BRIGHTNESS_MODE);
        }catch (Exception e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * to change the state of screen by calling the SCREEN_BRIGHTNESS_MODE.
     * related with function setScreenBrightness, it should more be aware that i recommend set this value is 0, than is called setScreenBrightness.
     * @param value 0 -> hand mode  1 -> auto mode
     */
    public static void setScreenBrightnessMode(int value){
        if(mActivity == null){
            Log.v("SystemUtils","mActivity is null, please init it.");
            return;
        }
        try{
            Settings.System.putInt(mActivity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,value);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static String getPkgList()
    {   
    	PackageManager pckMan = mActivity.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> launchers = pckMan.queryIntentActivities(intent, 0);
        
        // Built by hand with no escaping. Two packages give {"list":["a.b","c.d"]} and none gives
        // {"list":[]}. A package with several launcher activities appears once per activity.
        String out = "{\"list\":[";
        for (int i = 0; i < launchers.size(); i++)
        {
         ResolveInfo ri = launchers.get(i);
         String pkgname = ri.activityInfo.packageName;
         out += "\"" + pkgname + "\"";
         
         if (i < launchers.size() - 1)
         {
        	 out += ",";
         }
        }

        out += "]}";

        return out;
    }
}
