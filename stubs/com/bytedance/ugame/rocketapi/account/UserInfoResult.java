/*
 * Stand-in for the RocketCn SDK (com.bytedance.ugame.rocketapi, a sign-in and billing service, not rebuilt here): an account answer: code, message and the account's token and facts.
 */
package com.bytedance.ugame.rocketapi.account;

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
        private final ExtraData extraData = new ExtraData();

        Data(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }

        public ExtraData getExtraData() {
            return extraData;
        }
    }

    /** An adult, registered (not guest) account of user type 1. */
    public static class ExtraData {
        public int getAge() {
            return 18;
        }

        public boolean isGuest() {
            return false;
        }

        public int getUserType() {
            return 1;
        }
    }
}
