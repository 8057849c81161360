/*
 * Reports RocketCn init outcomes for a ZjzbChannel reached through a ZjzbInitHolder, whose channel
 * field must be set before any callback arrives. Success sets the channel's sdkInitialized flag
 * and sends onInit 0. Failure shows a long toast on the channel's current activity and sends
 * onInit -1. Both skip the game callback when it is null.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;

import com.bytedance.ugame.rocketapi.callback.InitCallback;
import com.bytedance.ugame.rocketapi.callback.InitResult;

import android.widget.Toast;

class ZjzbInitCallback implements InitCallback{
    final ZjzbInitHolder holder;

    ZjzbInitCallback(ZjzbInitHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(InitResult result) {
        holder.channel.sdkInitialized = true;
        K3Logger.d(K3LogMode.INIT, "zjqm init -> onSuccess");
        if(holder.channel.callback != null) {
            holder.channel.callback.onInit(0, "初始化成功");
        }
    }

    @Override
    public void onFailed(int errorCode, String message) {
        K3Logger.d(K3LogMode.INIT, "zjqm init -> onFailed. "+message);
        Toast.makeText(ZjzbChannel.getContext(holder.channel), "初始化失败，请退出重新启动游戏", Toast.LENGTH_LONG).show();
        if(holder.channel.callback != null) {
            holder.channel.callback.onInit(-1, "初始化失败");
        }
    }
}

// The holder the unused helper ZjzbInitCallback reads.
class ZjzbInitHolder { ZjzbChannel channel; }
