/*
 * Drives the static device helpers of SystemUtils and AudioRecorder through Robolectric once
 * GameTestBase's start(null) has brought the activity up, and reads each result back from the
 * shadows of Android services. Each test calls start before any helper. The network test also
 * registers a Lua function by id, so a connectivity broadcast can be traced into that function.
 */
package org.cocos2dx.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Vibrator;
import android.provider.Settings;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.GameTestBase;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The device helpers and voice recording that Lua calls once AppActivity is up. */
public class SystemUtilsTest extends GameTestBase {

    @Test
    public void deviceHelpersForLua() throws Exception {
        start(null);
        SystemUtils.copyToClipboard(" code-42 ");
        // Clipboard, broadcast and recording results are read only after idle(), so the copy need
        // not happen inside copyToClipboard itself.
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text went in as " code-42 " and comes back as "code-42", so the helper trims it
        // before copying.
        assertEquals("code-42", clipboard.getText().toString());

        SystemUtils.openUrl("https://example.com/news");
        // getNextStartedActivity hands out started intents one at a time, oldest first, so the
        // VIEW intent has to be taken before installApk starts another.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/news", view.getDataString());

        File apk = new File(activity.getFilesDir(), "update.apk");
        // The new file is empty, which is why the stream opened from the content URI below reports
        // 0 bytes.
        assertTrue(apk.createNewFile());
        SystemUtils.installApk(apk.getAbsolutePath());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());   // Android 7+: no file URI leaves the app
        // Without the read grant, the package installer could not open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(0, activity.getContentResolver().openInputStream(install.getData()).available());

        SystemUtils.vibrateOnTime(2);
        // vibrateOnTime takes seconds: 2 becomes 2000 ms.
        assertEquals(2000L, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 120);
        assertEquals(120, SystemUtils.getScreenBrightness());
        // Package names come back wrapped in double quotes, so the list is searched for "\"" +
        // name + "\"".
        assertTrue(SystemUtils.getPkgList().contains("\"" + activity.getPackageName() + "\""));
        assertTrue(SystemUtils.isNetConnected());
    }

    @Test
    public void networkChangeReachesLuaFunction() {
        start(null);
        final List<String> states = new ArrayList<String>();
        Cocos2dxLuaJavaBridge.register(99, new Cocos2dxLuaJavaBridge.LuaFunction() {
            @Override
            public void call(String value) {
                states.add(value);
            }
        });
        // Id 99 links the function registered above to the network listener.
        SystemUtils.addNetFunction(99);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // With no active network, one broadcast gives exactly one call, with "none".
        assertEquals("[none]", states.toString());
        assertEquals("none", SystemUtils.getNetState());
    }

    @Test
    public void voiceRecording() throws Exception {
        start(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(AudioRecorder.checkCanRecord());
        assertTrue(AudioRecorder.startRecord(7));
        // A second start while recording is already running is refused.
        assertFalse(AudioRecorder.startRecord(8));
        assertEquals(0, AudioRecorder.getRecordDB());
        String path = AudioRecorder.stopRecord();
        // The file is named self_<id>.mp4 under files/record, taking id 7 from the first start.
        assertEquals(new File(activity.getFilesDir(), "record/self_7.mp4").getAbsolutePath(), path);
        // Stopping again with nothing recording gives an empty path.
        assertEquals("", AudioRecorder.stopRecord());
        assertEquals(0, AudioRecorder.getRecordDuration());
    }
}
