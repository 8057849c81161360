/*
 * Stand-in for the RocketCn SDK (com.bytedance.ttgame, a sign-in and billing service, not rebuilt here): a payment's outcome; gsdkError is set when it failed.
 */
package com.bytedance.ttgame.rocketapi.pay;

import com.bytedance.ttgame.base.GSDKError;

public class RocketPayResult {
    public GSDKError gsdkError;

    public RocketPayResult(GSDKError error) {
        this.gsdkError = error;
    }
}
