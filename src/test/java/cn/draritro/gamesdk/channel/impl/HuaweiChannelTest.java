/*
 * Runs the Huawei channel end to end through Lua: init, the floating buoy, sign-in, role
 * reporting, in-app payment and the anti-addiction exit. Static fields on AccountAuthManager,
 * JosAppsClient, PlayersClient and IapClient, plus the paid flag on FuseServer, set what each step
 * meets. The @After method puts them back, taking the account from ACCOUNT. Paid orders go to the
 * fuse backend, whose answer and retries decide the Lua result, so one check advances the main
 * looper past the retry delays.
 */
package cn.draritro.gamesdk.channel.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.draritro.gamesdk.channel.impl.huawei.HuaweiSdkHelper;
import cn.draritro.gamesdk.fuse.http.FuseServer;

import com.huawei.hms.iap.IapClient;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;

import org.cocos2dx.lua.GameTestBase;
import org.cocos2dx.utils.SDKHelper;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

public class HuaweiChannelTest extends GameTestBase {
    /**
     * This captures the default account once, when the class loads, so it can be restored after a
     * test sets the field to null.
     */
    private static final AuthAccount ACCOUNT = AccountAuthManager.account;

    @After
    public void resetStandIns() {
        AccountAuthManager.account = ACCOUNT;
        JosAppsClient.initStatusCode = 0;
        PlayersClient.age = 30;
        IapClient.paid = false;
        IapClient.envErrorCode = 0;
        IapClient.ownedProductId = null;
        FuseServer.setPaid(false);
    }

    @Test
    public void initBuoyLoginRolePayBack() throws Exception {
        start("HuaweiChannel");
        SDKHelper.sendInitSDKMsg(); idle();
        assertEquals(0, last("initCallback").getInt("code"));
        // showToolBar with 0 keeps the buoy hidden and with 1 shows it.
        SDKHelper.sendShowToolBar(0); idle();
        assertFalse(BuoyClient.floatWindowShown);
        SDKHelper.sendShowToolBar(1); idle();
        assertTrue(BuoyClient.floatWindowShown);
        SDKHelper.sendShowLoginMsg(); idle();
        assertEquals("hw_openid_10001", last("loginCallback").getJSONObject("data").getString("user_id"));
        // The role is put with type 1 and firstLogin "1", and the next line expects $SignInRole to
        // appear among the logs tagged HiAnalytics.
        SDKHelper.sendPutPlayerDataMsg(new JSONObject().put("roleName", "r1").put("serverId", "s1").put("firstLogin", "1").put("roleLevel", "3").toString(), 1); idle();
        assertTrue(ShadowLog.getLogsForTag("HiAnalytics").toString().contains("$SignInRole"));
        String order = new JSONObject().put("orderId", "o1").put("amount", 600).put("productId", "p1").toString();
        SDKHelper.sendDoPayMsg(order); idle();
        assertEquals(-2, last("payCallback").getInt("code"));
        // Paid at the cashier: the order notice goes to the fuse backend, which decides. It
        // refuses the notice and its three retries: the order ends undelivered.
        IapClient.paid = true;
        SDKHelper.sendDoPayMsg(order); idle();
        // Advancing fifteen seconds lets every scheduled retry run, so the second payCallback
        // arrives only after the last retry fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(2, lua("payCallback").size());
        // Once the backend accepts the notice, the same order answers 0.
        FuseServer.setPaid(true);
        SDKHelper.sendDoPayMsg(order); idle();
        assertEquals(0, last("payCallback").getInt("code"));
        SDKHelper.sendBackKeyClickedMsg(); idle();
        assertNotNull(last("backKeyCallback"));
    }

    @Test
    public void failedInitAndCancelledSignIn() throws Exception {
        // A nonzero init status fails init with -1, and a later init with status 0 succeeds, so
        // init can be asked again.
        JosAppsClient.initStatusCode = 7002;
        start("HuaweiChannel");
        SDKHelper.sendInitSDKMsg(); idle();
        assertEquals(-1, last("initCallback").getInt("code"));
        JosAppsClient.initStatusCode = 0;
        SDKHelper.sendInitSDKMsg(); idle();
        assertEquals(0, last("initCallback").getInt("code"));
        // No silent sign-in: the sign-in page opens, and the user backs out of it.
        AccountAuthManager.account = null;
        SDKHelper.sendShowLoginMsg(); idle();
        // The sign-in page is the next activity started for result. Cancelling it with no data
        // makes login answer a non-zero code.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null); idle();
        assertNotEquals(0, last("loginCallback").getInt("code"));
    }

    @Test
    public void minorsPlayTimeEnds() throws Exception {
        // Age 15 is set before start so the login that follows sees a minor.
        PlayersClient.age = 15;
        start("HuaweiChannel");
        SDKHelper.sendInitSDKMsg(); idle();
        SDKHelper.sendShowLoginMsg(); idle();
        assertEquals(0, HuaweiSdkHelper.authStatus); // real name, a minor
        // The anti-addiction exit raised from JosAppsClient finishes the activity.
        JosAppsClient.antiAddictionExit(); idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void iapPagesAndOwnedPurchase() throws Exception {
        start("HuaweiChannel");
        SDKHelper.sendInitSDKMsg(); idle();
        SDKHelper.sendShowLoginMsg(); idle();
        String order = new JSONObject().put("orderId", "o1").put("amount", 600).put("productId", "p1").toString();
        // No HUAWEI ID signed in: the sign-in page opens, and the order fails.
        IapClient.envErrorCode = 60050;
        SDKHelper.sendDoPayMsg(order); idle();
        // The failure reaches Lua with this exact msg text.
        assertEquals("没有登录无法发起Iap支付", last("payCallback").getString("msg"));
        // An earlier purchase of p1 was paid but never delivered: the cashier refuses p1, and the
        // owned purchase goes to the fuse backend again and is consumed.
        IapClient.ownedProductId = "p1";
        FuseServer.setPaid(true);
        SDKHelper.sendDoPayMsg(order); idle();
        assertEquals(0, last("payCallback").getInt("code"));
        // A null ownedProductId after the order shows that the owned purchase was consumed.
        assertNull(IapClient.ownedProductId);
        // The pay agreement not accepted: the user accepts it on its page, and the order is paid.
        IapClient.envErrorCode = 60055;
        IapClient.paid = true;
        SDKHelper.sendDoPayMsg(order); idle();
        assertEquals(0, last("payCallback").getInt("code"));
        // Three orders give three payCallbacks, so the failed, redelivered and agreement paths
        // each answer exactly once.
        assertEquals(3, lua("payCallback").size());
    }
}
