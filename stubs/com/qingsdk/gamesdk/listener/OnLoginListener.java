/* Stand-in for the qingsdk game SDK's login listener, implemented only by ZhijinChannel's unused QingSdkLoginListener. */
package com.qingsdk.gamesdk.listener;

import com.qingsdk.gamesdk.model.LoginErrorMsg;
import com.qingsdk.gamesdk.model.LogincallBack;

public interface OnLoginListener {
    void loginSuccess(LogincallBack loginCallBackInfo);

    void loginError(LoginErrorMsg errorMsg);
}
