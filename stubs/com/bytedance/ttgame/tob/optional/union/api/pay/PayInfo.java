/*
 * Stand-in for the GameBase union SDK (com.bytedance.ttgame.tob, a sign-in and billing service, not rebuilt here): an order (amount in cents).
 */
package com.bytedance.ttgame.tob.optional.union.api.pay;

/**
 * Setters store an order's eight fields, and toString is the only way to read them back, printing
 * each one on a single line.
 */
public class PayInfo {
    private int amountInCent;
    private String callbackUrl;
    private String cpOrderId;
    private String extraInfo;
    private String productDesc;
    private String productId;
    private String productName;
    private String sdkOpenId;

    public void setAmountInCent(int v) { amountInCent = v; }
    public void setCallbackUrl(String v) { callbackUrl = v; }
    public void setCpOrderId(String v) { cpOrderId = v; }
    public void setExtraInfo(String v) { extraInfo = v; }
    public void setProductDesc(String v) { productDesc = v; }
    public void setProductId(String v) { productId = v; }
    public void setProductName(String v) { productName = v; }
    public void setSdkOpenId(String v) { sdkOpenId = v; }

    @Override
    public String toString() {
        return "PayInfo{order=" + cpOrderId + ", product=" + productId + "/" + productName + "/" + productDesc
                + ", amountInCent=" + amountInCent + ", callbackUrl=" + callbackUrl + ", extraInfo=" + extraInfo
                + ", sdkOpenId=" + sdkOpenId + "}";
    }
}
