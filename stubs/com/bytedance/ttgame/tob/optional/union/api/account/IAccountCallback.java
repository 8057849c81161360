/*
 * Stand-in for the GameBase union SDK (com.bytedance.ttgame.tob, a sign-in and billing service, not rebuilt here): the answer to login and logout.
 */
package com.bytedance.ttgame.tob.optional.union.api.account;

public interface IAccountCallback<T> {
    void onSuccess(T result);

    void onFailed(T result);
}
