/*
 * Stand-in for the RocketCn SDK (com.bytedance.ugame.rocketapi, a sign-in and billing service, not rebuilt here): the answer to an account switch.
 */
package com.bytedance.ugame.rocketapi.account;

public interface ISwitchCallback<T> {
    void onSuccess(T result);

    void onFailed(T result);

    void onLogout(T result);
}
