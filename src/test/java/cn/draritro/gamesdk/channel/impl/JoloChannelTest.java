/*
 * Drives the Jolo channel through Lua, with JoloSDK.userId and JoloSDK.paid choosing the login and
 * pay outcomes and restoreAccount resetting them. The first test runs login and then pay, first
 * unpaid and then paid. The second removes CHANNEL_APP_ID from the metadata before start so init
 * fails, then clears the account so login answers -1.
 */
package cn.draritro.gamesdk.channel.impl;

import static org.junit.Assert.assertEquals;

import com.jolo.sdk.JoloSDK;

import org.cocos2dx.lua.GameTestBase;
import org.cocos2dx.utils.SDKHelper;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

/** Jolo, whose SDK answers through onActivityResult, through Lua. */
public class JoloChannelTest extends GameTestBase {

    @After
    public void restoreAccount() {
        JoloSDK.userId = "jolo_user_1";
        JoloSDK.paid = false;
    }

    @Test
    public void initLoginPayByActivityResults() throws Exception {
        start("JoloChannel");
        SDKHelper.sendInitSDKMsg();
        SDKHelper.sendShowLoginMsg();
        idle();
        assertEquals(0, last("initCallback").getInt("code"));
        JSONObject account = last("loginCallback").getJSONObject("data");
        assertEquals("jolo_user_1", account.getString("user_id"));
        // The login payload carries user_name as well as user_id.
        assertEquals("jolo_player", account.getString("user_name"));

        String order = new JSONObject().put("orderId", "o1").put("amount", 600).put("rate", 10)
                .put("productName", "gems").toString();
        SDKHelper.sendDoPayMsg(order);
        idle();
        assertEquals(-2, last("payCallback").getInt("code"));
        // A paid answer needs the order signed with the app key.
        JoloSDK.paid = true;
        SDKHelper.sendDoPayMsg(order);
        SDKHelper.sendBackKeyClickedMsg();
        idle();
        // With paid set, the same order answers 0, and the back key handled in the same idle
        // reaches Lua once.
        assertEquals(0, last("payCallback").getInt("code"));
        assertEquals(1, lua("backKeyCallback").size());
    }

    @Test
    public void failedInitAndCancelledLogin() throws Exception {
        metaData().remove("CHANNEL_APP_ID");
        start("JoloChannel");
        SDKHelper.sendInitSDKMsg();
        JoloSDK.userId = null;
        SDKHelper.sendShowLoginMsg();
        idle();
        assertEquals(-1, last("initCallback").getInt("code"));
        // The failed init is reported exactly once, and the login after it still answers -1.
        assertEquals(1, lua("initCallback").size());
        assertEquals(-1, last("loginCallback").getInt("code"));
    }
}
