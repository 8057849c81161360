/*
 * Stand-in for the GameBase union SDK (com.bytedance.ttgame.tob, a sign-in and billing service, not rebuilt here): the answer to init.
 */
package com.bytedance.ttgame.tob.common.host.api.callback;

public interface InitCallback {
    void onSuccess();

    void onFailed(int errorCode, String errorMsg);
}
