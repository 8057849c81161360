/*
 * Stand-in for the Bilibili game SDK's init callback (com.bsgamesdk, not rebuilt here).
 */
package com.bsgamesdk.android.callbacklistener;

public interface InitCallbackListener {
    void onSuccess();

    void onFailed();
}
