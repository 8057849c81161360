/* Stand-in for HUAWEI IAP's product query (see com.huawei.hms.iap.IapClient). */
package com.huawei.hms.iap.entity;

import java.util.List;

/**
 * Price type ignored; IAP queries by it.
 */
public class ProductInfoReq {
    private int priceType;
    private List<String> productIds;

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public List<String> getProductIds() {
        return productIds;
    }

    public void setProductIds(List<String> productIds) {
        this.productIds = productIds;
    }
}
