/*
 * Runs the Tap channel through Lua with start(null), so the channel comes from the manifest.
 * setParams writes the TAPTAP_PARAMS metadata that init reads: a single value fails init, while a
 * client id followed by a flag succeeds. The test that uses flag 1 shows login held back until
 * TapLoginHelper.qualified is true. The account and qualified fields are reset after each test.
 */
package cn.draritro.gamesdk.channel.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.taptap.sdk.Profile;
import com.taptap.sdk.TapLoginHelper;

import org.cocos2dx.lua.GameTestBase;
import org.cocos2dx.utils.SDKHelper;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

/** Tap as the manifest's channel, through Lua. */
public class TapChannelTest extends GameTestBase {

    private void setParams(String value) throws Exception {
        metaData().putString("TAPTAP_PARAMS", value);
    }

    @After
    public void restoreAccount() {
        TapLoginHelper.account = new Profile("tap_openid_10001", "tap_unionid_10001");
        TapLoginHelper.qualified = true;
    }

    @Test
    public void loginPayAndLogout() throws Exception {
        start(null);
        SDKHelper.sendInitSDKMsg();
        SDKHelper.sendShowLoginMsg();
        idle();
        assertEquals("tap_openid_10001", last("loginCallback").getJSONObject("data").getString("user_id"));
        // The order's extension object carries the channel's charge_type and pay_channel_id.
        SDKHelper.sendDoPayMsg(new JSONObject().put("orderId", "o2").put("amount", 100)
                .put("extension", new JSONObject("{\"channel\":{\"charge_type\":1,\"pay_channel_id\":5}}")).toString());
        SDKHelper.sendLogoutMsg();
        idle();
        // Pay and logout are handled in one idle: the order answers -2 and the logout answers 0.
        assertEquals(-2, last("payCallback").getInt("code"));
        assertEquals(0, last("logoutCallback").getInt("code"));
    }

    @Test
    public void testQualificationHoldsLoginUntilQualified() throws Exception {
        setParams("tap_client_id_1,1");
        start(null);
        SDKHelper.sendInitSDKMsg();
        TapLoginHelper.qualified = false;
        SDKHelper.sendShowLoginMsg();
        idle();
        // An unqualified player gets no loginCallback at all, not a failure.
        assertTrue(lua("loginCallback").isEmpty());

        TapLoginHelper.qualified = true;
        SDKHelper.sendShowLoginMsg();
        idle();
        // Once qualified, the next showLogin answers 0.
        assertEquals(0, last("loginCallback").getInt("code"));
    }

    @Test
    public void failedInitAndCancelledLogin() throws Exception {
        setParams("only_one_value");
        start(null);
        SDKHelper.sendInitSDKMsg();
        idle();
        assertEquals(-1, last("initCallback").getInt("code"));
        assertTrue(!SDKHelper.isInitSDKSuccess());

        // Init can be asked again with new params, and after it a login with no account answers
        // -1.
        setParams("tap_client_id_1,0");
        SDKHelper.sendInitSDKMsg();
        TapLoginHelper.account = null;
        SDKHelper.sendShowLoginMsg();
        idle();
        assertEquals(-1, last("loginCallback").getInt("code"));
    }
}
