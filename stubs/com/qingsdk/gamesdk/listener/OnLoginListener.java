/* Stand-in for the qingsdk game SDK's login listener, implemented only by the unused ZhijinChannel$2. */
package com.qingsdk.gamesdk.listener;

import com.qingsdk.gamesdk.model.LoginErrorMsg;
import com.qingsdk.gamesdk.model.LogincallBack;

public interface OnLoginListener {
    void loginSuccess(LogincallBack loginCallBackInfo);

    void loginError(LoginErrorMsg errorMsg);
}
