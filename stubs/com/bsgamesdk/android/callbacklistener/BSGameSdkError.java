/*
 * Stand-in for the Bilibili game SDK's error (com.bsgamesdk, not rebuilt here).
 */
package com.bsgamesdk.android.callbacklistener;

public class BSGameSdkError {
    private final int errorCode;
    private final String errorMessage;

    public BSGameSdkError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
