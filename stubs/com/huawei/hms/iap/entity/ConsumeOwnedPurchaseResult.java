/* Stand-in for HUAWEI IAP's consume result (see com.huawei.hms.iap.IapClient). */
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
}
