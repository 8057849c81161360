package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import cn.draritro.gamesdk.KKKGameSdk;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.utils.SDKHelper;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the game as Android does (AppContext, then AppActivity) and plays its Lua side: a Lua
 * function is registered for every SDKHelper callback, and what each receives is kept.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    private static final String[] KEYS = {"initCallback", "loginCallback", "logoutCallback", "switchCallback",
            "payCallback", "realNameCallback", "adultCallback", "backKeyCallback", "pauseCallback",
            "resumeCallback", "bindPhoneCallback", "pushBindCallback", "onSDKCallback"};
    private final Map<String, List<String>> received = new HashMap<String, List<String>>();
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    /** @param channel a channel class (simple name under channel.impl, or full), or null for the manifest's */
    protected AppActivity start(String channel) {
        if (channel != null) {
            // What AppContext does at process start, with the channel that the command line names.
            System.setProperty("kkk.channel", channel);
            Application app = RuntimeEnvironment.getApplication();
            KKKGameSdk.getInstance().attachBaseContext(app, app.getBaseContext());
            KKKGameSdk.getInstance().initApplication(app);
        }
        for (int i = 0; i < KEYS.length; i++) {
            final List<String> values = new ArrayList<String>();
            received.put(KEYS[i], values);
            Cocos2dxLuaJavaBridge.register(i + 1, new Cocos2dxLuaJavaBridge.LuaFunction() {
                @Override
                public void call(String value) {
                    values.add(value);
                }
            });
            SDKHelper.callbackLua(KEYS[i], i + 1);
        }
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** Tests begin as a returning player, who agreed to the fused SDK's privacy terms at an earlier start. */
    @Before
    public void returningPlayer() {
        privacy().edit().putBoolean("is_agree", true).commit();
    }

    /** A first start: the player has not agreed to the privacy terms yet. */
    protected static void firstStart() {
        privacy().edit().clear().commit();
    }

    private static SharedPreferences privacy() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("dialog_yinsi_is_agree", 0);
    }

    @After
    public void clearChannel() {
        System.clearProperty("kkk.channel");
    }

    /** The manifest's application meta-data, which a test may change before the game reads it. */
    protected static Bundle metaData() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The values Lua got under {@code key}, oldest first; a value that is no JSON object is {"raw":value}. */
    protected List<JSONObject> lua(String key) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (String value : received.get(key)) {
            try {
                list.add(value.startsWith("{") ? new JSONObject(value) : new JSONObject().put("raw", value));
            } catch (JSONException e) {
                throw new AssertionError(value, e);
            }
        }
        return list;
    }

    /** The last value Lua got under {@code key}, or null. */
    protected JSONObject last(String key) {
        List<JSONObject> list = lua(key);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }
}
