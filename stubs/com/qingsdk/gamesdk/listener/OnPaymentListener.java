/* Stand-in for the qingsdk game SDK's payment listener, implemented only by ZhijinChannel's unused QingSdkPaymentListener. */
package com.qingsdk.gamesdk.listener;

import com.qingsdk.gamesdk.model.PaymentCallbackInfo;
import com.qingsdk.gamesdk.model.PaymentErrorMsg;

public interface OnPaymentListener {
    void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo);

    void paymentError(PaymentErrorMsg paymentErrorMsg);
}
