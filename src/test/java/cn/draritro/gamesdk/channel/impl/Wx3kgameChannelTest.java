/*
 * Drives Wx3kgameChannel through the Lua message bridge and checks what reaches the Lua callbacks.
 * The first test covers a qualified sign-in, a logout and the back key. The second covers init
 * failing on a one-field TAPTAP_PARAMS value, and login paths that either answer nothing or fail.
 * The tests change the static TapLoginHelper account and qualified fields, so the @After method
 * puts both back before the next test runs.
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

/** Wx3kgame (TapTap sign-in through ImplChannelBase), through Lua. */
public class Wx3kgameChannelTest extends GameTestBase {

    /**
     * The channel reads this comma-separated value from the app meta-data, so every test sets it
     * before the init message it should affect.
     */
    private void setParams(String value) {
        metaData().putString("TAPTAP_PARAMS", value);
    }

    @After
    public void restoreAccount() {
        TapLoginHelper.account = new Profile("tap_openid_10001", "tap_unionid_10001");
        TapLoginHelper.qualified = true;
    }

    @Test
    public void qualifiedLoginLogoutAndBackKey() throws Exception {
        // With two fields, init reports code 0; the one-field value in the other test makes init
        // report -1.
        setParams("tap_client_id_1,1");
        start("Wx3kgameChannel");
        SDKHelper.sendInitSDKMsg();
        SDKHelper.sendShowLoginMsg();
        idle();
        assertEquals(0, last("initCallback").getInt("code"));
        JSONObject account = last("loginCallback").getJSONObject("data");
        // The sdk_open_id Lua receives is the TapLoginHelper openid with "wx3kgame_" in front of
        // it.
        assertEquals("wx3kgame_tap_openid_10001", account.getString("sdk_open_id"));

        SDKHelper.sendLogoutMsg();
        SDKHelper.sendBackKeyClickedMsg();
        idle();
        assertEquals(0, last("logoutCallback").getInt("code"));
        // Exactly one backKeyCallback arrives, so this channel passes the back key on to Lua
        // instead of exiting.
        assertEquals(1, lua("backKeyCallback").size());
    }

    @Test
    public void failedInitUnqualifiedAndCancelledLogin() throws Exception {
        setParams("tap_client_id_1");
        start("Wx3kgameChannel");
        SDKHelper.sendInitSDKMsg();
        idle();
        assertEquals(-1, last("initCallback").getInt("code"));

        setParams("tap_client_id_1,1");
        SDKHelper.sendInitSDKMsg();
        // With qualified false, login answers nothing at all; only the null account below turns
        // into a -1 loginCallback.
        TapLoginHelper.qualified = false;
        SDKHelper.sendShowLoginMsg();
        idle();
        assertTrue(lua("loginCallback").isEmpty());
        TapLoginHelper.account = null;
        SDKHelper.sendShowLoginMsg();
        idle();
        assertEquals(-1, last("loginCallback").getInt("code"));
    }
}
