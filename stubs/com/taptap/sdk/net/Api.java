/* Stand-in for the TapTap SDK's API callback type (see TapLoginHelper). */
package com.taptap.sdk.net;

public final class Api {
    private Api() {
    }

    public interface ApiCallback<T> {
        void onSuccess(T result);

        void onError(Throwable error);
    }
}
