/*
 * Stand-in for the RocketCn SDK (com.bytedance.ugame.rocketapi, a sign-in and billing service, not rebuilt here): an order (amount in cents); RocketCn logs it on pay.
 */
package com.bytedance.ugame.rocketapi.pay;

public class UnionPayInfo {
    public int amount;
    public String callbackUrl;
    public String cpOrderId;
    public String extraInfo;
    public String productDesc;
    public String productId;
    public String productName;
    public String sdkOpenId;

    @Override
    public String toString() {
        return "UnionPayInfo{cpOrderId=" + cpOrderId + ", amount=" + amount + ", product=" + productId + "/" + productName
                + "/" + productDesc + ", extraInfo=" + extraInfo + ", callbackUrl=" + callbackUrl + ", sdkOpenId=" + sdkOpenId + "}";
    }
}
