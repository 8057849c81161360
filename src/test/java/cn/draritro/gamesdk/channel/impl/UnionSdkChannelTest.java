/*
 * Runs the UnionSdk channel through Lua, reusing the order string from ZjlyChannelTest. A logout
 * requested by Lua and one started by GBCommonSDK.sdkLogout both reach Lua as logoutCallback.
 */
package cn.draritro.gamesdk.channel.impl;

import static org.junit.Assert.assertEquals;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;

import org.cocos2dx.lua.GameTestBase;
import org.cocos2dx.utils.SDKHelper;
import org.junit.Test;

/** UnionSdk through Lua and the GBCommonSDK (tob) stand-in. */
public class UnionSdkChannelTest extends GameTestBase {

    @Test
    public void loginPayLogout() throws Exception {
        start("UnionSdkChannel");
        SDKHelper.sendInitSDKMsg();
        SDKHelper.sendShowLoginMsg();
        idle();
        assertEquals(0, last("initCallback").getInt("code"));
        assertEquals("gb_token_10001", last("loginCallback").getJSONObject("data").getString("user_id"));
        // Pay and logout are queued before one idle, and the order answers -2.
        SDKHelper.sendDoPayMsg(ZjlyChannelTest.ORDER);
        SDKHelper.sendLogoutMsg();
        idle();
        assertEquals(-2, last("payCallback").getInt("code"));
        assertEquals(0, last("logoutCallback").getInt("code"));
        GBCommonSDK.sdkLogout();
        idle();
        assertEquals(2, lua("logoutCallback").size());
    }
}
