/* Stand-in for Honor IAP's entry point, not rebuilt here (see IapClient). */
package com.hihonor.iap.sdk;

import android.app.Activity;

public final class Iap {
    private Iap() {
    }

    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }
}
