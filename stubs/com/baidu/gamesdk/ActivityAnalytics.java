/*
 * Stand-in for the Baidu game SDK's activity statistics (com.baidu.gamesdk, not rebuilt here):
 * it counts nothing.
 */
package com.baidu.gamesdk;

import android.app.Activity;

public class ActivityAnalytics {
    public ActivityAnalytics(Activity activity) {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
