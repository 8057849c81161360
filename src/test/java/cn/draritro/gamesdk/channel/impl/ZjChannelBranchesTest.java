/*
 * Covers failure and side branches of Zjly, Zjqm, Zjzb, UnionSdk and Zjzbly, each started through
 * initAndLogin. The tests use two RocketCn classes from different packages and GBCommonSDK. Each
 * test sets static error, token or privacy fields before start, and @After resets all of them
 * because they persist from one test to the next. The Zjqm tests also go through the tips dialog,
 * the permission grant activity and a settings prompt. The Zjzb tests cover refused privacy, a
 * cancelled login that shows only a toast, and an anti-addiction status that finishes the
 * activity.
 */
package cn.draritro.gamesdk.channel.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;

import cn.draritro.component.tools.file.K3FileHelper;
import cn.draritro.component.tools.permission.K3PermissionsGrantActivity;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ugame.rocketapi.RocketCn;

import org.cocos2dx.lua.GameTestBase;
import org.cocos2dx.utils.SDKHelper;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Branches of Zjly, Zjqm, Zjzb, UnionSdk and Zjzbly: refused privacy, failed init, cancelled login, permission tips, anti-addiction. */
public class ZjChannelBranchesTest extends GameTestBase {

    @After
    public void restoreStandIns() {
        RocketCn.initError = null;
        RocketCn.token = "rocket_token_10001";
        com.bytedance.ttgame.rocketapi.RocketCn.initError = null;
        com.bytedance.ttgame.rocketapi.RocketCn.token = "zjzb_token_10001";
        com.bytedance.ttgame.rocketapi.RocketCn.privacyRefused = false;
        GBCommonSDK.initError = null;
        GBCommonSDK.token = "gb_token_10001";
    }

    /**
     * Each message is followed by idle, so init has settled before the login request; tests that
     * need a step between the two send the messages themselves.
     */
    private void initAndLogin(String channel) {
        start(channel);
        SDKHelper.sendInitSDKMsg();
        idle();
        SDKHelper.sendShowLoginMsg();
        idle();
    }

    @Test
    public void zjlyFailedInitAndCancelledLogin() throws Exception {
        // The init error makes init report -1, and the null token makes login report -1 too.
        RocketCn.initError = "网络错误";
        RocketCn.token = null;
        initAndLogin("ZjlyChannel");
        assertEquals(-1, last("initCallback").getInt("code"));
        assertEquals(-1, last("loginCallback").getInt("code"));
    }

    @Test
    public void zjqmWithoutAppIdFailsInit() throws Exception {
        // An empty ZJQM_APP_ID makes init fail with -1, and login then returns no loginCallback.
        metaData().putString("ZJQM_APP_ID", "");
        initAndLogin("ZjqmChannel");
        assertEquals(-1, last("initCallback").getInt("code"));
        assertNull(last("loginCallback"));
    }

    @Test
    public void zjqmTipsAgreedAskForPermissionsThenLoginCancelled() throws Exception {
        RocketCn.token = null;
        initAndLogin("ZjqmChannel");
        // No init callback has arrived, because Zjqm init waits on the tips dialog; agreeing
        // starts the permission grant activity, whose Intent is taken next.
        assertNull(last("initCallback"));
        ZjqmChannelTest.click(ShadowDialog.getLatestDialog(), "同意");
        Intent ask = shadowOf(activity).getNextStartedActivity();
        K3PermissionsGrantActivity grant = Robolectric.buildActivity(K3PermissionsGrantActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(grant).getLastRequestedPermission();
        // The permission is granted on the application shadow and the result is passed in by hand,
        // with both entries 0, which is PackageManager.PERMISSION_GRANTED.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        grant.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        idle();
        // Once it has the results, the grant activity finishes itself, and init then reports 0.
        assertTrue(grant.isFinishing());
        assertEquals(0, last("initCallback").getInt("code"));

        SDKHelper.sendShowLoginMsg();
        idle();
        assertEquals(-1, last("loginCallback").getInt("code"));
        // A null token makes login report -1 and also shows a toast with that text.
        assertEquals("用户取消登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void zjqmTipsShownBeforeOpenSettings() throws Exception {
        // The tips time is stored as three days ago (3 * 24 * 3600 * 1000 = 259,200,000 ms).
        // Agreeing then brings up an alert whose positive button opens the app details settings,
        // and init still reports 0.
        K3FileHelper.setData(RuntimeEnvironment.getApplication(), "permission_tips_show_time",
                System.currentTimeMillis() - 3 * 24 * 3600 * 1000L);
        initAndLogin("ZjqmChannel");
        ZjqmChannelTest.click(ShadowDialog.getLatestDialog(), "同意");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(0, last("initCallback").getInt("code"));
    }

    @Test
    public void zjzbRefusedPrivacyThenFailedInit() throws Exception {
        // While privacy is refused, neither init nor login answers; after the refusal is cleared,
        // a second init fails with -1 from initError and login stays silent.
        com.bytedance.ttgame.rocketapi.RocketCn.privacyRefused = true;
        initAndLogin("ZjzbChannel");
        assertNull(last("initCallback"));
        assertNull(last("loginCallback"));
        com.bytedance.ttgame.rocketapi.RocketCn.privacyRefused = false;
        com.bytedance.ttgame.rocketapi.RocketCn.initError = "网络错误";
        SDKHelper.sendInitSDKMsg();
        idle();
        SDKHelper.sendShowLoginMsg();
        idle();
        assertEquals(-1, last("initCallback").getInt("code"));
        assertNull(last("loginCallback"));
    }

    @Test
    public void zjzbCancelledLoginThenAntiAddictionEndsGame() throws Exception {
        // For Zjzb, a null token produces no loginCallback, only a toast.
        com.bytedance.ttgame.rocketapi.RocketCn.token = null;
        initAndLogin("ZjzbChannel");
        assertNull(last("loginCallback"));
        assertEquals("用户取消登录", ShadowToast.getTextOfLatestToast());
        // Anti-addiction status 4 from the SDK finishes the activity.
        com.bytedance.ttgame.rocketapi.RocketCn.setAntiAddictionStatus(4);
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unionSdkFailedInit() throws Exception {
        // GBCommonSDK's init error makes init report -1, and login returns no callback.
        GBCommonSDK.initError = "网络错误";
        initAndLogin("UnionSdkChannel");
        assertEquals(-1, last("initCallback").getInt("code"));
        assertNull(last("loginCallback"));
    }

    @Test
    public void zjzblyCancelledLogin() throws Exception {
        // Zjzbly also answers a null token with a toast and no loginCallback.
        GBCommonSDK.token = null;
        initAndLogin("ZjzblyChannel");
        assertNull(last("loginCallback"));
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
    }
}
