/*
 * Exercises the Honor channel through Lua, using static fields on GCJointSdk and IapClient to
 * choose the account, the init error and the order error, and resetting them after each test.
 * Payment runs through a cashier activity started for result, and the test feeds that activity's
 * own intent back as its result to finish the order. A failed init shows a dialog, and the private
 * click helper finds its retry button by text. The other tests cover the first interactive login,
 * the account name and the anti-addiction exit.
 */
package cn.draritro.gamesdk.channel.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.gamecenter.gcjointsdk.sdk.GCJointSdk;
import com.hihonor.iap.sdk.IapClient;

import org.cocos2dx.lua.GameTestBase;
import org.cocos2dx.utils.SDKHelper;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HonorChannelTest extends GameTestBase {
    /**
     * The defaults are a valid openid account, init error 0 and order error 0.
     */
    @After
    public void resetStandIn() {
        GCJointSdk.account = "honor_openid_10001";
        GCJointSdk.initErrorCode = 0;
        IapClient.orderErrorCode = 0;
    }

    @Test
    public void initLoginPayBack() throws Exception {
        start("HonorChannel");
        SDKHelper.sendInitSDKMsg(); idle();
        assertEquals(0, last("initCallback").getInt("code"));
        SDKHelper.sendShowLoginMsg(); idle();
        assertEquals("honor_openid_10001", last("loginCallback").getJSONObject("data").getString("user_id"));
        SDKHelper.sendDoPayMsg(new JSONObject().put("orderId", "o1").put("amount", 600).put("productId", "p1").toString()); idle();
        // The cashier page answers with the purchase its intent carries: unpaid.
        Intent cashier = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(cashier, Activity.RESULT_OK, cashier); idle();
        assertEquals(-2, last("payCallback").getInt("code"));
        // An order intent that fails (an unconsumed earlier order) ends the payment too.
        IapClient.orderErrorCode = 10406;
        SDKHelper.sendDoPayMsg(new JSONObject().put("orderId", "o2").put("amount", 600).put("productId", "p1").toString()); idle();
        // A count of 2 shows that the failed order intent answered Lua rather than leaving the
        // second payment pending.
        assertEquals(2, lua("payCallback").size());
        SDKHelper.sendBackKeyClickedMsg(); idle();
        // This only checks that a backKeyCallback arrived, not what it contains.
        assertNotNull(last("backKeyCallback"));
    }

    @Test
    public void failedInitRetriesAndFirstInteractiveLoginReports() throws Exception {
        // With a nonzero init error, the first init sends nothing to Lua and leaves a dialog, so
        // last returns null until the retry.
        GCJointSdk.initErrorCode = 10011;
        GCJointSdk.account = null;
        start("HonorChannel");
        SDKHelper.sendInitSDKMsg(); idle();
        assertNull(last("initCallback"));
        GCJointSdk.initErrorCode = 0;
        // The retry button is found in the latest dialog by its label 重试. Because the error was
        // cleared first, the retry succeeds and initCallback answers 0.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重试"); idle();
        assertEquals(0, last("initCallback").getInt("code"));
        SDKHelper.sendShowLoginMsg(); idle();
        // The first interactive login, made with no account, reports a non-zero code rather than
        // staying silent; setting an account lets the second login return that openid.
        assertNotEquals(0, last("loginCallback").getInt("code"));
        GCJointSdk.account = "honor_openid_2";
        SDKHelper.sendShowLoginMsg(); idle();
        assertEquals("honor_openid_2", last("loginCallback").getJSONObject("data").getString("user_id"));
    }

    @Test
    public void accountNameAndAntiAddictionExit() throws Exception {
        GCJointSdk.account = "honor_openid_3";
        start("HonorChannel");
        SDKHelper.sendInitSDKMsg(); idle();
        SDKHelper.sendShowLoginMsg(); idle();
        // user_name is "name_" followed by the openid, so honor_openid_3 gives
        // name_honor_openid_3.
        assertEquals("name_honor_openid_3", last("loginCallback").getJSONObject("data").getString("user_name"));
        // The anti-addiction service ends the game.
        GCJointSdk.antiAddictionExit(); idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * Searches depth-first from view for a TextView whose text equals text and clicks the first
     * match, returning performClick's result. Children are visited in order, so an earlier match
     * wins. A view that neither matches nor is a ViewGroup returns false.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        // The instanceof test sits in the loop condition, so a view that is not a ViewGroup skips
        // the loop and is never cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
