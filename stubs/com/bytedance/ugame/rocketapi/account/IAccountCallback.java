/*
 * Stand-in for the RocketCn SDK (com.bytedance.ugame.rocketapi, a sign-in and billing service, not rebuilt here): the answer to login, logout and real-name verification.
 */
package com.bytedance.ugame.rocketapi.account;

public interface IAccountCallback<T> {
    void onSuccess(T result);

    void onFailed(T result);
}
