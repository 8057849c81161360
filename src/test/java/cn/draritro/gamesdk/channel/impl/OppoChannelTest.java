/*
 * Runs the Oppo channel through Lua: init, login with its real-name check and token request, role
 * reporting, pay, the forum and the back key. The static verifiedCode, tokenCode and ssoid on
 * GameCenterSDK pick what each login step returns, and restore() resets them. Here the back key
 * finishes the activity and kills the process without sending a backKeyCallback.
 */
package cn.draritro.gamesdk.channel.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.nearme.game.sdk.GameCenterSDK;

import org.cocos2dx.lua.GameTestBase;
import org.cocos2dx.utils.SDKHelper;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/** Oppo through Lua, with its forum and its real-name answers. */
public class OppoChannelTest extends GameTestBase {

    @After
    public void restore() {
        GameCenterSDK.verifiedCode = 0;
        GameCenterSDK.tokenCode = 0;
        GameCenterSDK.ssoid = "oppo_ssoid_40001";
    }

    @Test
    public void loginRolesPayExit() throws Exception {
        start("OppoChannel");
        SDKHelper.sendInitSDKMsg();
        SDKHelper.sendShowLoginMsg();
        idle();
        assertEquals(0, last("initCallback").getInt("code"));
        JSONObject account = last("loginCallback").getJSONObject("data");
        assertEquals("oppo_ssoid_40001", account.getString("user_id"));
        // Login returns a separate user name alongside the ssoid.
        assertEquals("oppo_user_40001", account.getString("user_name"));

        String role = "{\"roleId\":\"r1\",\"roleName\":\"n\",\"serverId\":\"s1\",\"roleLevel\":\"3\"}";
        // Types 1 through 3 each put the same role once.
        for (int type = 1; type <= 3; type++) {
            SDKHelper.sendPutPlayerDataMsg(role, type);
        }
        SDKHelper.sendDoPayMsg(new JSONObject().put("orderId", "o1").put("amount", 600).toString());
        // For this call invoke returns "openForum". The forum's success shows only in the log, so
        // the loop scans every logged message for the onSuccess prefix.
        assertEquals("openForum", SDKHelper.invoke("{\"method\":\"openForum\"}"));
        boolean forumOpened = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            forumOpened |= item.msg.startsWith("callOppoForum onSuccess");
        }
        assertTrue(forumOpened);
        SDKHelper.sendBackKeyClickedMsg();
        idle();
        assertEquals(-2, last("payCallback").getInt("code"));
        // The unfinished order answers -2, and the back key sends nothing to Lua.
        assertTrue(lua("backKeyCallback").isEmpty());
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** 1012 goes on at age 0; 1013 refuses and shows the blocking dialog (never clicked: it calls System.exit). */
    @Test
    public void realNameNotVerifiedOrRefused() throws Exception {
        GameCenterSDK.verifiedCode = 1012;
        start("OppoChannel");
        SDKHelper.sendInitSDKMsg();
        SDKHelper.sendShowLoginMsg();
        idle();
        assertEquals(0, last("loginCallback").getInt("code"));

        GameCenterSDK.verifiedCode = 1013;
        SDKHelper.sendShowLoginMsg();
        idle();
        assertEquals(-1, last("loginCallback").getInt("code"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Another real-name failure code, a failed token request and a cancelled login each end the login with -1. */
    @Test
    public void failedLoginSteps() throws Exception {
        start("OppoChannel");
        SDKHelper.sendInitSDKMsg();
        // Each failure is set on top of the one before and never cleared, so the later logins also
        // meet verifiedCode 1010; every login still answers exactly once.
        GameCenterSDK.verifiedCode = 1010;
        SDKHelper.sendShowLoginMsg();
        idle();
        GameCenterSDK.tokenCode = 1003;
        SDKHelper.sendShowLoginMsg();
        idle();
        GameCenterSDK.ssoid = null;
        SDKHelper.sendShowLoginMsg();
        idle();
        assertEquals(3, lua("loginCallback").size());
        for (JSONObject result : lua("loginCallback")) {
            assertEquals(-1, result.getInt("code"));
        }
    }

    @Test
    public void failedInitWithoutParams() throws Exception {
        // Without the OPPO_PARAMS metadata, init answers -1.
        metaData().remove("OPPO_PARAMS");
        start("OppoChannel");
        SDKHelper.sendInitSDKMsg();
        idle();
        assertEquals(-1, last("initCallback").getInt("code"));
    }
}
