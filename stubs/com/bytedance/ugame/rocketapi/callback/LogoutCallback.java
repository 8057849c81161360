/*
 * Stand-in for the RocketCn SDK (com.bytedance.ugame.rocketapi, a sign-in and billing service, not rebuilt here): told when the SDK itself ends the session.
 */
package com.bytedance.ugame.rocketapi.callback;

public interface LogoutCallback {
    void onLogout();
}
