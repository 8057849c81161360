/* Stand-in for Honor IAP's order request (see com.hihonor.iap.sdk.IapClient). */
package com.hihonor.iap.sdk.bean;

public class ProductOrderIntentReq {
    private int productType;
    private String productId;
    private String bizOrderNo;
    private String developerPayload;

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getBizOrderNo() {
        return bizOrderNo;
    }

    public void setBizOrderNo(String bizOrderNo) {
        this.bizOrderNo = bizOrderNo;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }
}
