/* Stand-in for HUAWEI Game Service's player (see PlayersClient): made from the signed-in account. */
package com.huawei.hms.jos.games.player;

import com.huawei.hms.support.account.result.AuthAccount;

public class Player {
    private final AuthAccount account;
    private final String signTs = String.valueOf(System.currentTimeMillis());

    public Player(AuthAccount account) {
        this.account = account;
    }

    public String getPlayerId() {
        return account.getOpenId();
    }

    public String getOpenId() {
        return account.getOpenId();
    }

    public String getUnionId() {
        return account.getUnionId();
    }

    public String getDisplayName() {
        return account.getDisplayName();
    }

    public int getLevel() {
        return 1;
    }

    public String getSignTs() {
        return signTs;
    }

    /**
     * The signature is only a prefix plus the creation time, unlike the service's player
     * signature, which a server can verify.
     */
    public String getPlayerSign() {
        return "player_sign_" + signTs;
    }

    public String getOpenIdSign() {
        return "openid_sign_" + signTs;
    }

    public String getAccessToken() {
        return "access_token_" + account.getOpenId();
    }
}
