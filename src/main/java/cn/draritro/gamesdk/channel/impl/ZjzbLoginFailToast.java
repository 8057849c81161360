/*
 * A Runnable that shows a long generic login-failure toast on the activity held in a
 * ZjzbLoginHolder; the activity is read when run executes.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.component.tools.view.toast.K3ToastUtils;

class ZjzbLoginFailToast implements Runnable{
    final ZjzbLoginHolder holder;

    ZjzbLoginFailToast(ZjzbLoginHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        K3ToastUtils.showLong(holder.activity, "登录失败");
    }
}

// The holder the unused helper ZjzbLoginFailToast reads.
class ZjzbLoginHolder { android.app.Activity activity; }
