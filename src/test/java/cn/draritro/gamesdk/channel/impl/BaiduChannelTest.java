/*
 * Drives the Baidu channel the way the game does: it sends SDKHelper messages, calls idle(), and
 * then checks the JSON each Lua callback received. Static fields on BDGameSDK choose the account
 * and the init result, a test may change them before start, and restore() puts the defaults back
 * so no test leaks into the next. The first test follows one session through account changes,
 * role, pay, back key and exit. The second covers a failed init followed by a login with no
 * account.
 */
package cn.draritro.gamesdk.channel.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.baidu.gamesdk.BDGameSDK;

import org.cocos2dx.lua.GameTestBase;
import org.cocos2dx.utils.SDKHelper;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

/** Baidu through Lua; the suspend-window account change and the session expiring reach Lua as a switch. */
public class BaiduChannelTest extends GameTestBase {

    @After
    public void restore() {
        // These are the defaults the success path relies on: bd_user_1 logged in and an init code
        // of 0.
        BDGameSDK.account = "bd_user_1";
        BDGameSDK.initCode = 0;
    }

    @Test
    public void loginSwitchPayExit() throws Exception {
        start("BaiduChannel");
        SDKHelper.sendInitSDKMsg();
        SDKHelper.sendShowLoginMsg();
        idle();
        assertEquals(0, last("initCallback").getInt("code"));
        assertEquals("bd_user_1", last("loginCallback").getJSONObject("data").getString("user_id"));

        // This account change comes from the SDK side, not from a Lua request. It must reach Lua
        // as switchCallback carrying the new user and must not add a second loginCallback.
        BDGameSDK.changeAccount("bd_user_2");
        idle();
        assertEquals("bd_user_2", last("switchCallback").getJSONObject("data").getString("user_id"));
        assertEquals(1, lua("loginCallback").size());
        // A null account still answers as a switch but with code 1, and an expired session answers
        // with code 3.
        BDGameSDK.changeAccount(null);
        idle();
        assertEquals(1, last("switchCallback").getInt("code"));
        BDGameSDK.expireSession();
        idle();
        assertEquals(3, last("switchCallback").getInt("code"));

        SDKHelper.sendPutPlayerDataMsg("{\"roleId\":\"r1\",\"serverId\":\"s1\",\"roleLevel\":\"3\"}", 1);
        SDKHelper.sendDoPayMsg(new JSONObject().put("orderId", "o1").put("amount", 600).toString());
        SDKHelper.sendBackKeyClickedMsg();
        idle();
        // The unfinished order answers -2. The back key reaches Lua once and does not close the
        // activity by itself, while the exit message both finishes the activity and kills the
        // process.
        assertEquals(-2, last("payCallback").getInt("code"));
        assertEquals(1, lua("backKeyCallback").size());
        assertFalse(activity.isFinishing());
        SDKHelper.sendExitGame();
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void failedInitAndCancelledLogin() throws Exception {
        // Both fields are set before start so the channel meets them from its first call.
        BDGameSDK.initCode = -1;
        BDGameSDK.account = null;
        start("BaiduChannel");
        SDKHelper.sendInitSDKMsg();
        SDKHelper.sendShowLoginMsg();
        idle();
        // One init request gives exactly one initCallback, and a login after the failed init still
        // answers -1 instead of staying silent.
        assertEquals(1, lua("initCallback").size());
        assertEquals(-1, last("initCallback").getInt("code"));
        assertEquals(-1, last("loginCallback").getInt("code"));
    }
}
