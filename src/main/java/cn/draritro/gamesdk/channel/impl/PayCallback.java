/*
 * Receives the OPPO payment result for the request started by OppoChannel.pay and forwards it to
 * the channel's game callback. Success becomes onPayFinish(0) and any failure becomes
 * onPayFinish(-2), both with null data; the SDK message and code are only logged.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;

import com.nearme.game.sdk.callback.ApiCallback;

class PayCallback implements ApiCallback {
    /**
     * The activity that PayLoginCallback uses as the host of the exit dialog.
     */
    Activity activity;
    /**
     * The channel whose callback gets the result and whose token, ssoid and notifyLogin
     * PayLoginCallback reaches through here.
     */
    final OppoChannel channel;

    PayCallback(OppoChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onSuccess(String resultMsg) {
        K3Logger.d(K3LogMode.PAY, "oppo charge -> onSuccess");
        if (channel.callback != null) {
            channel.callback.onPayFinish(0L, null);
        }
    }

    @Override
    public void onFailure(String resultMsg, int resultCode) {
        K3Logger.d(K3LogMode.PAY, "oppo charge -> onFailure , msg : " + resultMsg + " , code : " + resultCode);
        if (channel.callback != null) {
            channel.callback.onPayFinish(-2L, null);
        }
    }
}
