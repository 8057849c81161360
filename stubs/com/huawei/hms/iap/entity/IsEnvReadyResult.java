/* Stand-in for HUAWEI IAP's environment check result (see com.huawei.hms.iap.IapClient). */
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
}
