/* Stand-in for HUAWEI Game Service's player extra info (see PlayersClient): real name and adult by the player's age. */
package com.huawei.hms.jos.games.player;

public class PlayerExtraInfo {
    private final String playerId;
    private final int age;

    public PlayerExtraInfo(String playerId, int age) {
        this.playerId = playerId;
        this.age = age;
    }

    public boolean getIsRealName() {
        return age > 0;
    }

    public boolean getIsAdult() {
        return age >= 18;
    }

    public String getPlayerId() {
        return playerId;
    }

    public long getPlayerDuration() {
        return 0;
    }
}
