/*
 * Stand-in for HUAWEI IAP (a billing service, not rebuilt here). The environment is ready, every
 * product exists and nothing is owned. The cashier page (the resolution of createPurchaseIntent's
 * status, see Status) answers a cancel (return code 60000) unless a test's own call sets paid; then
 * it answers a purchase in state 0.
 */
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class IapClient {
    /** For tests only: whether the cashier answers paid. */
    public static boolean paid = false;

    public interface PriceType {
        int IN_APP_CONSUMABLE = 0;
        int IN_APP_NONCONSUMABLE = 1;
        int IN_APP_SUBSCRIPTION = 2;
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        return Task.forResult(new IsEnvReadyResult());
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        return Task.forResult(new ProductInfoResult(req.getProductIds()));
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        return Task.forResult(new OwnedPurchasesResult());
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent cashier = new Intent("com.huawei.hms.iap.CASHIER");
        if (paid) {
            try {
                JSONObject data = new JSONObject()
                        .put("productId", req.getProductId())
                        .put("kind", req.getPriceType())
                        .put("purchaseState", 0)
                        .put("subIsvalid", req.getPriceType() == PriceType.IN_APP_SUBSCRIPTION)
                        .put("purchaseToken", "token_" + System.nanoTime())
                        .put("developerPayload", req.getDeveloperPayload());
                cashier.putExtra("returnCode", 0)
                        .putExtra("inAppPurchaseData", data.toString())
                        .putExtra("inAppDataSignature", "signature_" + data.getString("purchaseToken"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        } else {
            cashier.putExtra("returnCode", 60000).putExtra("errMsg", "user cancel");
        }
        return Task.forResult(new PurchaseIntentResult(new Status(0, cashier)));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        return Task.forResult(new ConsumeOwnedPurchaseResult());
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        return new PurchaseResultInfo(data.getIntExtra("returnCode", -1), data.getStringExtra("errMsg"),
                data.getStringExtra("inAppPurchaseData"), data.getStringExtra("inAppDataSignature"));
    }
}
