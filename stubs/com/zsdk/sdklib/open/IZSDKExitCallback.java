/* Stand-in for ZSDK's exit view callback (Zhile SDK). */
package com.zsdk.sdklib.open;

public interface IZSDKExitCallback {
    void onCancel();

    void onExit();
}
