/*
 * Stand-in for the RocketCn SDK (com.bytedance.ttgame, a sign-in and billing service, not rebuilt here): a generic answer.
 */
package com.bytedance.ttgame.framework.module.callback;

public interface ICallback<T> {
    void onSuccess(T result);

    void onFailed(T result);
}
