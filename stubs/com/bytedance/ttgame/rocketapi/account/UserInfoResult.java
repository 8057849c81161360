/*
 * Stand-in for the RocketCn SDK (com.bytedance.ttgame, a sign-in and billing service, not rebuilt here): an account answer: the token, or the error.
 */
package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

public class UserInfoResult {
    public Data data;
    public GSDKError gsdkError;

    public UserInfoResult(String token, GSDKError error) {
        this.data = token == null ? null : new Data(token);
        this.gsdkError = error;
    }

    public static class Data {
        private final String token;

        Data(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }
    }
}
