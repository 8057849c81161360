/*
 * Stand-in for the RocketCn SDK (com.bytedance.ugame.rocketapi, a sign-in and billing service, not rebuilt here): role reports; it logs them with the role last refreshed.
 */
package com.bytedance.ugame.rocketapi.report;

import android.util.Log;

import com.bytedance.ugame.rocketapi.report.model.BaseGameData;

public final class DataReporter {
    private static final DataReporter INSTANCE = new DataReporter();
    private BaseGameData gameData;

    private DataReporter() {
    }

    public static DataReporter getInstance() {
        return INSTANCE;
    }

    public void refreshBaseGameData(BaseGameData data) {
        gameData = data;
    }

    public void reportRoleLoginSuccess() {
        Log.d("DataReporter", "role login: " + gameData);
    }

    public void reportCreateGameRoleSuccess() {
        Log.d("DataReporter", "role create: " + gameData);
    }
}
