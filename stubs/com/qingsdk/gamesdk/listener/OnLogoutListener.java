/* Stand-in for the qingsdk game SDK's logout listener, implemented only by ZhijinChannel's unused QingSdkLogoutListener. */
package com.qingsdk.gamesdk.listener;

public interface OnLogoutListener {
    void logoutSuccess(int flag, String channelName, String message);

    void logoutError(int flag, String channelName, String message);
}
