/*
 * Handles a login verification response. On code 0 it parses the JSON string stored under the
 * response's data key and stores its sdk_open_id on the channel, which pay later sends. Any other
 * code is ignored.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.gamesdk.base.inter.IResponse;

import org.json.JSONObject;

class ZjzblyLoginVerifyResponse implements IResponse {

    final ZjzblyChannel channel;

    ZjzblyLoginVerifyResponse(ZjzblyChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onResponse(int code, String message, Object result) {
        // result must be a JSONObject or null. Any other type throws here, before the try in
        // onLoginVerified.
        onLoginVerified(code, message, (JSONObject) result);
    }

    public void onLoginVerified(int code, String message, JSONObject result) {
        if (code == 0) {
            try {
                // data holds JSON as a string, so it is parsed a second time. A missing key, bad
                // JSON or a null result all end in the catch, which leaves the open id unchanged.
                String data = result.getString("data");
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "zjzb 登录校验返回" + data);
                JSONObject jsonData = new JSONObject(data);
                ZjzblyChannel.setOpenId(channel, jsonData.getString("sdk_open_id"));
            } catch (Exception e) {
                e.printStackTrace();
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "zjzb 登录校验失败." + e.getMessage());
            }
        }
    }

}
