package cn.draritro.gamesdk.channel.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import org.cocos2dx.lua.GameTestBase;
import org.cocos2dx.utils.SDKHelper;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/** J18: Oppo through Lua, with its forum. */
public class OppoChannelTest extends GameTestBase {

    @Test
    public void loginRolesPayExit() throws Exception {
        start("OppoChannel");
        SDKHelper.sendInitSDKMsg();
        SDKHelper.sendShowLoginMsg();
        idle();
        assertEquals(0, last("initCallback").getInt("code"));
        JSONObject account = last("loginCallback").getJSONObject("data");
        assertEquals("oppo_ssoid_40001", account.getString("user_id"));
        assertEquals("oppo_user_40001", account.getString("user_name"));

        String role = "{\"roleId\":\"r1\",\"roleName\":\"n\",\"serverId\":\"s1\",\"roleLevel\":\"3\"}";
        for (int type = 1; type <= 3; type++) {
            SDKHelper.sendPutPlayerDataMsg(role, type);
        }
        SDKHelper.sendDoPayMsg(new JSONObject().put("orderId", "o1").put("amount", 600).toString());
        assertEquals("openForum", SDKHelper.invoke("{\"method\":\"openForum\"}"));
        boolean forumOpened = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            forumOpened |= item.msg.startsWith("callOppoForum onSuccess");
        }
        assertTrue(forumOpened);
        SDKHelper.sendBackKeyClickedMsg();
        idle();
        assertEquals(-2, last("payCallback").getInt("code"));
        assertTrue(lua("backKeyCallback").isEmpty());
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void failedInitWithoutParams() throws Exception {
        metaData().remove("OPPO_PARAMS");
        start("OppoChannel");
        SDKHelper.sendInitSDKMsg();
        idle();
        assertEquals(-1, last("initCallback").getInt("code"));
    }
}
