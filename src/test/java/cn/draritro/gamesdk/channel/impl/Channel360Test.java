/*
 * Checks the 360 channel through Lua, with Matrix.account choosing the user the SDK returns and
 * restore() resetting it. The order of calls decides the callback: a re-login request after a
 * successful login answers in switchCallback, a later plain showLogin is a login again, and an
 * account change started from the SDK side reaches Lua as a logout. The second test covers a login
 * and a switch that both find no account.
 */
package cn.draritro.gamesdk.channel.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.cocos2dx.lua.GameTestBase;
import org.cocos2dx.utils.SDKHelper;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

/** 360 through Lua; its switch account reaches Lua as a switch, not as a login; one in its UI as a logout. */
public class Channel360Test extends GameTestBase {

    @After
    public void restore() {
        Matrix.account = "qh_user_30001";
    }

    @Test
    public void loginPaySwitchExit() throws Exception {
        start("Channel360");
        SDKHelper.sendInitSDKMsg();
        SDKHelper.sendShowLoginMsg();
        idle();
        assertEquals(0, last("initCallback").getInt("code"));
        assertEquals("qh_user_30001", last("loginCallback").getJSONObject("data").getString("user_id"));

        // The role is put with type 2 before paying, and the 360 order also carries lastMoney and
        // vipLevel; the unfinished order answers -2.
        SDKHelper.sendPutPlayerDataMsg("{\"roleId\":\"r1\",\"serverId\":\"s1\",\"roleLevel\":\"3\"}", 2);
        SDKHelper.sendDoPayMsg(new JSONObject().put("orderId", "o1").put("amount", 600)
                .put("lastMoney", "0").put("vipLevel", "1").toString());
        idle();
        assertEquals(-2, last("payCallback").getInt("code"));

        // Changing the account before the re-login request makes switchCallback carry the new
        // user, while loginCallback stays at one entry.
        Matrix.account = "qh_user_30002";
        SDKHelper.sendShowReLoginMsg();
        idle();
        assertEquals("qh_user_30002", last("switchCallback").getJSONObject("data").getString("user_id"));
        assertEquals(1, lua("loginCallback").size());
        SDKHelper.sendShowLoginMsg();
        idle();
        assertEquals(2, lua("loginCallback").size());
        assertEquals(1, lua("switchCallback").size());
        // An account change started by Matrix.switchAccount, outside any Lua request, reaches Lua
        // as logoutCallback with code 0.
        Matrix.switchAccount("qh_user_30003");
        idle();
        assertEquals(0, last("logoutCallback").getInt("code"));

        SDKHelper.sendExitGame();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledLoginAndSwitch() throws Exception {
        // With no account, the first login answers -1, and the re-login that follows is also left
        // without an account.
        Matrix.account = null;
        start("Channel360");
        SDKHelper.sendInitSDKMsg();
        SDKHelper.sendShowLoginMsg();
        idle();
        assertEquals(-1, last("loginCallback").getInt("code"));
        // A cancelled switch leaves the next login a plain login.
        SDKHelper.sendShowReLoginMsg();
        idle();
        Matrix.account = "qh_user_30001";
        SDKHelper.sendShowLoginMsg();
        idle();
        assertEquals(0, last("loginCallback").getInt("code"));
    }
}
