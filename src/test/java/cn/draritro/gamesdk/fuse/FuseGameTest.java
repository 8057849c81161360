/*
 * Checks two Lua calls handled by the fuse layer, with start given null. The exit alert opens a
 * NoticeDialog whose single button finishes the activity and kills the process. The GM page call
 * starts FuseWebActivity, which loads the given URL. The view helper finds dialog views by
 * resource name through K3ResUtils.
 */
package cn.draritro.gamesdk.fuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.gamesdk.fuse.util.NoticeDialog;

import org.cocos2dx.lua.GameTestBase;
import org.cocos2dx.utils.SDKHelper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

public class FuseGameTest extends GameTestBase {

    /** Lua's exit alert shows the notice dialog; its one button ends the game. */
    @Test
    public void exitAlertShowsNoticeThatEndsTheGame() {
        start(null);
        // The text contains HTML markup, and the content view shows the sentence without the tags.
        SDKHelper.sendShowExitAlert("确定<b>退出</b>吗？");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NoticeDialog);
        assertTrue(dialog.isShowing());
        // The dialog can't be cancelled, and its right button and close icon are hidden, so the
        // left button is the only way out.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("确定退出吗？", ((TextView) view(dialog, "kkk_fuse_dialog_content")).getText().toString());
        assertEquals(View.GONE, view(dialog, "kkk_fuse_dialog_btn_right").getVisibility());
        assertEquals(View.GONE, view(dialog, "kkk_fuse_close").getVisibility());
        Button left = (Button) view(dialog, "kkk_fuse_dialog_btn_left");
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals("退出游戏", left.getText().toString());
        assertFalse(activity.isFinishing());

        left.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        // The click both finishes the activity and kills this process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** Lua's GM page opens the web page on that URL. */
    @Test
    public void gmPageOpensWebPageOnTheUrl() {
        start(null);
        SDKHelper.goGmPage("https://gm.example.com/page?id=7");
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FuseWebActivity.class.getName(), intent.getComponent().getClassName());

        FuseWebActivity page = Robolectric.buildActivity(FuseWebActivity.class, intent).setup().get();
        // The WebView is taken as the first child of the activity's content frame.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://gm.example.com/page?id=7", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Resolves the id by name in the dialog's own context, because the tests address views only by
     * resource name.
     */
    private static View view(Dialog dialog, String id) {
        return dialog.findViewById(K3ResUtils.getViewId(dialog.getContext(), id, "id"));
    }
}
