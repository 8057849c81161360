/*
 * Stand-in for HUAWEI Game Service's floating buoy, not rebuilt here: it only records whether the
 * buoy is shown, in floatWindowShown, which a run may read.
 */
package com.huawei.hms.jos.games.buoy;

public class BuoyClient {
    public static boolean floatWindowShown = false;

    public void showFloatWindow() {
        floatWindowShown = true;
    }

    public void hideFloatWindow() {
        floatWindowShown = false;
    }
}
