/*
 * Stand-in for the Bilibili game SDK's pay callback (com.bsgamesdk, not rebuilt here).
 */
package com.bsgamesdk.android.callbacklistener;

public interface OrderCallbackListener {
    void onSuccess(String transactionNo, String info);

    void onFailed(String transactionNo, BSGameSdkError error);

    void onError(String transactionNo, BSGameSdkError error);
}
