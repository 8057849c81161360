/*
 * Stand-in for the Bilibili game SDK's account listener (com.bsgamesdk, not rebuilt here).
 */
package com.bsgamesdk.android.callbacklistener;

public interface AccountCallBackListener {
    void onAccountInvalid();
}
