/* Stand-in for the X7 (SMSDK) init listener (see SMPlatformManager). */
package com.smwl.smsdk.abstrat;

public interface SMInitListener {
    void onSuccess();

    void onFail(String msg);
}
