/*
 * Handles a RocketCn logout result for a ZjzblyChannel. On success it clears the session through
 * the channel helper and then reports callback.onLogout with code 0. A failure is only logged, and
 * the game is not told.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;

import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;

class ZjzblyLogoutCallback implements IAccountCallback<UserInfoResult> {

    final ZjzblyChannel channel;
    final Activity activity;

    ZjzblyLogoutCallback(ZjzblyChannel channel, Activity activity) {
        this.channel = channel;
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserInfoResult result) {
        K3Logger.d(K3LogMode.NONE, "zjzb logout -> onSuccess");
        //清理 Session
        ZjzblyChannel.clearSession(channel, activity);
        //退出登录态
        if (channel.callback != null) {
            channel.callback.onLogout(0, "账号登出");
        }
    }

    @Override
    public void onFailed(UserInfoResult result) {
        K3Logger.d(K3LogMode.NONE, "zjzb logout -> onFailed");
    }

}
