/* Stand-in for the X7 (SMSDK) signed-in account (see SMPlatformManager). */
package com.smwl.smsdk.bean;

public class SMUserInfo {
    private final String tokenkey;

    public SMUserInfo(String tokenkey) {
        this.tokenkey = tokenkey;
    }

    public String getTokenkey() {
        return tokenkey;
    }
}
