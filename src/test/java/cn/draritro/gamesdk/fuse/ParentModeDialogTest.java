/*
 * Tests ParentModeDialog on a plain Activity, once in portrait with KKK_MAJIA false and once in
 * landscape with it true. Each pass sets the screen qualifier and the meta-data, then shows the
 * dialog on a new Activity. It then checks the window height, the loaded HTML, the check toggle,
 * the agreement link and the confirm listener. The agreement URL comes from the ParentModelBean
 * singleton and is set once for both passes.
 */
package cn.draritro.gamesdk.fuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.gamesdk.fuse.entity.ParentModelBean;
import cn.draritro.gamesdk.fuse.util.ParentModeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParentModeDialogTest {

    /** The youth-mode dialog in portrait (plain) and landscape (majia). */
    @Test
    public void opensLoadsTogglesLinksAndConfirms() {
        // The agreement link has to start FuseWebActivity with exactly this URL, passed in the
        // "url" extra.
        ParentModelBean.getInstance().agreement_url = "https://example.com/agreement";
        for (String orientation : new String[]{"port", "land"}) {
            boolean majia = orientation.equals("land");
            // The "+" prefix adds to the current qualifiers, so each pass changes only the
            // orientation.
            RuntimeEnvironment.setQualifiers("+" + orientation);
            // The value is written straight into the package info Robolectric keeps for
            // org.cocos2dx.lua, and the Activity and dialog are created after that.
            Bundle metaData = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .getInternalMutablePackageInfo("org.cocos2dx.lua").applicationInfo.metaData;
            metaData.putString("KKK_MAJIA", String.valueOf(majia));
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ParentModeDialog dialog = new ParentModeDialog(activity);
            dialog.show();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // In majia mode the window gets a fixed positive height; otherwise the height is
            // MATCH_PARENT (-1) or WRAP_CONTENT (-2), so the check is false.
            assertEquals(majia, lp.height > 0);

            dialog.loadHtml("<b>rules</b>");
            WebView web = (WebView) view(dialog, "kkk_fuse_parent_wv");
            String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
            assertTrue(html, html.contains("<b>rules</b>"));
            // The page markup contains #FFFFFF only when majia mode is off.
            assertEquals(!majia, html.contains("#FFFFFF"));

            View check = view(dialog, "kkk_iv_check");
            check.performClick();
            // Each click flips checked: checked shows an oval background and unchecked shows a
            // rectangle.
            assertTrue(dialog.checked);
            assertEquals(GradientDrawable.OVAL, ((GradientDrawable) check.getBackground()).getShape());
            check.performClick();
            assertFalse(dialog.checked);
            assertEquals(GradientDrawable.RECTANGLE, ((GradientDrawable) check.getBackground()).getShape());

            view(dialog, "kkk_tv_parent_xie_yi").performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(FuseWebActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("https://example.com/agreement", started.getStringExtra("url"));

            // The list is final so the anonymous listener can record clicks; one entry after
            // clicking the mode text shows the confirm listener ran once.
            final List<View> confirmed = new ArrayList<View>();
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmed.add(v);
                }
            });
            view(dialog, "kkk_fuse_dialog_txt_mode").performClick();
            assertEquals(1, confirmed.size());
        }
    }

    /**
     * Same lookup by resource name as in FuseGameTest, here on ParentModeDialog.
     */
    private static View view(ParentModeDialog dialog, String id) {
        return dialog.findViewById(K3ResUtils.getViewId(dialog.getContext(), id, "id"));
    }
}
