/* Stand-in for the X7 (SMSDK) login listener, which also hears logouts (see SMPlatformManager). */
package com.smwl.smsdk.abstrat;

import com.smwl.smsdk.bean.SMUserInfo;

public interface SMLoginListener {
    void onLoginSuccess(SMUserInfo userInfo);

    void onLoginFailed(String msg);

    void onLoginCancell(String msg);

    void onLogoutSuccess();
}
