/* Stand-in for HUAWEI IAP's product query result (see com.huawei.hms.iap.IapClient): one product per id asked. */
package com.huawei.hms.iap.entity;

import java.util.ArrayList;
import java.util.List;

public class ProductInfoResult {
    private final List<ProductInfo> productInfoList = new ArrayList<ProductInfo>();

    public ProductInfoResult(List<String> productIds) {
        for (int i = 0; productIds != null && i < productIds.size(); i++) {
            productInfoList.add(new ProductInfo());
        }
    }

    public List<ProductInfo> getProductInfoList() {
        return productInfoList;
    }
}
