/*
 * Forwards the RocketCn pay outcome to the callback of the ZjzblyChannel given at construction,
 * and logs the SDK error on failure when there is one. The channel's callback is read at each
 * event rather than copied, so a callback set after construction is still used.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;

import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;

/**
 * Pay listener for RocketCn. It reports 0 on success and -2 on failure to the channel callback,
 * the same codes ZjzblyChannel.pay uses.
 */
class RocketPayCallback implements IPayCallback<RocketPayResult> {

    final ZjzblyChannel channel;

    RocketPayCallback(ZjzblyChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onSuccess(RocketPayResult result) {
        K3Logger.d(K3LogMode.PAY, "zjzb pay -> onSuccess");
        // With no callback set, the result is dropped without any report.
        if (channel.callback != null) {
            channel.callback.onPayFinish(0, null);
        }
    }

    @Override
    public void onFailed(RocketPayResult result) {
        // A failure can arrive without a result or without an error, so both are checked before
        // logging; the channel is told of the failure either way.
        if (result != null && result.gsdkError != null) {
            K3Logger.d(K3LogMode.PAY, "zjzb pay -> onFailed. " + result.gsdkError);
        }
        if (channel.callback != null) {
            channel.callback.onPayFinish(-2, null);
        }
    }

}
