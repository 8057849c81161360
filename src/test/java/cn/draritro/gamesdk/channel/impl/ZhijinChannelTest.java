/*
 * Runs ZhijinChannel through Lua against the static QxSDK class. start has to call QxSDK's
 * application attach and create hooks before any Lua message is sent. After that, init, login,
 * role entry, pay, relogin and exit are checked through callback codes, QxSDK fields and the first
 * log line under the QxSDK tag. The failure test sets initFails and a null account before start,
 * and @After restores both fields.
 */
package cn.draritro.gamesdk.channel.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qxyx.common.QxSDK;
import com.qxyx.common.model.QxUser;

import org.cocos2dx.lua.GameTestBase;
import org.cocos2dx.utils.SDKHelper;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Zhijin (QxSDK) through Lua. */
public class ZhijinChannelTest extends GameTestBase {

    @After
    public void restoreSdk() {
        QxSDK.account = new QxUser("qx_user_1");
        QxSDK.initFails = false;
    }

    @Test
    public void loginRoleEnterPaySwitchAndExit() throws Exception {
        start("ZhijinChannel");
        // Both flags are already set once start returns, before any init message, so the hooks
        // follow the application lifecycle and not the init call.
        assertTrue(QxSDK.applicationAttached && QxSDK.applicationCreated);
        SDKHelper.sendInitSDKMsg();
        SDKHelper.sendShowLoginMsg();
        idle();
        assertEquals(0, last("initCallback").getInt("code"));
        assertEquals("qx_user_1", last("loginCallback").getJSONObject("data").getString("user_id"));

        // The role event string lists role id, name, level, vip and server in that order, as the
        // startsWith check below shows.
        SDKHelper.sendPutPlayerDataMsg("{\"roleId\":\"r1\",\"roleName\":\"n1\",\"serverId\":\"s1\",\"roleLevel\":\"3\",\"vipLevel\":\"2\"}", 1);
        SDKHelper.sendDoPayMsg(new JSONObject().put("orderId", "o1").put("amount", 600).toString());
        SDKHelper.sendShowReLoginMsg();
        idle();
        assertTrue(QxSDK.lastRoleEvent, QxSDK.lastRoleEvent.startsWith("roleLogin role r1 n1 level 3 vip 2 server s1"));
        // The first QxSDK log line is the order passed on, with orderId as cpOrderId and the
        // amount unchanged at 600.
        String order = ShadowLog.getLogsForTag("QxSDK").get(0).msg;
        assertTrue(order, order.contains("cpOrderId=o1, amount=600"));
        assertEquals(-2, last("payCallback").getInt("code"));
        // The relogin request reaches Lua as a logoutCallback with code 0.
        assertEquals(0, last("logoutCallback").getInt("code"));

        SDKHelper.sendExitGame();
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(lua("backKeyCallback").isEmpty());
    }

    @Test
    public void failedInitAndFailedLogin() throws Exception {
        // Both fields are set before start, so they are already in force when the init and login
        // messages run.
        QxSDK.initFails = true;
        QxSDK.account = null;
        start("ZhijinChannel");
        SDKHelper.sendInitSDKMsg();
        SDKHelper.sendShowLoginMsg();
        idle();
        assertEquals(-1, last("initCallback").getInt("code"));
        assertEquals(-1, last("loginCallback").getInt("code"));
    }
}
