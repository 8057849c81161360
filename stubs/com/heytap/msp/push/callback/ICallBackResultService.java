/*
 * Stand-in for OPPO push's result callback (com.heytap.msp.push.callback.ICallBackResultService).
 */
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int code, String msg);

    void onUnRegister(int code);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onError(int code, String message);

    void onSetPushTime(int code, String result);
}
