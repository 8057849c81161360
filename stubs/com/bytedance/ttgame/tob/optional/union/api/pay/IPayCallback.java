/*
 * Stand-in for the GameBase union SDK (com.bytedance.ttgame.tob, a sign-in and billing service, not rebuilt here): the answer to a payment.
 */
package com.bytedance.ttgame.tob.optional.union.api.pay;

public interface IPayCallback<T> {
    void onSuccess(T result);

    void onFailed(T result);
}
