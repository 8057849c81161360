/*
 * Stand-in for HUAWEI IAP (a billing service, not rebuilt here). The environment is ready unless a
 * run sets envErrorCode, and every product exists. Nothing is owned unless a test's own call sets
 * ownedProductId: a paid purchase of that product that was never consumed, which the owned
 * purchases answer until it is consumed, and which the cashier refuses to sell again (60051). The
 * cashier page (the resolution of createPurchaseIntent's status, see Status) answers a cancel
 * (return code 60000) unless a test's own call sets paid; then it answers a purchase in state 0.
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
    /**
     * For a run: the next isEnvReady fails with this status code (60050: no HUAWEI ID signed in,
     * 60055: the pay agreement not accepted) and opens its page, where the user signs in or
     * accepts; 0: ready.
     */
    public static int envErrorCode = 0;
    /** For tests only: the product of a paid, unconsumed consumable purchase; null: none. */
    public static String ownedProductId = null;

    public interface PriceType {
        int IN_APP_CONSUMABLE = 0;
        int IN_APP_NONCONSUMABLE = 1;
        int IN_APP_SUBSCRIPTION = 2;
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        if (envErrorCode != 0) {
            Status page = new Status(envErrorCode, new Intent("com.huawei.hms.iap.USER_ACTION").putExtra("returnCode", 0));
            envErrorCode = 0;
            return Task.forException(new IapApiException(page));
        }
        return Task.forResult(new IsEnvReadyResult());
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        return Task.forResult(new ProductInfoResult(req.getProductIds()));
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        OwnedPurchasesResult result = new OwnedPurchasesResult();
        if (ownedProductId != null && req.getPriceType() == PriceType.IN_APP_CONSUMABLE) {
            String token = "owned_" + ownedProductId;
            result.getInAppPurchaseDataList().add(purchase(ownedProductId, PriceType.IN_APP_CONSUMABLE, token, null));
            result.getInAppSignature().add("signature_" + token);
        }
        return Task.forResult(result);
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent cashier = new Intent("com.huawei.hms.iap.CASHIER");
        if (ownedProductId != null && ownedProductId.equals(req.getProductId())) {
            cashier.putExtra("returnCode", 60051).putExtra("errMsg", "product owned");
        } else if (paid) {
            String token = "token_" + System.nanoTime();
            cashier.putExtra("returnCode", 0)
                    .putExtra("inAppPurchaseData", purchase(req.getProductId(), req.getPriceType(), token, req.getDeveloperPayload()))
                    .putExtra("inAppDataSignature", "signature_" + token);
        } else {
            cashier.putExtra("returnCode", 60000).putExtra("errMsg", "user cancel");
        }
        return Task.forResult(new PurchaseIntentResult(new Status(0, cashier)));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        if (("owned_" + ownedProductId).equals(req.getPurchaseToken())) {
            ownedProductId = null;
        }
        return Task.forResult(new ConsumeOwnedPurchaseResult());
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        return new PurchaseResultInfo(data.getIntExtra("returnCode", -1), data.getStringExtra("errMsg"),
                data.getStringExtra("inAppPurchaseData"), data.getStringExtra("inAppDataSignature"));
    }

    /** The purchase data JSON of a paid purchase (state 0). */
    private static String purchase(String productId, int priceType, String token, String developerPayload) {
        try {
            return new JSONObject()
                    .put("productId", productId)
                    .put("kind", priceType)
                    .put("purchaseState", 0)
                    .put("subIsvalid", priceType == PriceType.IN_APP_SUBSCRIPTION)
                    .put("purchaseToken", token)
                    .put("developerPayload", developerPayload)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
