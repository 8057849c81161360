/*
 * Stand-in for the RocketCn SDK (com.bytedance.ugame.rocketapi, a sign-in and billing service, not rebuilt here): the answer to the real-name check.
 */
package com.bytedance.ugame.rocketapi.account;

public interface IRealVerifyListener {
    void onResponse(RealVerifyInfo info);

    void onFail();
}
