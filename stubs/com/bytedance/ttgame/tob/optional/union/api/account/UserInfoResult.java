/*
 * Stand-in for the GameBase union SDK (com.bytedance.ttgame.tob, a sign-in and billing service, not rebuilt here): an account answer: code, message and the account's token.
 */
package com.bytedance.ttgame.tob.optional.union.api.account;

public class UserInfoResult {
    public int code;
    public String message;
    public Data data;

    public UserInfoResult(int code, String message, String token) {
        this.code = code;
        this.message = message;
        this.data = token == null ? null : new Data(token);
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
