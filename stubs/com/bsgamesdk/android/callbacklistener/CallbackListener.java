/*
 * Stand-in for the Bilibili game SDK's login/logout callback (com.bsgamesdk, not rebuilt here).
 */
package com.bsgamesdk.android.callbacklistener;

import android.os.Bundle;

public interface CallbackListener {
    void onSuccess(Bundle data);

    void onFailed(BSGameSdkError error);

    void onError(BSGameSdkError error);
}
