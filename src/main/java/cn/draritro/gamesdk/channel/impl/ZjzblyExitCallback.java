/*
 * Answers the SDK's exit request for a ZjzblyChannel. When the SDK handles the exit itself, the
 * game is told through callback.onExit with code 0. When no exit dialog is shown, the channel's
 * exitProcess is posted to the main thread instead.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;

import cn.draritro.component.tools.thread.K3MainThreadExecutor;

import com.bytedance.ttgame.rocketapi.account.IExitCallback;

class ZjzblyExitCallback implements IExitCallback {

    final ZjzblyChannel channel;
    final Activity activity;

    ZjzblyExitCallback(ZjzblyChannel channel, Activity activity) {
        this.channel = channel;
        this.activity = activity;
    }

    @Override
    public void onExit() {
        // clearSession runs before the game is told of the exit.
        ZjzblyChannel.clearSession(channel, activity);
        if (channel.callback != null) {
            channel.callback.onExit(0, "游戏退出");
        }
    }

    @Override
    public void noExitDialog() {
        K3MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ZjzblyChannel.performExit(channel, activity);
            }
        });
    }

}
