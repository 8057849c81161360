/*
 * Stand-in for Honor IAP (a billing service, not rebuilt here). The environment is ready and every
 * product exists. The order intent fails with {@link #orderErrorCode} when a test sets one, else it
 * opens the cashier page; its intent names no app here, so the answer comes back only as a result
 * that a run hands the activity: the purchase it carries (see utils.IapUtil) is in state 0 only
 * when a test's own call has set paid, else unpaid.
 */
package com.hihonor.iap.sdk;

import android.content.Intent;

import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.bean.IsEnvReadyResult;
import com.hihonor.iap.sdk.bean.ProductInfoReq;
import com.hihonor.iap.sdk.bean.ProductInfoResult;
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq;
import com.hihonor.iap.sdk.bean.ProductOrderIntentResult;
import com.hihonor.iap.sdk.tasks.Task;

public class IapClient {
    /** For tests only: whether the cashier's purchase is paid. */
    public static boolean paid = false;
    /** For tests only: 0, or the code that fails the next order intents (e.g. 10406, an unconsumed earlier order). */
    public static int orderErrorCode;

    public Task<IsEnvReadyResult> checkEnvReady() {
        return new Task<IsEnvReadyResult>(new IsEnvReadyResult(), null);
    }

    public Task<ProductInfoResult> getProductInfo(ProductInfoReq req) {
        return new Task<ProductInfoResult>(new ProductInfoResult(), null);
    }

    public Task<ProductOrderIntentResult> createProductOrderIntent(ProductOrderIntentReq req) {
        if (orderErrorCode != 0) {
            return new Task<ProductOrderIntentResult>(null, new ApiException(orderErrorCode, "order intent failed"));
        }
        Intent cashier = new Intent("com.hihonor.iap.CASHIER")
                .putExtra("purchaseProductInfo", "{\"productId\":\"" + req.getProductId()
                        + "\",\"bizOrderNo\":\"" + req.getBizOrderNo() + "\",\"purchaseState\":" + (paid ? 0 : 1) + "}");
        return new Task<ProductOrderIntentResult>(new ProductOrderIntentResult(cashier), null);
    }
}
