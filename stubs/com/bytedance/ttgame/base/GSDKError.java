/*
 * Stand-in for the RocketCn SDK (com.bytedance.ttgame, a sign-in and billing service, not rebuilt here): an error code and message.
 */
package com.bytedance.ttgame.base;

public class GSDKError {
    private final int code;
    private final String message;

    public GSDKError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "GSDKError{code=" + code + ", message=" + message + "}";
    }
}
