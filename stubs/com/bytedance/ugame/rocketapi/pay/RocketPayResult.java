/*
 * Stand-in for the RocketCn SDK (com.bytedance.ugame.rocketapi, a sign-in and billing service, not rebuilt here): a payment's outcome.
 */
package com.bytedance.ugame.rocketapi.pay;

public class RocketPayResult {
    public final int code;
    public final String message;

    public RocketPayResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "RocketPayResult{code=" + code + ", message=" + message + "}";
    }
}
