/*
 * Stand-in for the RocketCn SDK (com.bytedance.ugame.rocketapi, a sign-in and billing service, not rebuilt here): the answer to init.
 */
package com.bytedance.ugame.rocketapi.callback;

public interface InitCallback {
    void onSuccess(InitResult result);

    void onFailed(int code, String message);
}
