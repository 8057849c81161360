/*
 * Stand-in for the RocketCn SDK (com.bytedance.ttgame, a sign-in and billing service, not rebuilt here): an anti-addiction state (4: play time is over).
 */
package com.bytedance.ttgame.rocketapi.antiaddiction;

public class AntiAddictionStatus {
    private final int code;

    public AntiAddictionStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
