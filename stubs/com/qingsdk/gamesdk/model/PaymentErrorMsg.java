/* Stand-in for the qingsdk game SDK's PaymentErrorMsg, used only by ZhijinChannel's unused QingSdkPaymentListener. */
package com.qingsdk.gamesdk.model;

public class PaymentErrorMsg {
    public int code;
    public String msg;
}
