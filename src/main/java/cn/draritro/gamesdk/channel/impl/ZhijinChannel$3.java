package cn.draritro.gamesdk.channel.impl;

import cn.draritro.component.tools.log.K3Logger;

import com.qingsdk.gamesdk.listener.OnLogoutListener;

/**
 * Logout listener. Success reports onLogout with code 0. A failure is only logged, so the fuse
 * layer is not told.
 */
class ZhijinChannel$3 implements OnLogoutListener {
   final ZhijinChannel channel;

   ZhijinChannel$3(ZhijinChannel channel) {
      this.channel = channel;
   }

   public void logoutSuccess(int flag, String channelName, String message) {
      K3Logger.d("yzc logoutSuccess. type=" + flag + " code=" + channelName + " msg=" + message);
      if(this.channel.callback != null) {
         this.channel.callback.onLogout(0L, "账号注销");
      }

   }

   public void logoutError(int flag, String channelName, String message) {
      K3Logger.d("yzc logoutError. type=" + flag + " code=" + channelName + " msg=" + message);
   }
}
