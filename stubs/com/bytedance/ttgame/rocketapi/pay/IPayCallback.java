/*
 * Stand-in for the RocketCn SDK (com.bytedance.ttgame, a sign-in and billing service, not rebuilt here): the answer to a payment.
 */
package com.bytedance.ttgame.rocketapi.pay;

public interface IPayCallback<T> {
    void onSuccess(T result);

    void onFailed(T result);
}
