/*
 * Wraps the Huawei IAP calls the channel needs. Most public methods log under the PAY mode, fill
 * the matching request object from their arguments and pass the returned Task to forward, which
 * sends success to the callback's onSuccess and any exception to onFailure. The helper keeps no
 * state, so the caller supplies the IapClient on every call. startResolution works differently: it
 * runs synchronously and opens the page a Status carries, and that page's outcome comes back later
 * through the activity. consumeOwnedPurchase takes no callback, so its outcome shows only in the
 * log.
 */
package cn.draritro.gamesdk.channel.impl.huawei;

import android.app.Activity;
import android.content.IntentSender;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * Static wrappers around the Huawei IAP client: each builds the request, runs the task and hands
 * its result or exception to the given ResultCallback.
 */
public class IapHelper {

    /**
     * 检测IAP环境是否可用
     */
    public static void isEnvReady(IapClient iapClient, ResultCallback<IsEnvReadyResult> resultCallback) {
        K3Logger.d(K3LogMode.PAY, "isEnvReady");
        forward(iapClient.isEnvReady(), resultCallback);
    }

    /**
     * 查询一个商品的信息
     */
    public static void obtainProductInfo(IapClient iapClient, String productId, int priceType, ResultCallback<ProductInfoResult> resultCallback) {
        K3Logger.d(K3LogMode.PAY, "obtainProductInfo " + productId + " priceType=" + priceType);
        // The request takes a list of ids, so this method always sends a one-element list; asking
        // for several products means several calls.
        List<String> productIds = new ArrayList<String>();
        productIds.add(productId);
        ProductInfoReq req = new ProductInfoReq();
        req.setPriceType(priceType);
        req.setProductIds(productIds);
        forward(iapClient.obtainProductInfo(req), resultCallback);
    }

    /**
     * 查询用户已拥有的商品，continuationToken为null时查询第一页
     */
    public static void obtainOwnedPurchases(IapClient iapClient, int priceType, String continuationToken, ResultCallback<OwnedPurchasesResult> resultCallback) {
        K3Logger.d(K3LogMode.PAY, "obtainOwnedPurchases priceType=" + priceType);
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(priceType);
        // The token is passed through unchanged, null included; to read later pages the caller
        // calls again with a token taken from an earlier result.
        req.setContinuationToken(continuationToken);
        forward(iapClient.obtainOwnedPurchases(req), resultCallback);
    }

    /**
     * 创建购买Intent，developerPayload随订单透传
     */
    public static void createPurchaseIntent(IapClient iapClient, String productId, int priceType, String developerPayload, ResultCallback<PurchaseIntentResult> resultCallback) {
        K3Logger.d(K3LogMode.PAY, "createPurchaseIntent " + productId + " priceType=" + priceType);
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(productId);
        req.setPriceType(priceType);
        req.setDeveloperPayload(developerPayload);
        forward(iapClient.createPurchaseIntent(req), resultCallback);
    }

    /**
     * Opens the page the status carries (cashier, sign-in or agreement). Its result comes back
     * through the activity's onActivityResult under requestCode.
     *
     * @return false when the status has no page or it cannot be opened
     */
    public static boolean startResolution(Activity activity, Status status, int requestCode) {
        // Returns false before touching the activity when there is nothing to open, so the caller
        // can report failure at once instead of waiting for an activity result that never arrives.
        if (activity == null || status == null || !status.hasResolution()) {
            K3Logger.d(K3LogMode.PAY, "startResolution. no resolution");
            return false;
        }
        try {
            status.startResolutionForResult(activity, requestCode);
            // True means only that the page was launched, not that the user paid or signed in.
            return true;
        } catch (IntentSender.SendIntentException e) {
            K3Logger.e(K3LogMode.PAY, "startResolution fail. " + e.getMessage());
            return false;
        }
    }

    /**
     * 消耗商品，结果只记录日志
     */
    public static void consumeOwnedPurchase(IapClient iapClient, String purchaseToken) {
        K3Logger.d(K3LogMode.PAY, "consumeOwnedPurchase");
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(purchaseToken);
        // The outcome is not reported to the caller, so a failed consume leaves the purchase
        // unconsumed and nothing outside the log notices.
        iapClient.consumeOwnedPurchase(req).addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                K3Logger.d(K3LogMode.PAY, "consumeOwnedPurchase -> onSuccess");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                K3Logger.e(K3LogMode.PAY, "consumeOwnedPurchase -> onFailure. " + e.getMessage());
            }
        });
    }

    /**
     * Generic bridge from a Huawei Task to a ResultCallback. T ties the task's result type to the
     * callback's, and both listeners are registered so a completed task reaches one of onSuccess
     * or onFailure. resultCallback is final so the anonymous listeners can capture it.
     */
    private static <T> void forward(Task<T> task, final ResultCallback<T> resultCallback) {
        task.addOnSuccessListener(new OnSuccessListener<T>() {
            @Override
            public void onSuccess(T result) {
                resultCallback.onSuccess(result);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                resultCallback.onFailure(e);
            }
        });
    }
}
