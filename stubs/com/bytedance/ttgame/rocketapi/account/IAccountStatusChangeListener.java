/*
 * Stand-in for the RocketCn SDK (com.bytedance.ttgame, a sign-in and billing service, not rebuilt here): told when the SDK itself logs out, switches account or ends the game.
 */
package com.bytedance.ttgame.rocketapi.account;

public interface IAccountStatusChangeListener {
    void onLogout();

    void onSwitchAccount(UserInfoResult result);

    void onExitGame(boolean isKillProgress);
}
