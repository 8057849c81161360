/*
 * Runs X7Channel through Lua. The happy path covers init, login, a role report, pay, logout and
 * exit; the failure test covers init without CHANNEL_APP_KEY and login with no token.
 * SMPlatformManager.tokenkey is static state that the failure test clears, so @After restores it.
 */
package cn.draritro.gamesdk.channel.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.smwl.smsdk.app.SMPlatformManager;

import org.cocos2dx.lua.GameTestBase;
import org.cocos2dx.utils.SDKHelper;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

/** X7, through Lua. */
public class X7ChannelTest extends GameTestBase {

    @After
    public void restoreAccount() {
        SMPlatformManager.tokenkey = "x7_token_1";
    }

    @Test
    public void loginRolePayLogoutAndExit() throws Exception {
        start("X7Channel");
        SDKHelper.sendInitSDKMsg();
        SDKHelper.sendShowLoginMsg();
        // serverId is empty here, and the role SMPlatformManager records shows game_area_id=-1, so
        // an empty server id goes out as -1.
        SDKHelper.sendPutPlayerDataMsg(new JSONObject().put("roleId", "r1").put("serverId", "").toString(), 1);
        SDKHelper.sendDoPayMsg(new JSONObject().put("orderId", "o1").put("amount", 600).toString());
        idle();
        assertEquals(0, last("initCallback").getInt("code"));
        // user_id is SMPlatformManager.tokenkey unchanged, and the same token becomes game_guid in
        // the role checked below.
        assertEquals("x7_token_1", last("loginCallback").getJSONObject("data").getString("user_id"));
        String role = SMPlatformManager.lastRole.toString();
        assertTrue(role, role.contains("game_area_id=-1") && role.contains("game_role_id=r1")
                && role.contains("game_guid=x7_token_1"));
        assertEquals(-2, last("payCallback").getInt("code"));

        SDKHelper.sendLogoutMsg();
        SDKHelper.sendExitGame();
        idle();
        assertEquals(0, last("logoutCallback").getInt("code"));
        // Exit finishes the activity and sends no backKeyCallback to Lua.
        assertTrue(lua("backKeyCallback").isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedInitAndCancelledLogin() throws Exception {
        // Without the app key in meta-data, init answers -1.
        metaData().remove("CHANNEL_APP_KEY");
        start("X7Channel");
        SDKHelper.sendInitSDKMsg();
        // The token is cleared after init has been sent, so only login sees it, and login answers
        // -1.
        SMPlatformManager.tokenkey = null;
        SDKHelper.sendShowLoginMsg();
        idle();
        assertEquals(-1, last("initCallback").getInt("code"));
        assertEquals(-1, last("loginCallback").getInt("code"));
    }
}
