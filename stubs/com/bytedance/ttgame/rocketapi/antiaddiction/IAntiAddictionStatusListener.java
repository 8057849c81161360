/*
 * Stand-in for the RocketCn SDK (com.bytedance.ttgame, a sign-in and billing service, not rebuilt here): told when the anti-addiction state changes.
 */
package com.bytedance.ttgame.rocketapi.antiaddiction;

public interface IAntiAddictionStatusListener {
    void onChanged(AntiAddictionStatus status);
}
