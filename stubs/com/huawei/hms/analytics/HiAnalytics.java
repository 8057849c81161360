/*
 * Stand-in for HUAWEI Analytics (an analytics service, not rebuilt here): the instance logs what
 * it is given.
 */
package com.huawei.hms.analytics;

import android.content.Context;

public final class HiAnalytics {
    private HiAnalytics() {
    }

    public static HiAnalyticsInstance getInstance(Context context) {
        return new HiAnalyticsInstance();
    }
}
