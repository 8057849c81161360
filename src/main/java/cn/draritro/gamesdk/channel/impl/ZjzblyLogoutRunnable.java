/*
 * Logs the current RocketCn account out when run. On success it clears the session and then
 * reports callback.onExit with code 0, so the game handles this logout as a game exit rather than
 * an account change. A failure is only logged. Both log lines are tagged antiAddictionStatus=4.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;

import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;

class ZjzblyLogoutRunnable implements Runnable {

    final ZjzblyChannel channel;
    final Activity activity;

    ZjzblyLogoutRunnable(ZjzblyChannel channel, Activity activity) {
        this.channel = channel;
        this.activity = activity;
    }

    @Override
    public void run() {
        RocketCn.getInstance().logout(activity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult result) {
                K3Logger.d(K3LogMode.NONE, "zjzb onChanged. antiAddictionStatus=4 -> logout -> onSuccess");
                ZjzblyChannel.clearSession(channel, activity);
                // onExit is sent here, not onLogout as in ZjzblyLogoutCallback, and it reuses the
                // game-exit text of ZjzblyExitCallback.
                if (channel.callback != null) {
                    channel.callback.onExit(0, "游戏退出");
                }
            }

            @Override
            public void onFailed(UserInfoResult result) {
                K3Logger.d(K3LogMode.NONE, "zjzb onChanged. antiAddictionStatus=4 -> logout -> onFailed");
            }

        });
    }
}
