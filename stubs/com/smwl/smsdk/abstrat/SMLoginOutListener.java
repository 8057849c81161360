/* Stand-in for the X7 (SMSDK) exit listener (see SMPlatformManager). */
package com.smwl.smsdk.abstrat;

public interface SMLoginOutListener {
    void loginOutSuccess();

    void loginOutFail(String msg);

    void loginOutCancel();
}
