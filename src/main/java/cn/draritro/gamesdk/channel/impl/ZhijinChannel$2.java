package cn.draritro.gamesdk.channel.impl;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;

import com.qingsdk.gamesdk.listener.OnLoginListener;
import com.qingsdk.gamesdk.model.LoginErrorMsg;
import com.qingsdk.gamesdk.model.LogincallBack;

/**
 * Login listener. Success is passed to ZhijinChannel.handleLoginSuccess. Errors are only logged
 * and never reach callback.
 */
class ZhijinChannel$2 implements OnLoginListener {
   final ZhijinChannel channel;

   ZhijinChannel$2(ZhijinChannel channel) {
      this.channel = channel;
   }

   public void loginSuccess(LogincallBack loginCallBackInfo) {
      K3Logger.d(K3LogMode.LOGIN_REGISTER, "yzc loginSuccess");
      ZhijinChannel.handleLoginSuccess(this.channel, loginCallBackInfo);
   }

   public void loginError(LoginErrorMsg firstMsg) {
      K3Logger.d(K3LogMode.LOGIN_REGISTER, "yzc loginError");
   }
}
