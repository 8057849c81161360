/* Stand-in for HUAWEI IAP's owned purchases (see com.huawei.hms.iap.IapClient): purchase data and signatures, in step. */
package com.huawei.hms.iap.entity;

import java.util.ArrayList;
import java.util.List;

public class OwnedPurchasesResult {
    private final List<String> inAppPurchaseDataList = new ArrayList<String>();
    private final List<String> inAppSignature = new ArrayList<String>();

    public List<String> getInAppPurchaseDataList() {
        return inAppPurchaseDataList;
    }

    public List<String> getInAppSignature() {
        return inAppSignature;
    }
}
