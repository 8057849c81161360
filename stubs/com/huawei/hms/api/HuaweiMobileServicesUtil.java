/* Stand-in for HMS Core's base (HuaweiMobileServicesUtil), not rebuilt here: keeps the Application. */
package com.huawei.hms.api;

import android.app.Application;

public final class HuaweiMobileServicesUtil {
    private static Application application;

    private HuaweiMobileServicesUtil() {
    }

    public static void setApplication(Application app) {
        application = app;
    }
}
