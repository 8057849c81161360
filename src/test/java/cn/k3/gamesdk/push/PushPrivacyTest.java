/*
 * Checks the privacy gate in front of the push SDK, the channel and token getters, and the config
 * content provider. On a first start, the fused SDK's init shows a NoticeDialog and holds back
 * both Getui initialization and the Lua init callback. Its privacy link opens FuseWebActivity. Its
 * left button closes it, initializes Getui once, registers the device and answers init with code
 * 0. The second test shows that setPrivacyAgree is refused before initApplication, and that a
 * saved channel device id survives a fresh PushManager2 instance.
 */
package cn.k3.gamesdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.gamesdk.fuse.FuseWebActivity;
import cn.draritro.gamesdk.fuse.util.NoticeDialog;

import cn.k3.gamesdk.push.impl.PushManager2;
import cn.k3.gamesdk.push.util.PushCommonUtils;

import com.igexin.sdk.PushManager;

import org.cocos2dx.utils.SDKHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Privacy agreement, channel name and token getters, the config provider. */
public class PushPrivacyTest extends PushTestBase {

    /** A first start on a phone without vendor push: the fused SDK's init asks once; 同意 starts Getui, then init. */
    @Test public void fusedSdkAsksForPrivacyAtFirstInit() throws Exception {
        firstStart();
        // Zeroed so the count below reflects only this boot and the tap on the dialog.
        PushManager.initializeCount = 0;
        boot("samsung");
        SDKHelper.sendInitSDKMsg();
        idle();
        // Before the player answers, the dialog is up, initialize has not been called and Lua has
        // received no init callback.
        NoticeDialog dialog = (NoticeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(0, PushManager.initializeCount);
        assertNull(last("initCallback"));

        TextView content = (TextView) dialog.findViewById(K3ResUtils.getViewId(app, "kkk_fuse_dialog_content", "id"));
        Spanned text = (Spanned) content.getText();
        // getSpans at a zero-width range at the link's first character returns the span that
        // covers it; the first match is clicked as a tap would.
        int at = text.toString().indexOf("《隐私政策》");
        text.getSpans(at, at, ClickableSpan.class)[0].onClick(content);   // what a tap on the link clicks
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(FuseWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://gamesdk.example/privacy.html", page.getStringExtra("url"));

        // The left button is the agree button. Pressing it must close the dialog, call initialize
        // exactly once, send one register request and persist the agreement.
        dialog.findViewById(K3ResUtils.getViewId(app, "kkk_fuse_dialog_btn_left", "id")).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, PushManager.initializeCount);
        waitFor(served("/push/register", 1));
        assertEquals(0, last("initCallback").getInt("code"));
        assertTrue(PushCommonUtils.isPrivacyAgreed(app));
    }

    @Test public void privacyGettersAndConfigProvider() throws Exception {
        // Without initApplication the call only logs a failure, and getPushChannel stays null.
        sdk.setPrivacyAgree();                          // before initApplication: refused
        assertTrue(logged("KKKGamePush", "setPrivacyAgree调用失败"));
        assertNull(sdk.getPushChannel());
        sdk.initApplication(app);
        assertFalse(PushManager2.getInstance().isPrivacyAgreed());
        sdk.setPrivacyAgree();
        assertTrue(PushManager2.getInstance().isPrivacyAgreed());
        // Once privacy is agreed, a samsung-branded test phone reports the getui channel.
        assertEquals("getui", sdk.getPushChannel());
        PushManager2.getInstance().saveChannelDeviceId(app, "cid_9");
        reset(PushManager2.class, "instance");          // a new process reads the cache file
        assertEquals("cid_9", sdk.getPushChannelToken(app));

        Uri uri = Uri.parse("content://org.cocos2dx.lua.kkkpush.provider/config");
        ContentValues values = new ContentValues();
        values.put("name", "push_switch");
        values.put("value", "on");
        // insert answers with a uri whose last segment is the new row id, here "1" for the first
        // row.
        assertEquals("1", app.getContentResolver().insert(uri, values).getLastPathSegment());
        // Reads back only the value column of the row selected by name.
        Cursor cursor = app.getContentResolver().query(uri, new String[] {"value"}, "name=?", new String[] {"push_switch"}, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("on", cursor.getString(0));
        cursor.close();
    }
}
