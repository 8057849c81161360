/*
 * Stand-in for the Bilibili game SDK's exit callback (com.bsgamesdk, not rebuilt here).
 */
package com.bsgamesdk.android.callbacklistener;

public interface ExitCallbackListener {
    void onExit();
}
