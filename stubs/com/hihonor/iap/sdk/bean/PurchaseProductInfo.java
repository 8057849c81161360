/* Stand-in for Honor IAP's purchase, filled from its JSON by JsonUtil (see com.hihonor.iap.sdk.IapClient). */
package com.hihonor.iap.sdk.bean;

public class PurchaseProductInfo {
    private int purchaseState = -1;

    public int getPurchaseState() {
        return purchaseState;
    }
}
