/*
 * Starts RocketCn SDK init when run, passing the ISecureService component fetched from the same
 * SDK instance. Both outcomes set the channel's initialized flag and then call onInitFinished,
 * which turns that flag into code 0 or -1 on the channel's callback. The flag must be written
 * before onInitFinished is called, because that method reads nothing else to pick the code.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Application;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;

class ZjzblyInitRunnable implements Runnable {

    final ZjzblyChannel channel;
    final Application application;

    ZjzblyInitRunnable(ZjzblyChannel channel, Application application) {
        this.channel = channel;
        this.application = application;
    }

    @Override
    public void run() {
        ISecureService iSecure = RocketCn.getInstance().getComponent(ISecureService.class);
        RocketCn.getInstance().init(application, new InitCallback() {
            @Override
            public void onSuccess(InitResult result) {
                K3Logger.d(K3LogMode.INIT, "RocketCn.getInstance().init onSuccess");
                // 游戏初始化成功
                channel.initialized = true;
                ZjzblyChannel.logInit(channel, "zjzb init -> onSuccess. did=" + result.did);
                ZjzblyChannel.onInitFinished(channel);
            }

            @Override
            public void onFailed(GSDKError gsdkError) {
                K3Logger.d(K3LogMode.INIT, "RocketCn.getInstance().init onFailed");
                // A failure clears the flag explicitly, so a failure after an earlier success also
                // blocks login and reports -1.
                channel.initialized = false;
                // A null error is logged with a fixed text, because reading getCode or getMessage
                // on it would throw.
                if (gsdkError == null) {
                    ZjzblyChannel.logInit(channel, "zjzb init -> onFailed. gsdkError is null");
                } else {
                    ZjzblyChannel.logInit(channel, "zjzb init -> onFailed. code=" + gsdkError.getCode() + ", message=" + gsdkError.getMessage());
                }
                ZjzblyChannel.onInitFinished(channel);
            }

        }, null, null, iSecure);

    }

}
