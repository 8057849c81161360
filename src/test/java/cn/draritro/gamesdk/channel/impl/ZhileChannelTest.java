/*
 * Runs ZhileChannel through Lua. ZSDK's own init is posted one second after the channel's init, so
 * callbacks appear only once the main looper clock moves forward. The first test shows that init
 * and login sent before that second produce nothing, and that a login sent after it returns both
 * callbacks. The failure test uses initSdk to cover init failing and then a login failing. The
 * static ZSDK fields account, initFails and started are changed by the tests and reset in @After.
 */
package cn.draritro.gamesdk.channel.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zsdk.openapi.ZSDK;
import com.zsdk.sdklib.open.respinfo.UserResp;

import org.cocos2dx.lua.GameTestBase;
import org.cocos2dx.utils.SDKHelper;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** Zhile (ZSDK) through Lua; ZSDK's own init runs 1 s after the channel's init. */
public class ZhileChannelTest extends GameTestBase {

    @After
    public void restoreSdk() {
        ZSDK.account = new UserResp("zl_uid_1", "zl_token_1");
        ZSDK.initFails = false;
        ZSDK.started = false;
    }

    /**
     * Sends init and runs what is queued now, then advances the main looper by one second so the
     * delayed ZSDK init runs as well.
     */
    private void initSdk() {
        SDKHelper.sendInitSDKMsg();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void loginRoleEnterPayLogoutAndExit() throws Exception {
        start("ZhileChannel");
        SDKHelper.sendInitSDKMsg();
        SDKHelper.sendShowLoginMsg();
        idle();
        // Nothing has reached Lua yet, because the delayed ZSDK init has not run.
        assertNull(last("initCallback"));
        assertNull(last("loginCallback"));
        // After the one-second advance a new login request is sent; it brings init code 0 and a
        // login carrying the ZSDK uid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SDKHelper.sendShowLoginMsg();
        idle();
        assertEquals(0, last("initCallback").getInt("code"));
        assertEquals("zl_uid_1", last("loginCallback").getJSONObject("data").getString("user_id"));

        SDKHelper.sendPutPlayerDataMsg("{\"roleId\":\"r1\",\"serverId\":\"s1\",\"roleLevel\":\"3\",\"vipLevel\":\"1\"}", 1);
        SDKHelper.sendDoPayMsg(new JSONObject().put("orderId", "o1").put("amount", 600).toString());
        SDKHelper.sendShowReLoginMsg();
        idle();
        String role = ZSDK.lastRole.toString();
        // The role string begins with type=1 and role=r1, so the type argument of
        // sendPutPlayerDataMsg is passed through; serverId shows up as zone.
        assertTrue(role, role.startsWith("RoleInfoReq{type=1, role=r1/") && role.contains("level=3, vip=1")
                && role.contains("zone=s1"));
        String order = ShadowLog.getLogsForTag("ZSDK").get(0).msg;
        assertTrue(order, order.contains("orderId=o1, amount=600"));
        assertEquals(-2, last("payCallback").getInt("code"));
        // The relogin request reaches Lua as a logoutCallback with code 0.
        assertEquals(0, last("logoutCallback").getInt("code"));

        SDKHelper.sendExitGame();
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(lua("backKeyCallback").isEmpty());
    }

    @Test
    public void failedInitThenFailedLogin() throws Exception {
        ZSDK.initFails = true;
        ZSDK.account = null;
        start("ZhileChannel");
        // With initFails set, init reports -1 and the login that follows returns no loginCallback.
        initSdk();
        SDKHelper.sendShowLoginMsg();
        idle();
        assertEquals(-1, last("initCallback").getInt("code"));
        assertNull(last("loginCallback"));
        ZSDK.initFails = false;
        // A second init with initFails cleared lets login run, and the null account then gives -1.
        initSdk();
        SDKHelper.sendShowLoginMsg();
        idle();
        assertEquals(-1, last("loginCallback").getInt("code"));
    }
}
