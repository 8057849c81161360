/* Stand-in for the qingsdk game SDK's logout listener, implemented only by the unused ZhijinChannel$3. */
package com.qingsdk.gamesdk.listener;

public interface OnLogoutListener {
    void logoutSuccess(int flag, String channelName, String message);

    void logoutError(int flag, String channelName, String message);
}
