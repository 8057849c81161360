/* Stand-in for the qingsdk game SDK's PaymentErrorMsg, used only by the unused ZhijinChannel$4. */
package com.qingsdk.gamesdk.model;

public class PaymentErrorMsg {
    public int code;
    public String msg;
}
