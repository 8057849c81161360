/* Stand-in for HUAWEI Account Kit's account (see AccountAuthManager). */
package com.huawei.hms.support.account.result;

public class AuthAccount {
    private final String openId;
    private final String unionId;
    private final String displayName;

    public AuthAccount(String openId, String unionId, String displayName) {
        this.openId = openId;
        this.unionId = unionId;
        this.displayName = displayName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
