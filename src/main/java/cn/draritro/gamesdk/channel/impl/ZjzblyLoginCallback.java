/*
 * Handles RocketCn login results for a ZjzblyChannel. A success is handed to the channel's
 * onLoginSuccess helper. A failure shows a toast and logs the error, choosing the toast text from
 * what the error carries. This class does not call callback.onLogin itself.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.text.TextUtils;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.view.toast.K3ToastUtils;

import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;

import org.json.JSONObject;

class ZjzblyLoginCallback implements IAccountCallback<UserInfoResult> {

    final ZjzblyChannel channel;
    final Activity activity;

    ZjzblyLoginCallback(ZjzblyChannel channel, Activity activity) {
        this.channel = channel;
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserInfoResult result) {
        K3Logger.d(K3LogMode.LOGIN_REGISTER, "zjzb login -> onSuccess");
        ZjzblyChannel.onLoginSuccess(channel, result);
    }

    @Override
    public void onFailed(UserInfoResult result) {
        // There are three failure cases. If the error message is a JSON object with a non-empty
        // message field, that field is shown. If the message is empty or not JSON, the raw message
        // is shown. If there is no result or no error, the fixed login-failed text is shown.
        if(result != null && result.gsdkError != null){
            if(!TextUtils.isEmpty(result.gsdkError.getMessage())){
                try {
                    // new JSONObject throws on text that is not a JSON object, for example plain
                    // words. The catch then falls through to showing the raw message.
                    JSONObject jsonMessage = new JSONObject(result.gsdkError.getMessage());
                    String message = jsonMessage.optString("message");
                    if(!TextUtils.isEmpty(message)){
                        K3ToastUtils.showLong(activity, message);
                    }
                    K3Logger.e(K3LogMode.LOGIN_REGISTER, "zjzb login -> onFailed. code=" + result.gsdkError.getCode() + ", message=" + result.gsdkError.getMessage());
                    // This return stops the raw message from also being shown once parsing worked,
                    // even when no toast appeared because the message field was empty.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            K3ToastUtils.showLong(activity, result.gsdkError.getMessage());
            K3Logger.e(K3LogMode.LOGIN_REGISTER, "zjzb login -> onFailed. code=" + result.gsdkError.getCode() + ", message=" + result.gsdkError.getMessage());
        } else {
            K3ToastUtils.showLong(activity, "登录失败");
            K3Logger.e(K3LogMode.LOGIN_REGISTER, "zjzb login -> onFailed.");
        }
    }
}
