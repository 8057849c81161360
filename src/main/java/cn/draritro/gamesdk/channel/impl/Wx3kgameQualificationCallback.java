/*
 * Handles the result of the qualification request started after a login. A true result shows a
 * toast and continues to the channel's notifyLoginSuccess. A false result or an error only shows a
 * toast. The callback keeps the channel it reports to and uses its activity for each toast.
 */
package cn.draritro.gamesdk.channel.impl;

import android.widget.Toast;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;

import com.taptap.sdk.net.Api;

/**
 * 测试资格校验回调
 */

class Wx3kgameQualificationCallback implements Api.ApiCallback<Boolean> {

    /**
     * The channel that receives the login result and supplies the activity for toasts.
     */
    final Wx3kgameChannel channel;
    Wx3kgameQualificationCallback(Wx3kgameChannel channel) {
        this.channel = channel;
    }

    /**
     * Only a qualified player goes on to notifyLoginSuccess. An unqualified one gets a toast
     * and the login stops there, with no onLogin call.
     */
    @Override
    public void onSuccess(Boolean state) {
        if (state) {
            K3Logger.d(K3LogMode.LOGIN_REGISTER, "taptap testQualification -> 该玩家已具有篝火测试资格.");
            Toast.makeText(channel.getActivity(), "该玩家已具有篝火测试资格", Toast.LENGTH_SHORT).show();
            channel.notifyLoginSuccess();
        } else {
            K3Logger.d(K3LogMode.LOGIN_REGISTER, "taptap testQualification -> 该玩家不具备篝火测试资格，拦截登录");
            Toast.makeText(channel.getActivity(), "该玩家不具备篝火测试资格，无法登录游戏", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // An error also ends the flow with no onLogin call, so the game receives no login result.
        K3Logger.d(K3LogMode.LOGIN_REGISTER, "taptap testQualification -> onError. " + throwable.getMessage());
        Toast.makeText(channel.getActivity(),"服务端检查出错或者网络异常", Toast.LENGTH_SHORT).show();
    }
}
