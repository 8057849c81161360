/* Stand-in for HUAWEI IAP's owned purchases query (see com.huawei.hms.iap.IapClient). */
package com.huawei.hms.iap.entity;

/**
 * Continuation token ignored; IAP pages with it.
 */
public class OwnedPurchasesReq {
    private int priceType;
    private String continuationToken;

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setContinuationToken(String continuationToken) {
        this.continuationToken = continuationToken;
    }
}
