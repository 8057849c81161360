/* Stand-in for the qingsdk game SDK's PaymentCallbackInfo, used only by the unused ZhijinChannel$4. */
package com.qingsdk.gamesdk.model;

public class PaymentCallbackInfo {
}
