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

/** J23: Zhijin (QxSDK) through Lua. */
public class ZhijinChannelTest extends GameTestBase {

    @After
    public void restoreSdk() {
        QxSDK.account = new QxUser("qx_user_1");
        QxSDK.initFails = false;
    }

    @Test
    public void loginRoleEnterPaySwitchAndExit() throws Exception {
        start("ZhijinChannel");
        assertTrue(QxSDK.applicationAttached && QxSDK.applicationCreated);
        SDKHelper.sendInitSDKMsg();
        SDKHelper.sendShowLoginMsg();
        idle();
        assertEquals(0, last("initCallback").getInt("code"));
        assertEquals("qx_user_1", last("loginCallback").getJSONObject("data").getString("user_id"));

        SDKHelper.sendPutPlayerDataMsg("{\"roleId\":\"r1\",\"serverId\":\"s1\",\"roleLevel\":\"3\"}", 1);
        SDKHelper.sendDoPayMsg(new JSONObject().put("orderId", "o1").put("amount", 600).toString());
        SDKHelper.sendShowReLoginMsg();
        idle();
        assertEquals("roleLogin r1", QxSDK.lastRoleEvent);
        assertEquals(-2, last("payCallback").getInt("code"));
        assertEquals(0, last("logoutCallback").getInt("code"));

        SDKHelper.sendExitGame();
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(lua("backKeyCallback").isEmpty());
    }

    @Test
    public void failedInitAndFailedLogin() throws Exception {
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
