/* Stand-in for HUAWEI Game Service's game clients, not rebuilt here (see PlayersClient, BuoyClient). */
package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hms.jos.games.buoy.BuoyClient;

public final class Games {
    private Games() {
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }

    public static BuoyClient getBuoyClient(Activity activity) {
        return new BuoyClient();
    }
}
