/* Stand-in for HUAWEI Game Service's anti-addiction callback (see JosAppsClient). */
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
