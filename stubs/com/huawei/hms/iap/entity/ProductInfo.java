/* Stand-in for HUAWEI IAP's product (see com.huawei.hms.iap.IapClient). */
package com.huawei.hms.iap.entity;

public class ProductInfo {
    public String getSubGroupId() {
        return "group_1";
    }
}
