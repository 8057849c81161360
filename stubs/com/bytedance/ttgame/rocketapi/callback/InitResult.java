/*
 * Stand-in for the RocketCn SDK (com.bytedance.ttgame, a sign-in and billing service, not rebuilt here): a successful init with the device id.
 */
package com.bytedance.ttgame.rocketapi.callback;

public class InitResult {
    public final String did;

    public InitResult(String did) {
        this.did = did;
    }
}
