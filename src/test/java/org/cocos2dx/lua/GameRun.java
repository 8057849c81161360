package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.Process;

import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.gamesdk.KKKGameSdk;
import cn.draritro.gamesdk.fuse.util.NoticeDialog;

import org.cocos2dx.utils.SDKHelper;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

/**
 * The start: the game comes up in its host (Robolectric) with the manifest's channel, or the one
 * given as -Dkkk.channel=..., and plays what the game's Lua scripts call. Each value Lua receives
 * is printed as "lua <id> <- <value>". Run: mvn -B test -Dtest=GameRun [-Dkkk.channel=BaiduChannel]
 */
public class GameRun extends GameTestBase {

    /** The player waits two seconds (the channel's delayed init, its splash) before the next step. */
    private void step(String name) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("== " + name);
    }

    @Test
    public void play() throws Exception {
        firstStart();
        start(null);
        System.out.println("== channel " + KKKGameSdk.getInstance().getChannel().getChannelName()
                + ", game info " + SDKHelper.getGameInfo());
        SDKHelper.sendInitSDKMsg();
        idle();
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy instanceof NoticeDialog && privacy.isShowing()) {
            System.out.println("== privacy notice: the player taps 同意");
            privacy.findViewById(K3ResUtils.getViewId(activity, "kkk_fuse_dialog_btn_left", "id")).performClick();
        }
        step("init");
        SDKHelper.sendShowLoginMsg();
        step("login");
        String role = new JSONObject().put("roleId", "10001").put("roleName", "hero").put("roleLevel", "1")
                .put("serverId", "1").put("serverName", "server 1").put("vipLevel", "0").toString();
        SDKHelper.sendPutPlayerDataMsg(role, 2);
        SDKHelper.sendPutPlayerDataMsg(role, 1);
        SDKHelper.sendPutPlayerDataMsg(role, 3);
        step("role create, enter, level up");
        SDKHelper.sendDoPayMsg(new JSONObject().put("orderId", "order_1").put("amount", 600)
                .put("productId", "gold_60").put("productName", "60 gold").put("roleId", "10001")
                .put("serverId", "1").put("extension", new JSONObject("{\"channel\":{\"charge_type\":1,\"pay_channel_id\":1}}"))
                .toString());
        step("pay");
        SDKHelper.sendBackKeyClickedMsg();
        step("back key");
        SDKHelper.sendExitGame();
        step("exit game");
        System.out.println("== game ended: " + activity.isFinishing() + ", process killed: "
                + ShadowProcess.wasKilled(Process.myPid()));
    }
}
