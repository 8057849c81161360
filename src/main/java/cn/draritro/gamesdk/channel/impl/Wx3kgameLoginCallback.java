package cn.draritro.gamesdk.channel.impl;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;

import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.TapLoginHelper;

/**
 * 登录回调
 */

class Wx3kgameLoginCallback implements TapLoginHelper.TapLoginResultCallback {

    /**
     * Kept so the login flow can continue on the channel after TapTap login.
     */
    final Wx3kgameChannel channel;

    Wx3kgameLoginCallback(Wx3kgameChannel channel) {
        this.channel = channel;
    }

    /**
     * After login, the test-qualification check runs first when needQualificationCheck is set.
     * Otherwise the flow goes straight to notifyLoginSuccess.
     */
    @Override
    public void onLoginSuccess(AccessToken token) {
        K3Logger.d(K3LogMode.LOGIN_REGISTER, "taptap login -> onLoginSuccess");
        if (channel.needQualificationCheck) {
            channel.checkTestQualification();
        } else {
            channel.notifyLoginSuccess();
        }
    }

    /**
     * A cancel reaches the game as a failed login, like an error.
     */
    @Override
    public void onLoginCancel() {
        K3Logger.d(K3LogMode.LOGIN_REGISTER, "taptap login -> onLoginCancel");
        if (channel.callback != null) {
            channel.callback.onLogin(-1L, "渠道登录失败", null, null);
        }
    }

    @Override
    public void onLoginError(AccountGlobalError e) {
        K3Logger.d(K3LogMode.LOGIN_REGISTER, "taptap login -> AccountGlobalError. " + e.getMessage());
        //返回登录失败
        if (channel.callback != null) {
            channel.callback.onLogin(-1L, "渠道登录失败", null, null);
        }
    }
}
