package cn.draritro.gamesdk.channel.impl;

import static org.junit.Assert.assertEquals;

import com.meta.android.mpg.account.model.UserInfo;
import com.meta.android.mpg.common.MetaApi;

import org.cocos2dx.lua.GameTestBase;
import org.cocos2dx.utils.SDKHelper;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

/** Leyuan (233), through Lua: account switch and logout in the SDK reach Lua as a logout. */
public class LeyuanChannelTest extends GameTestBase {

    @After
    public void restoreAccount() {
        MetaApi.account = new UserInfo("233_user_1", "233_sid_1", "233player");
    }

    private String userId() throws Exception {
        return last("loginCallback").getJSONObject("data").getString("user_id");
    }

    @Test
    public void loginPayAndAccountChanges() throws Exception {
        start("LeyuanChannel");
        SDKHelper.sendInitSDKMsg();
        SDKHelper.sendShowLoginMsg();
        SDKHelper.sendDoPayMsg(new JSONObject().put("orderId", "o1").put("amount", 600).toString());
        idle();
        assertEquals(0, last("initCallback").getInt("code"));
        assertEquals("233_user_1", userId());
        assertEquals(-2, last("payCallback").getInt("code"));

        // A switch is a logout for the game; the next login answers the new account from the cache.
        MetaApi.changeAccount(new UserInfo("233_user_2", "233_sid_2", "other"));
        MetaApi.account = null;
        SDKHelper.sendShowLoginMsg();
        idle();
        assertEquals(0, last("logoutCallback").getInt("code"));
        assertEquals("233_user_2", userId());

        // A logout clears the cache, so the next login asks the SDK, where the player cancels.
        MetaApi.changeAccount(null);
        SDKHelper.sendShowLoginMsg();
        idle();
        assertEquals(2, lua("logoutCallback").size());
        assertEquals(-1, last("loginCallback").getInt("code"));
    }

    @Test
    public void failedInit() throws Exception {
        metaData().remove("LEYUAN_APP_KEY");
        start("LeyuanChannel");
        SDKHelper.sendInitSDKMsg();
        idle();
        assertEquals(-1, last("initCallback").getInt("code"));
    }
}
