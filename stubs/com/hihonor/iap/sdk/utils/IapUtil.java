/* Stand-in for Honor IAP's result parser: the cashier result's purchase JSON, or null without one. */
package com.hihonor.iap.sdk.utils;

import android.content.Intent;

import com.hihonor.iap.sdk.bean.PurchaseResultInfo;

public final class IapUtil {
    private IapUtil() {
    }

    public static PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        String info = data == null ? null : data.getStringExtra("purchaseProductInfo");
        return info == null ? null : new PurchaseResultInfo(info);
    }
}
