/* Stand-in for Honor IAP's product query (see com.hihonor.iap.sdk.IapClient). */
package com.hihonor.iap.sdk.bean;

import java.util.List;

public class ProductInfoReq {
    private int productType;
    private List<String> productIds;

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setProductIds(List<String> productIds) {
        this.productIds = productIds;
    }
}
