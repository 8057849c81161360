/* Stand-in for HUAWEI Analytics (see HiAnalytics): logs each call under the tag HiAnalytics. */
package com.huawei.hms.analytics;

import android.os.Bundle;
import android.util.Log;

public class HiAnalyticsInstance {
    private static final String TAG = "HiAnalytics";

    public void setAnalyticsEnabled(boolean enabled) {
        Log.d(TAG, "enabled " + enabled);
    }

    public void setUserId(String userId) {
        Log.d(TAG, "userId " + userId);
    }

    public void setUserProfile(String name, String value) {
        Log.d(TAG, "profile " + name + "=" + value);
    }

    public void onEvent(String eventId, Bundle params) {
        Log.d(TAG, "event " + eventId + " " + params);
    }
}
