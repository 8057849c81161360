/*
 * Checks the game shell's jobs through the Lua bridge and the activity lifecycle. Most tests use
 * the manifest's Tap channel. They cover the AppContext activity list and restart, init and login
 * results, logout callbacks, pay failures, back key and exit, and the channel facts handed to Lua.
 * One test starts RecordingChannel instead, to show that each role data type reaches its own
 * channel event and that lifecycle calls on AppActivity are forwarded to the channel.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Process;

import cn.draritro.gamesdk.KKKGameSdk;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.channel.impl.TapChannel;

import org.cocos2dx.utils.SDKHelper;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The game shell's jobs, with the manifest's channel (Tap) or a channel that records its calls. */
public class GameShellTest extends GameTestBase {

    /** Tap, recording the role events and lifecycle calls that reach it. */
    public static class RecordingChannel extends TapChannel {
        /**
         * Static, so it is shared by every RecordingChannel instance and kept across tests; the
         * test clears it before each phase it checks.
         */
        static final List<String> calls = new ArrayList<String>();

        @Override public void onRoleEnter(Activity a, KKKGameRoleData r) { calls.add("enter " + r.getRoleId()); }
        @Override public void onRoleCreate(Activity a, KKKGameRoleData r) { calls.add("create " + r.getRoleId()); }
        @Override public void onRoleLevelUp(Activity a, KKKGameRoleData r) { calls.add("levelUp " + r.getRoleLevel()); }
        @Override public void onPause(Activity a) { calls.add("pause"); }
        @Override public void onResume(Activity a) { calls.add("resume"); }
        @Override public void onStop(Activity a) { calls.add("stop"); }
        @Override public void onActivityResult(Activity a, int req, int res, Intent d) { calls.add("result " + req); }
        @Override public void onNewIntent(Intent i) { calls.add("newIntent"); }
        @Override public void onConfigurationChanged(Configuration c) { calls.add("config"); }
        @Override public void onRequestPermissionsResult(int req, String[] p, int[] g) { calls.add("permissions " + req); }
    }

    @Test
    public void appStartsWithManifestChannelListsActivityAndRestarts() {
        start(null);
        assertTrue(KKKGameSdk.getInstance().getChannel() instanceof TapChannel);
        assertTrue(AppContext.getInstance().getActivities().contains(activity));

        // Restart must finish the current activity and launch a new AppActivity in a new task.
        AppContext.getInstance().restart(activity);
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Destroying the activity must remove it from the AppContext list that onCreate added it
        // to.
        controller.destroy();
        assertFalse(AppContext.getInstance().getActivities().contains(activity));
    }

    @Test
    public void initAndLoginReachLuaWithTheFuseAccount() throws Exception {
        start(null);
        SDKHelper.sendInitSDKMsg();
        idle();
        assertEquals(0, last("initCallback").getInt("code"));
        assertTrue(SDKHelper.isInitSDKSuccess());

        SDKHelper.sendShowLoginMsg();
        idle();
        JSONObject account = last("loginCallback").getJSONObject("data");
        // Lua gets the channel's user_id, while the channel's SDK open id adds the "taptap_"
        // prefix, matching the channelName in the game info.
        assertEquals("tap_openid_10001", account.getString("user_id"));
        assertEquals("taptap_tap_openid_10001", KKKGameSdk.getInstance().getChannel().getSdkOpenId());
    }

    @Test
    public void reLoginAndLogoutReachLogoutCallback() throws Exception {
        start(null);
        SDKHelper.sendInitSDKMsg();
        SDKHelper.sendShowLoginMsg();
        SDKHelper.sendShowReLoginMsg();
        SDKHelper.sendLogoutMsg();
        idle();
        assertEquals(2, lua("logoutCallback").size());
        assertEquals(0, last("logoutCallback").getInt("code"));
    }

    @Test
    public void payAnswersUnpaidAndBadPayInfoFails() throws Exception {
        start(null);
        SDKHelper.sendInitSDKMsg();
        // A well-formed pay request must answer -2; a body that is not JSON must answer -1.
        SDKHelper.sendDoPayMsg(new JSONObject().put("orderId", "o1").put("amount", 600)
                .put("extension", new JSONObject("{\"channel\":{\"charge_type\":1,\"pay_channel_id\":2}}")).toString());
        idle();
        assertEquals(-2, last("payCallback").getInt("code"));

        SDKHelper.sendDoPayMsg("not json");
        idle();
        assertEquals(-1, last("payCallback").getInt("code"));
    }

    @Test
    public void roleDataReachesTheMatchingEventAndLifecycleIsForwarded() throws Exception {
        // Passing a full class name makes start() reinitialize the SDK with RecordingChannel
        // instead of the manifest's channel.
        start(RecordingChannel.class.getName());
        RecordingChannel.calls.clear();
        String role = new JSONObject().put("roleId", "r9").put("serverId", "s1").put("roleLevel", "7").toString();
        // Types 1, 2 and 3 map to enter, create and levelUp in that order, as the recorded list
        // shows.
        SDKHelper.sendPutPlayerDataMsg(role, 1);
        SDKHelper.sendPutPlayerDataMsg(role, 2);
        SDKHelper.sendPutPlayerDataMsg(role, 3);
        idle();
        assertEquals("[enter r9, create r9, levelUp 7]", RecordingChannel.calls.toString());
        assertEquals("r9", SDKHelper.getRoleId());
        assertEquals("s1", SDKHelper.getServerId());

        RecordingChannel.calls.clear();
        // containsAll below checks that each forwarded call arrived, not their order; pause
        // appears from both pause() steps.
        controller.pause().resume();
        controller.newIntent(new Intent());
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(3, new String[]{"p"}, new int[]{0});
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        controller.pause().stop();
        idle();
        assertTrue(RecordingChannel.calls.toString(), RecordingChannel.calls.containsAll(
                Arrays.asList("pause", "resume", "newIntent", "result 7", "permissions 3", "config", "stop")));
        // Pause and resume also reach Lua, not just the channel.
        assertFalse(lua("pauseCallback").isEmpty());
        assertFalse(lua("resumeCallback").isEmpty());
    }

    @Test
    public void backKeyAndExitWithoutChannelExitUi() {
        start(null);
        // With no channel exit UI, the back key only answers Lua. The plain string reply is
        // wrapped by lua() as {"raw":"success"}, and the game keeps running.
        SDKHelper.sendBackKeyClickedMsg();
        idle();
        assertEquals("success", last("backKeyCallback").optString("raw"));
        assertFalse(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // Exit, by contrast, finishes the activity and kills the process.
        SDKHelper.sendExitGame();
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void channelFactsForLua() throws Exception {
        start(null);
        // The values come from the manifest's meta-data. An unknown invoke method answers with an
        // empty string.
        assertEquals("10000", SDKHelper.getChannelID());
        assertEquals("jf", SDKHelper.getPlatform());
        assertEquals("301", SDKHelper.getKKKChanleId());
        assertEquals("401", SDKHelper.getKKKDispatchId());
        assertFalse(SDKHelper.isHasSwitchAccount());
        JSONObject info = new JSONObject(SDKHelper.getGameInfo());
        assertEquals("taptap", info.getString("channelName"));
        assertEquals("2001", info.getString("gameId"));
        assertEquals("", SDKHelper.invoke("{\"method\":\"unknown\"}"));
        assertNotNull(SDKHelper.getApiFlag());
    }
}
