/*
 * Launcher activity for the game. onCreate wires the engine activity to SDKHelper, hands SDKHelper
 * a FuseSDKInterface bound to this activity, starts the push SDK and asks the channel for a
 * splash. Each lifecycle callback calls super first and then SDKHelper, except onDestroy, which
 * tears down SDK state before calling super. Permission results skip SDKHelper and go straight to
 * the fused SDK. The activity adds itself to AppContext on create and removes itself on destroy.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.draritro.gamesdk.KKKGameSdk;
import cn.draritro.gamesdk.base.entity.SdkChannelSplash;
import cn.draritro.gamesdk.base.inter.IResponse;
import cn.k3.gamesdk.push.KKKPushSdk;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.utils.FuseSDKInterface;
import org.cocos2dx.utils.SDKHelper;
import org.cocos2dx.utils.SystemUtils;

/**
 * The game's launcher activity: joins the engine to SDKHelper, the fused SDK and the push SDK, and
 * forwards its lifecycle to them.
 */
public class AppActivity extends Cocos2dxActivity {
    private static final long SPLASH_MILLIS = 2000;
    private SDKHelper sdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.getInstance().addActivity(this);
        SystemUtils.init(this);
        // Binds SDKHelper's handler to this (the UI) thread before Lua can send it anything.
        sdk = SDKHelper.getInstance();
        // FuseSDKInterface keeps this activity, so the SDK calls it makes on behalf of SDKHelper
        // act on this activity.
        sdk.setInterface(new FuseSDKInterface(this));
        sdk.init();
        KKKPushSdk.getInstance().init(this);
        // The response code is not checked; a non-null splash is shown, and a null one shows
        // nothing.
        KKKGameSdk.getInstance().getChannel().getSplash(this, new IResponse<SdkChannelSplash>() {
            @Override
            public void onResponse(int code, String msg, SdkChannelSplash splash) {
                if (splash != null) {
                    showSplash(splash.view, splash.layoutParams);
                }
            }
        });
    }

    /** Shows the channel's splash over the game for a moment. */
    private void showSplash(final View view, ViewGroup.LayoutParams params) {
        // Keeps the channel's width and height but centres the view, whatever gravity the
        // channel's params had.
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(params.width, params.height, Gravity.CENTER);
        addContentView(view, frameParams);
        // Posting on the view itself runs the removal on the UI thread after SPLASH_MILLIS (two
        // seconds). The parent is looked up at that point because addContentView chose it.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }, SPLASH_MILLIS);
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdk.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdk.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdk.onStop();
    }

    @Override
    protected void onDestroy() {
        // SDK teardown runs before super.onDestroy, while the activity is still intact.
        sdk.onDestroy();
        SystemUtils.fini();
        AppContext.getInstance().delActivity(this);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sdk.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        sdk.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of pages started for a result on this activity, such as the one
        // IapHelper.startResolution opens, arrive only here, so this forward is their way back to
        // the SDKs.
        sdk.onActivityResult(requestCode, resultCode, data);
    }

    /** SDKHelper has no such call, so the permission results go to the fused SDK directly. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        KKKGameSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is not called, so getIntent still returns the original intent; code that needs
        // the new one must use the value passed on here.
        sdk.onNewIntent(intent);
    }
}
