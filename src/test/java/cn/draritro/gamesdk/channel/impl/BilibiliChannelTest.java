/*
 * Runs the Bilibili channel through the same message-and-idle cycle as the game, checking the
 * splash image laid over the content view and the payloads Lua receives. The static uid and
 * initFails on GSCPubCommon decide the login and init results, and restore() resets them after
 * each test. A pay request is only answered after a role is put with type 1 while the account is
 * still valid. An invalidated account turns into a logout instead, and a quit started from the SDK
 * finishes the activity.
 */
package cn.draritro.gamesdk.channel.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.gsc.pub.GSCPubCommon;

import org.cocos2dx.lua.GameTestBase;
import org.cocos2dx.utils.SDKHelper;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Bilibili through Lua, with its splash; pay waits for an entered role of a valid account. */
public class BilibiliChannelTest extends GameTestBase {

    @After
    public void restore() {
        GSCPubCommon.uid = "20001";
        GSCPubCommon.initFails = false;
    }

    @Test
    public void splashLoginPayReLoginExit() throws Exception {
        start("BilibiliChannel");
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Right after start the splash is the last child of android.R.id.content, and advancing
        // the main looper three seconds removes it, leaving the content view empty.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof ImageView);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(0, content.getChildCount());

        SDKHelper.sendInitSDKMsg();
        SDKHelper.sendShowLoginMsg();
        idle();
        assertEquals(0, last("initCallback").getInt("code"));
        assertEquals("20001", last("loginCallback").getJSONObject("data").getString("user_id"));

        String pay = new JSONObject().put("orderId", "o1").put("amount", 600).toString();
        SDKHelper.sendDoPayMsg(pay);
        idle();
        // With no role entered, the pay request gets no answer at all, so payCallback stays empty
        // rather than failing.
        assertTrue(lua("payCallback").isEmpty());
        SDKHelper.sendPutPlayerDataMsg("{\"roleId\":\"r1\",\"roleName\":\"n\",\"serverId\":\"s1\"}", 1);
        SDKHelper.sendDoPayMsg(pay);
        // Pay, re-login and exit are queued before a single idle: the order still answers -2, the
        // re-login answers as logoutCallback code 0, and the activity finishes.
        SDKHelper.sendShowReLoginMsg();
        SDKHelper.sendExitGame();
        idle();
        assertEquals(-2, last("payCallback").getInt("code"));
        assertEquals(0, last("logoutCallback").getInt("code"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void accountInvalidBlocksPayAndSdkQuitEndsGame() throws Exception {
        start("BilibiliChannel");
        SDKHelper.sendInitSDKMsg();
        SDKHelper.sendShowLoginMsg();
        SDKHelper.sendPutPlayerDataMsg("{\"roleId\":\"r1\",\"roleName\":\"n\",\"serverId\":\"s1\"}", 1);
        idle();
        // Invalidating the account after login makes the next pay produce logoutCallback code 0
        // and no payCallback.
        GSCPubCommon.invalidateAccount();
        SDKHelper.sendDoPayMsg(new JSONObject().put("orderId", "o1").put("amount", 600).toString());
        idle();
        assertEquals(0, last("logoutCallback").getInt("code"));
        assertTrue(lua("payCallback").isEmpty());

        GSCPubCommon.quitFromSdk();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedInitBlocksLoginAndFailedLogin() throws Exception {
        GSCPubCommon.initFails = true;
        start("BilibiliChannel");
        SDKHelper.sendInitSDKMsg();
        SDKHelper.sendShowLoginMsg();
        idle();
        assertEquals(-1, last("initCallback").getInt("code"));
        // While init has failed, showLogin produces no loginCallback at all.
        assertTrue(lua("loginCallback").isEmpty());

        // A second init that succeeds lets login run, and with a null uid that login answers -1.
        GSCPubCommon.initFails = false;
        GSCPubCommon.uid = null;
        SDKHelper.sendInitSDKMsg();
        SDKHelper.sendShowLoginMsg();
        idle();
        assertEquals(-1, last("loginCallback").getInt("code"));
    }
}
