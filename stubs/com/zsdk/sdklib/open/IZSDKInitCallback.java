/* Stand-in for ZSDK's init callback (Zhile SDK); code 1 is success. */
package com.zsdk.sdklib.open;

public interface IZSDKInitCallback {
    void onInitResponse(int code, String msg);
}
