/* Stand-in for the qingsdk game SDK's PaymentCallbackInfo, used only by ZhijinChannel's unused QingSdkPaymentListener. */
package com.qingsdk.gamesdk.model;

public class PaymentCallbackInfo {
}
