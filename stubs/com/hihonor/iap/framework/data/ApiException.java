/* Stand-in for Honor IAP's task exception (see com.hihonor.iap.sdk.IapClient). */
package com.hihonor.iap.framework.data;

/**
 * Error code plus message; getErrorCode returns the code.
 */
public class ApiException extends Exception {
    public int errorCode;
    public String message;

    public ApiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
