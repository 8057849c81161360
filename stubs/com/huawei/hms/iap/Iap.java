/* Stand-in for HUAWEI IAP's entry point, not rebuilt here (see IapClient). */
package com.huawei.hms.iap;

import android.app.Activity;

public final class Iap {
    private Iap() {
    }

    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }
}
