/*
 * Stand-in for the RocketCn SDK (com.bytedance.ugame.rocketapi, a sign-in and billing service, not rebuilt here): whether the account is verified.
 */
package com.bytedance.ugame.rocketapi.account;

public class RealVerifyInfo {
    private final boolean verify;

    public RealVerifyInfo(boolean verify) {
        this.verify = verify;
    }

    public boolean isVerify() {
        return verify;
    }
}
