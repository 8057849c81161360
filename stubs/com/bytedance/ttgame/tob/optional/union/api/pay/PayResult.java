/*
 * Stand-in for the GameBase union SDK (com.bytedance.ttgame.tob, a sign-in and billing service, not rebuilt here): a payment's outcome.
 */
package com.bytedance.ttgame.tob.optional.union.api.pay;

public class PayResult {
    public final int code;
    public final String message;

    public PayResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "PayResult{code=" + code + ", message=" + message + "}";
    }
}
