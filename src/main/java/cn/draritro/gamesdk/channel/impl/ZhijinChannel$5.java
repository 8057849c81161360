package cn.draritro.gamesdk.channel.impl;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;

import com.qingsdk.gamesdk.listener.SubmitRoleInfoCallBack;

/**
 * Role submit callback. Both outcomes are only logged, under the PAY log mode, and never reach
 * callback.
 */
class ZhijinChannel$5 implements SubmitRoleInfoCallBack {
   final ZhijinChannel channel;

   ZhijinChannel$5(ZhijinChannel channel) {
      this.channel = channel;
   }

   public void submitSuccess() {
      K3Logger.d(K3LogMode.PAY, "yzc setRole -> submitSuccess");
   }

   public void submitFail(String msg) {
      K3Logger.d(K3LogMode.PAY, "yzc setRole -> submitFail. " + msg);
   }
}
