/*
 * Stand-in for the GameBase union SDK (com.bytedance.ttgame.tob, a sign-in and billing service, not rebuilt here): told when the SDK itself ends the session.
 */
package com.bytedance.ttgame.tob.optional.union.api.account;

public interface ILogoutCallback {
    void onLogout();
}
