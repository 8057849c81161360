/* Stand-in for ZSDK's signed-in account (Zhile SDK). */
package com.zsdk.sdklib.open.respinfo;

public class UserResp {
    private final String uid;
    private final String token;

    public UserResp(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
