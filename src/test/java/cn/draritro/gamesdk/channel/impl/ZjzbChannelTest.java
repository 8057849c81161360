/*
 * Runs ZjzbChannel through Lua against the ttgame RocketCn class. The first test covers login,
 * role reports and pay, then an exit that waits on a dialog the channel shows. The second covers
 * account changes the SDK reports through changeAccountStatus: switch, logout and exit. Init and
 * login are each followed by idle so they settle in order. Only RocketCn.token is reset in @After.
 */
package cn.draritro.gamesdk.channel.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.rocketapi.RocketCn;

import org.cocos2dx.lua.GameTestBase;
import org.cocos2dx.utils.SDKHelper;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Zjzb through Lua and the RocketCn (ttgame) stand-in; exit through the channel's own dialog. */
public class ZjzbChannelTest extends GameTestBase {

    @After
    public void restoreSdk() {
        RocketCn.token = "zjzb_token_10001";
    }

    @Test
    public void loginCheckRolesPayAndExitDialog() throws Exception {
        start("ZjzbChannel");
        SDKHelper.sendInitSDKMsg();
        idle();
        SDKHelper.sendShowLoginMsg();
        idle();
        assertEquals(0, last("initCallback").getInt("code"));
        JSONObject account = last("loginCallback").getJSONObject("data");
        assertEquals("zjzb_token_10001", account.getString("user_id"));
        for (int type = 1; type <= 3; type++) {
            SDKHelper.sendPutPlayerDataMsg(ZjlyChannelTest.ROLE, type);
        }
        SDKHelper.sendDoPayMsg(ZjlyChannelTest.ORDER);
        idle();
        // The order logged under RocketCn ends with the sdk_open_id that login gave to Lua, so pay
        // carries the logged-in account.
        assertTrue(ShadowLog.getLogsForTag("RocketCn").toString().contains("sdkOpenId=" + account.getString("sdk_open_id") + "}"));
        SDKHelper.sendExitGame();
        idle();
        assertEquals(-2, last("payCallback").getInt("code"));
        // Exit sends no back key to Lua and waits on the dialog; clicking 立即退出 finishes the
        // activity.
        assertNull(last("backKeyCallback"));
        ZjqmChannelTest.click(ShadowDialog.getLatestDialog(), "立即退出");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchLogoutAndExitInSdk() throws Exception {
        start("ZjzbChannel");
        SDKHelper.sendInitSDKMsg();
        idle();
        SDKHelper.sendShowLoginMsg();
        idle();
        RocketCn.token = "zjzb_token_10002";
        // A "switch" status makes the channel send Lua a logoutCallback with message 切换账号.
        RocketCn.changeAccountStatus("switch");
        RocketCn.token = null; // the login answers the switched account without asking the SDK
        SDKHelper.sendShowLoginMsg();
        idle();
        assertEquals("切换账号", last("logoutCallback").getString("msg"));
        assertEquals("zjzb_token_10002", last("loginCallback").getJSONObject("data").getString("user_id"));
        // A "logout" status sends 账号登出 to Lua, and an "exit" status finishes the activity.
        RocketCn.changeAccountStatus("logout");
        idle();
        assertEquals("账号登出", last("logoutCallback").getString("msg"));
        RocketCn.changeAccountStatus("exit");
        idle();
        assertTrue(activity.isFinishing());
    }
}
