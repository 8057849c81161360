/*
 * Stand-in for the OPPO game SDK's result callback (com.nearme.game.sdk, not rebuilt here).
 */
package com.nearme.game.sdk.callback;

public interface ApiCallback {
    void onSuccess(String resultMsg);

    void onFailure(String resultMsg, int resultCode);
}
