/* Stand-in for HUAWEI Game Service's player extra info (see PlayersClient): an adult with real name. */
package com.huawei.hms.jos.games.player;

public class PlayerExtraInfo {
    private final String playerId;

    public PlayerExtraInfo(String playerId) {
        this.playerId = playerId;
    }

    public boolean getIsRealName() {
        return true;
    }

    public boolean getIsAdult() {
        return true;
    }

    public String getPlayerId() {
        return playerId;
    }

    public long getPlayerDuration() {
        return 0;
    }
}
