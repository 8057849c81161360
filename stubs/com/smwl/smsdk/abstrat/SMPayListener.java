/* Stand-in for the X7 (SMSDK) pay listener (see SMPlatformManager); results are Strings. */
package com.smwl.smsdk.abstrat;

public interface SMPayListener {
    void onPaySuccess(Object result);

    void onPayFailed(Object result);

    void onPayCancell(Object result);
}
