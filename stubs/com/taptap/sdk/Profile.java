/* Stand-in for the TapTap SDK's user profile (see TapLoginHelper). */
package com.taptap.sdk;

public class Profile {
    private final String openid;
    private final String unionid;

    public Profile(String openid, String unionid) {
        this.openid = openid;
        this.unionid = unionid;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
