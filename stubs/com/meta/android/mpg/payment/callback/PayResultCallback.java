/* Stand-in for the 233 Leyuan (MetaApi) SDK's pay callback (see MetaApi). */
package com.meta.android.mpg.payment.callback;

public interface PayResultCallback {
    void onPayResult(int errCode, String errMsg);
}
