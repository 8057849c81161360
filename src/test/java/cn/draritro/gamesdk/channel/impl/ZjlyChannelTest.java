/*
 * Runs ZjlyChannel through Lua against the ugame RocketCn class. ROLE and ORDER are shared JSON
 * fixtures that the Zjqm, Zjzb and Zjzbly tests also use. The first test covers login, role report
 * types 1 to 3, an unpaid and a paid order, and account switches that succeed and are cancelled.
 * The second covers a failed real-name check, a logout started in the SDK, and a relogin. The
 * static RocketCn fields paid, verified and token are reset in @After.
 */
package cn.draritro.gamesdk.channel.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.ugame.rocketapi.RocketCn;

import org.cocos2dx.lua.GameTestBase;
import org.cocos2dx.utils.SDKHelper;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Zjly through Lua and the RocketCn (ugame) stand-in. */
public class ZjlyChannelTest extends GameTestBase {
    /**
     * Every role field is a string, including level and vip.
     */
    static final String ROLE = "{\"roleId\":\"r1\",\"roleName\":\"n1\",\"roleLevel\":\"12\",\"serverId\":\"s1\",\"vipLevel\":\"1\"}";
    /**
     * amount is a JSON number; productName shows up in the logged order after "1/".
     */
    static final String ORDER = "{\"orderId\":\"o1\",\"amount\":600,\"productName\":\"gems\"}";

    @After
    public void restoreSdk() {
        RocketCn.paid = false;
        RocketCn.verified = true;
        RocketCn.token = "rocket_token_10001";
    }

    @Test
    public void loginRolesPayAndSwitch() throws Exception {
        start("ZjlyChannel");
        SDKHelper.sendInitSDKMsg();
        SDKHelper.sendShowLoginMsg();
        idle();
        assertEquals(0, last("initCallback").getInt("code"));
        assertEquals("rocket_token_10001", last("loginCallback").getJSONObject("data").getString("user_id"));
        // The same role is sent once with each type from 1 to 3.
        for (int type = 1; type <= 3; type++) {
            SDKHelper.sendPutPlayerDataMsg(ROLE, type);
        }
        SDKHelper.sendDoPayMsg(ORDER);
        idle();
        // With paid false, pay reports -2; once paid is set to true below, the same order reports
        // 0.
        assertEquals(-2, last("payCallback").getInt("code"));
        // The first RocketCn log line is the unpaid order, with orderId as cpOrderId.
        String order = ShadowLog.getLogsForTag("RocketCn").get(0).msg;
        assertTrue(order, order.contains("cpOrderId=o1, amount=600, product=1/gems"));
        RocketCn.paid = true;
        SDKHelper.sendDoPayMsg(ORDER);
        SDKHelper.sendShowReLoginMsg();
        idle();
        assertEquals(0, last("payCallback").getInt("code"));
        // The switch adds a second successful loginCallback, so Lua has two in total.
        assertEquals(2, lua("loginCallback").size());
        // The user cancels the switch: the game hears a failed login.
        RocketCn.token = null;
        SDKHelper.sendShowReLoginMsg();
        idle();
        assertEquals(-1, last("loginCallback").getInt("code"));
    }

    @Test
    public void unverifiedAccountThenLogoutInSdkAndPlainRelogin() throws Exception {
        RocketCn.verified = false;
        start("ZjlyChannel");
        SDKHelper.sendInitSDKMsg();
        SDKHelper.sendShowLoginMsg();
        idle();
        // With verified false, the failed real-name check shows only as this log line under
        // K3SDK-NONE.
        assertTrue(ShadowLog.getLogsForTag("K3SDK-NONE").toString().contains("实名接口 onFailed"));
        RocketCn.token = null;
        // A logout started in the SDK reaches Lua as a logoutCallback with message 账号注销; because
        // the token is cleared, it is also followed by a -1 loginCallback.
        RocketCn.sdkLogout();
        idle();
        assertEquals("账号注销", last("logoutCallback").getString("msg"));
        assertEquals(-1, last("loginCallback").getInt("code"));
        RocketCn.token = "rocket_token_10002";
        SDKHelper.sendShowReLoginMsg();
        idle();
        assertEquals("rocket_token_10002", last("loginCallback").getJSONObject("data").getString("user_id"));
        // The new token comes back, but no reLogin->onSuccess line is logged on this path.
        assertFalse(ShadowLog.getLogsForTag("K3SDK-NONE").toString().contains("reLogin->onSuccess"));
    }
}
