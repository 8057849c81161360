/*
 * Runs ZjqmChannel through Lua. Init waits until the tips dialog brought up by the SDK's request
 * is answered, and then login, role reports, pay and logout go through the ugame RocketCn class. A
 * logout started in the SDK adds a second logoutCallback. The static click helper presses a dialog
 * button by its label and is shared with the Zjzb and branch tests.
 */
package cn.draritro.gamesdk.channel.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.bytedance.ugame.rocketapi.RocketCn;

import org.cocos2dx.lua.GameTestBase;
import org.cocos2dx.utils.SDKHelper;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

/** Zjqm through Lua: init waits on the permission tips the SDK's request brings up. */
public class ZjqmChannelTest extends GameTestBase {

    /** Clicks the button of {@code dialog} labelled {@code text}. */
    static void click(Dialog dialog, String text) {
        // Every Button in the window whose text matches is clicked, not only the first one; when
        // nothing matches, nothing is clicked and no error is raised.
        ArrayList<View> views = new ArrayList<View>();
        dialog.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (view instanceof Button) {
                view.performClick();
            }
        }
    }

    @Test
    public void permissionTipsThenLoginRolesPayLogout() throws Exception {
        start("ZjqmChannel");
        SDKHelper.sendInitSDKMsg();
        idle();
        // Init has not answered yet; clicking the decline button still lets init report 0 below.
        assertNull(last("initCallback"));
        click(ShadowDialog.getLatestDialog(), "不同意");
        SDKHelper.sendShowLoginMsg();
        idle();
        assertEquals(0, last("initCallback").getInt("code"));
        assertEquals("rocket_token_10001", last("loginCallback").getJSONObject("data").getString("user_id"));
        for (int type = 1; type <= 3; type++) {
            SDKHelper.sendPutPlayerDataMsg(ZjlyChannelTest.ROLE, type);
        }
        SDKHelper.sendDoPayMsg(ZjlyChannelTest.ORDER);
        SDKHelper.sendLogoutMsg();
        idle();
        // Pay reports -2, and the logged order has the same cpOrderId, amount and product as in
        // the Zjly test.
        assertEquals(-2, last("payCallback").getInt("code"));
        String order = ShadowLog.getLogsForTag("RocketCn").get(0).msg;
        assertTrue(order, order.contains("cpOrderId=o1, amount=600, product=1/gems"));
        assertEquals(0, last("logoutCallback").getInt("code"));
        RocketCn.sdkLogout();
        idle();
        // The SDK's own logout adds a second logoutCallback, this one with message 账号注销.
        assertEquals(2, lua("logoutCallback").size());
        assertEquals("账号注销", last("logoutCallback").getString("msg"));
    }
}
