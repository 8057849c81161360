/*
 * Runs the same token, user-info and real-name chain as OppoChannel.login, packed as a standalone
 * callback for doGetTokenAndSsoid. It writes token and ssoid into the channel's fields, calls
 * doGetUserInfo and then doGetVerifiedInfo, and ends either in the channel's notifyLogin or in an
 * onLogin(-1) failure. It keeps no state of its own: the channel, its game callback and the dialog
 * host are all reached through the PayCallback it wraps. Because the chain is nested, each SDK
 * call starts only after the previous one has succeeded.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import org.json.JSONException;
import org.json.JSONObject;

class PayLoginCallback implements ApiCallback {
    /**
     * The only link to the channel and its activity; it is set once in the constructor.
     */
    final PayCallback payCallback;

    PayLoginCallback(PayCallback callback) {
        payCallback = callback;
    }

    @Override
    public void onSuccess(String resltMsg) {
        try {
            // Expects JSON with both token and ssoid keys. A missing key throws JSONException,
            // which is reported as a parse failure below.
            JSONObject obj1 = new JSONObject(resltMsg);
            // Written into the channel's fields, so notifyLogin later reads these values into the
            // login payload.
            payCallback.channel.token = obj1.getString("token");
            payCallback.channel.ssoid = obj1.getString("ssoid");

            K3Logger.d(K3LogMode.LOGIN_REGISTER, "login doGetUserInfo.onSuccess.token = " + payCallback.channel.token + " , ssoid = " + payCallback.channel.ssoid);

            // The user-info request is built from the values just stored. Its success text is the
            // JSON that notifyLogin parses.
            GameCenterSDK.getInstance().doGetUserInfo(new ReqUserInfoParam(payCallback.channel.token, payCallback.channel.ssoid), new ApiCallback() {
                @Override
                public void onSuccess(final String resultMsg) {
                    K3Logger.d(K3LogMode.LOGIN_REGISTER, "doGetUserInfo.onSuccess.resultMsg = " + resultMsg);
                    // The real-name check. Its success message is the age as text; for example,
                    // "16" gives 16.
                    GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {
                        @Override
                        public void onSuccess(String msg) {
                            try {
                                K3Logger.d(K3LogMode.LOGIN_REGISTER, "doGetUserInfo onSuccess msg : " + msg);
                                // A non-numeric age throws here. The catch only logs it, so no
                                // onLogin is sent for that case.
                                int age = Integer.parseInt(msg);
                                payCallback.channel.notifyLogin(resultMsg, age);
                            } catch (Exception e) {
                                K3Logger.d(K3LogMode.LOGIN_REGISTER, "doGetUserInfo.onSuccess，异常");
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String msg, int code) {
                            K3Logger.d(K3LogMode.LOGIN_REGISTER, "doGetUserInfo onFailure msg : " + msg + " , code : " + code);
                            // Same handling as in OppoChannel.login: code 1012 logs in with age 0,
                            // code 1013 reports failure and then shows the exit dialog, and any
                            // other code reports failure.
                            if (code == 1012) {//按年龄0继续登录
                                payCallback.channel.notifyLogin(resultMsg, 0);
                            } else if (code == 1013) {//不允许登录
                                if (payCallback.channel.callback != null) {
                                    payCallback.channel.callback.onLogin(-1L, "渠道登录失败，" + "实名认证失败,不允许继续游戏", null, null);
                                }
                                // The dialog is shown on payCallback.activity after the failure
                                // has been reported.
                                payCallback.channel.showExitDialog(payCallback.activity, "实名认证失败,不允许继续游戏");
                            } else if (payCallback.channel.callback != null) {
                                payCallback.channel.callback.onLogin(-1L, "渠道登录失败", null, null);
                            }
                        }
                    });


                }

                @Override
                public void onFailure(String msg, int code) {
                    // The user-info request failed, so the chain stops with a generic login
                    // failure.
                    K3Logger.d(K3LogMode.LOGIN_REGISTER, "doGetUserInfo.onFailure , msg : " + msg + " , code : " + code);
                    if(payCallback.channel.callback != null){
                        payCallback.channel.callback.onLogin(-1L,"渠道登录失败",null,null);
                    }
                }
            });// 获取用户信息
        } catch (JSONException e) {
            // The token JSON could not be parsed, so neither later SDK call runs.
            K3Logger.d(K3LogMode.LOGIN_REGISTER, "doGetTokenAndSsoid.onSuccess，json解析异常");
            e.printStackTrace();
            if(payCallback.channel.callback != null){
                payCallback.channel.callback.onLogin(-1L,"渠道登录失败，json解析异常",null,null);
            }
        }
    }

    @Override
    public void onFailure(String resltMsg, int resultCode) {
        // The token fetch itself failed, which is reported as a failed channel login.
        K3Logger.d(K3LogMode.LOGIN_REGISTER, "doGetTokenAndSsoid.onFailure，resultCode:" + resultCode + " content:" + resltMsg);
        if(payCallback.channel.callback != null){
            payCallback.channel.callback.onLogin(-1L,"渠道登录失败",null,null);
        }
    }
}
