/*
 * Runs the Huawei channel's login, payment and forum flows as static methods over static fields,
 * so each login or pay call replaces what the previous one stored. Login moves from silent
 * sign-in, or the sign-in screen whose result returns through handleActivityResult under 2001,
 * into loadPlayer, reportGameStart and fetchPlayerExtraInfo. Payment moves through the IAP
 * environment check, the product lookup, a duplicate check for subscriptions and launchPurchase,
 * whose result returns under 3000 or 3001. A paid consumable is reported through fuseResponse by
 * sendOrderNotice and is consumed only once that succeeds.
 */
package cn.draritro.gamesdk.channel.impl.huawei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.component.tools.network.volley.K3ResultInfo;
import cn.draritro.component.tools.thread.K3MainThreadExecutor;
import cn.draritro.component.tools.view.dialog.K3CircleProgressLoadingDialog;
import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.inter.IFuseResponse;
import cn.draritro.gamesdk.base.inter.IResponse;

import com.huawei.game.dev.gdp.android.sdk.api.bean.Response;
import com.huawei.game.dev.gdp.android.sdk.api.forum.OpenForumCallback;
import com.huawei.game.dev.gdp.android.sdk.api.forum.OpenForumManager;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.result.AccountAuthResult;
import com.huawei.hms.support.account.result.AuthAccount;

import org.json.JSONObject;

public class HuaweiSdkHelper {
    /**
     * At most one loading dialog is kept. showLoadingDialog returns while it is showing and
     * dismissLoadingDialog clears it, so notice retries never stack dialogs.
     */
    private static K3CircleProgressLoadingDialog loadingDialog = null;
    /**
     * Set from outside this class. initHms uses it to exit the game and sendOrderNotice to post
     * orders; queryConsumptionPurchases does nothing while it is null.
     */
    public static IFuseResponse fuseResponse = null;
    /**
     * Replaced by each login call. Each later step of the login chain reports to whichever
     * callback is stored when that step finishes.
     */
    private static IResponse<Player> loginCallback = null;
    /**
     * Replaced by each pay call, so the outcome of an earlier unfinished purchase goes to the
     * latest callback.
     */
    private static IResponse<String> payCallback = null;
    /**
     * playersClient and player are filled by loadPlayer during login and read by reportPlayerInfo;
     * both stay null until a login reaches that point.
     */
    private static PlayersClient playersClient = null;
    private static Player player = null;
    /**
     * Kept so that request 4005 can repeat pay with the same charge.
     */
    private static KKKGameChargeInfo chargeInfo = null;
    /**
     * Created on first need, then shared by pay, queryConsumptionPurchases and the consume step in
     * sendOrderNotice.
     */
    private static IapClient iapClient = null;
    /**
     * Empty until a begin event succeeds, then overwritten by each later success.
     */
    private static String gameBeginTransactionId = "";
    /**
     * Stays -1 until fetchPlayerExtraInfo stores 1, 0 or -1; together with authPassed it decides
     * isUserVerified.
     */
    public static int authStatus = -1;
    /**
     * Written only by checkAuthStatus; stays false if its forum call fails or never runs.
     */
    public static boolean authPassed = false;

    public static JSONObject getHmsConfig(Context context) {
        return HuaweiInitHelper.getHuaweiExtAdInfo(context);
    }

    public static AppUpdateClient getAppUpdateClient(Activity activity) {
        return HuaweiInitHelper.checkUpdate(activity);
    }

    /**
     * Acts on the state from initSdk. State 0 reports success. State 1 calls initSdk again with
     * this same callback object, so retries continue while 1 comes back. State 2 asks fuseResponse
     * to exit the game. Other states return without calling callback, and a failure reports -1.
     */
    public static void initHms(final Activity activity, final IResponse<String> callback) {
        HuaweiInitHelper.initSdk(activity, new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer state) {
                if (state == 0) {
                    if (callback != null) {
                        callback.onResponse(0, "华为HMS初始化成功", "");
                    }
                } else if (state == 1) {
                    HuaweiInitHelper.initSdk(activity, this);
                } else if (state == 2) {
                    // 未成年防沉迷需及时退出游戏
                    if (fuseResponse != null) {
                        fuseResponse.onExit(0, "华为未成年人防沉迷退出游戏");
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onResponse(-1, "华为HMS初始化失败", "");
                }
            }
        });
    }

    /**
     * Stores the Boolean from HuaweiInitHelper.initForum in authPassed; a failure keeps the
     * previous value.
     */
    public static void checkAuthStatus(final Activity activity) {
        HuaweiInitHelper.initForum(activity, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                authPassed = result;
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /**
     * Stores callback first because every later step reports through loginCallback. Silent sign-in
     * success goes straight to loadPlayer. On failure the sign-in screen opens, and the chain
     * resumes only when the host passes request 2001 to handleActivityResult.
     */
    public static void login(final Activity activity, IResponse<Player> callback) {
        loginCallback = callback;
        HuaweiGameHelper.silentSignIn(activity, new ResultCallback<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount result) {
                loadPlayer(activity);
            }

            @Override
            public void onFailure(Exception e) {
                HuaweiGameHelper.signIn(activity, 2001);
            }
        });
    }

    /**
     * Handles request 2001. A null intent, an empty HUAWEIID_SIGNIN_RESULT extra or unparsable
     * JSON each end with a toast and -1. A parsed status code of 0 continues into loadPlayer as
     * silent sign-in does; any other code reports -1 with that code in the message.
     */
    private static void handleLoginResult(Activity activity, Intent data) {
        K3Logger.d(K3LogMode.LOGIN_REGISTER, "loginCallback");
        if (data == null) {
            K3Logger.d(K3LogMode.LOGIN_REGISTER, "loginCallback. intent is null");
            K3ToastUtils.showLong(activity, "授权失败，华为SDK返回登录数据data为空");
            if (loginCallback != null) {
                loginCallback.onResponse(-1, "渠道登录失败，华为SDK返回登录数据data为空", null);
            }
            return;
        }
        String signInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
        if (TextUtils.isEmpty(signInResult)) {
            K3Logger.d(K3LogMode.LOGIN_REGISTER, "loginCallback. HUAWEIID_SIGNIN_RESULT is empty");
            K3ToastUtils.showLong(activity, "渠道登录失败，华为SDK返回登录数据HUAWEIID_SIGNIN_RESULT为空");
            if (loginCallback != null) {
                loginCallback.onResponse(-1, "渠道登录失败，华为SDK返回登录数据HUAWEIID_SIGNIN_RESULT为空", null);
            }
            return;
        }
        try {
            // json to AccountAuthResult
            AccountAuthResult r = new AccountAuthResult().fromJson(signInResult);
            if (r.getStatus().getStatusCode() == 0) {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "loginCallback success. result:" + r.toJson());
                loadPlayer(activity);
            } else {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "loginCallback failed: " + r.getStatus().getStatusCode());
                if (loginCallback != null) {
                    loginCallback.onResponse(-1, "渠道登录失败，StatusCode：" + r.getStatus().getStatusCode(), null);
                }
            }
        } catch (Exception e) {
            K3Logger.d(K3LogMode.LOGIN_REGISTER, "loginCallback. Failed to convert json from signInResult.");
            K3ToastUtils.showLong(activity, "渠道登录失败，解析HUAWEIID_SIGNIN_RESULT数据异常");
            if (loginCallback != null) {
                loginCallback.onResponse(-1, "渠道登录失败，解析HUAWEIID_SIGNIN_RESULT数据异常", null);
            }
        }
    }

    private static void loadPlayer(Activity activity) {
        // The static playersClient takes getGamePlayer's return value, which is null when activity
        // is null; onSuccess then passes that field with the loaded player to reportGameStart.
        playersClient = HuaweiGameHelper.getGamePlayer(activity, new ResultCallback<Player>() {
            @Override
            public void onSuccess(Player result) {
                player = result;
                reportGameStart(playersClient, player);
            }

            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    int statusCode = ((ApiException) e).getStatusCode();
                    // These two status codes report 1 instead of -1, with a message telling the
                    // caller to call init again. Any other ApiException code, or any other
                    // exception, reports -1.
                    if (7400 == statusCode || 7018 == statusCode) {
                        if (loginCallback != null) {
                            loginCallback.onResponse(1, "初始化失败，需要继续调用init接口", null);
                        }
                    } else {
                        if (loginCallback != null) {
                            loginCallback.onResponse(-1, "渠道登录失败，获取玩家信息失败", null);
                        }
                    }
                } else if (loginCallback != null) {
                    loginCallback.onResponse(-1, "渠道登录失败，获取玩家信息失败", null);
                }
            }
        });
    }

    /**
     * 华为上报游戏开始事件
     */
    private static void reportGameStart(final PlayersClient client, final Player gamePlayer) {
        HuaweiGameHelper.submitGameBegin(client, gamePlayer, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The transaction id is kept for reportPlayerInfo, which passes it to submitGameEnd,
                // and for the 7022 fallback below.
                gameBeginTransactionId = result;
                fetchPlayerExtraInfo(client, gamePlayer, result);
            }

            @Override
            public void onFailure(Exception e) {
                // On status 7022 the fallback id is still the empty string if no begin event has
                // succeeded yet; any other failure ends the login with -1.
                if (e instanceof ApiException) {
                    int code = ((ApiException) e).getStatusCode();
                    // For status 7022 the id from the previous successful report is reused so
                    // login can still finish.
                    if (code == 7022) {
                        // 上报过于频繁时沿用上次的结果继续
                        fetchPlayerExtraInfo(client, gamePlayer, gameBeginTransactionId);
                    } else {
                        if (loginCallback != null) {
                            loginCallback.onResponse(-1, "渠道登录失败，上报游戏开始事件失败", null);
                        }
                    }
                } else if (loginCallback != null) {
                    loginCallback.onResponse(-1, "渠道登录失败，上报游戏开始事件失败", null);
                }
            }
        });
    }

    /**
     * 华为获取玩家额外信息
     */
    private static void fetchPlayerExtraInfo(PlayersClient client, final Player gamePlayer, final String transactionId) {
        // authStatus is stored before reporting, and login succeeds with the player whatever that
        // status is. Only a failed extra-info request ends the login with -1.
        HuaweiGameHelper.getPlayerExtraInfo(client, transactionId, new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                authStatus = result;
                if (loginCallback != null) {
                    loginCallback.onResponse(0, "渠道登录成功", gamePlayer);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (loginCallback != null) {
                    loginCallback.onResponse(-1, "渠道登录失败，获取玩家额外信息", null);
                }
            }
        });
    }

    public static void reportPlayerInfo() {
        // Uses the client, player and transaction id saved during login, so it only has them after
        // login has passed through reportGameStart.
        HuaweiGameHelper.submitGameEnd(playersClient, player, gameBeginTransactionId);
    }

    /**
     * Stores the charge and callback in static fields, then lazily creates the shared IAP client.
     * The purchase continues only once isEnvReady succeeds with a non-null result.
     */
    public static void pay(final Activity activity, final KKKGameChargeInfo chargeInfo, IResponse<String> callback) {
        HuaweiSdkHelper.chargeInfo = chargeInfo;
        HuaweiSdkHelper.payCallback = callback;
        if (iapClient == null) {
            iapClient = Iap.getIapClient(activity);
        }
        IapHelper.isEnvReady(iapClient, new ResultCallback<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                if (result != null) {
                    K3Logger.d(K3LogMode.PAY, "支持华为IAP支付服务");
                    checkProductThenPurchase(activity, iapClient, chargeInfo);
                }
            }

            @Override
            public void onFailure(Exception e) {
                K3Logger.d(K3LogMode.PAY, "不支持华为IAP支付服务");
                // payCallback hears of the failure only when ErrorReporter.handleException returns
                // false; the product lookup and purchase-intent failures below follow the same
                // rule.
                if (!ErrorReporter.handleException(activity, e) && payCallback != null) {
                    payCallback.onResponse(-1, "不支持华为IAP支付服务", null);
                }
            }
        });
    }

    private static void checkProductThenPurchase(final Activity activity, final IapClient iapClient, final KKKGameChargeInfo chargeInfo) {
        if (activity == null || iapClient == null || chargeInfo == null) {
            return;
        }
        // Needs a non-empty product list. Subscriptions go through the duplicate check with the
        // first product's subscription group id; every other price type goes straight to
        // launchPurchase.
        IapHelper.obtainProductInfo(iapClient, chargeInfo.getProductId(), chargeInfo.getPriceType(), new ResultCallback<ProductInfoResult>() {
            @Override
            public void onSuccess(ProductInfoResult result) {
                if (result != null && result.getProductInfoList() != null && result.getProductInfoList().size() > 0) {
                    // 订阅是否重复订阅判断
                    if (chargeInfo.getPriceType() == IapClient.PriceType.IN_APP_SUBSCRIPTION) {
                        String groupId = result.getProductInfoList().get(0).getSubGroupId();
                        K3Logger.d(K3LogMode.PAY, "当前商品订阅组ID：" + groupId);
                        checkSubscriptionDuplicate(activity, iapClient, chargeInfo, groupId);
                    } else {
                        launchPurchase(activity, iapClient, chargeInfo);
                    }
                } else {
                    K3Logger.d(K3LogMode.PAY, "获取商品信息失败" + "，productId=" + chargeInfo.getProductId() + "，priceType=" + chargeInfo.getPriceType());
                    if (payCallback != null) {
                        payCallback.onResponse(-1, "获取商品信息失败", null);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                K3Logger.d(K3LogMode.PAY, "获取商品信息失败" + "，productId=" + chargeInfo.getProductId() + "，priceType=" + chargeInfo.getPriceType());
                if (!ErrorReporter.handleException(activity, e) && payCallback != null) {
                    payCallback.onResponse(-1, "获取商品信息失败", null);
                }
            }
        });
    }

    /**
     * 检测同一订阅组内是否已有有效订阅，防止用户对同一组的商品重复订阅
     */
    private static void checkSubscriptionDuplicate(final Activity activity, final IapClient iapClient, final KKKGameChargeInfo chargeInfo, final String subGroupId) {
        // Checks each valid owned subscription in the same group. With a valid subscription to A
        // in group G, buying A sets isDuplicate and is refused. Buying B in G is refused at once
        // as a same-group conflict. If A is no longer valid, nothing matches and launchPurchase
        // runs.
        if (activity == null || iapClient == null || chargeInfo == null) {
            return;
        }
        IapHelper.obtainOwnedPurchases(iapClient, IapClient.PriceType.IN_APP_SUBSCRIPTION, null, new ResultCallback<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                boolean isDuplicate = false;
                if (result != null && result.getInAppPurchaseDataList() != null) {
                    // 判断订阅是否重复
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        // An entry that cannot be parsed is logged and skipped, so it never blocks
                        // the purchase.
                        try {
                            K3Logger.d(K3LogMode.PAY, "querySubscriptionPurchases：" + result.getInAppPurchaseDataList().get(i));
                            InAppPurchaseData data = new InAppPurchaseData(result.getInAppPurchaseDataList().get(i));
                            if (data.isSubValid() && TextUtils.equals(subGroupId, data.getProductGroup())) {
                                // 同一商品，也是当前订阅状态
                                if (TextUtils.equals(chargeInfo.getProductId(), data.getProductId())) {
                                    isDuplicate = true;
                                    // Breaks instead of reporting here, so the refusal is reported
                                    // once after the loop.
                                    break;
                                } else {
                                    // 同组不同商品，不支持同时订阅
                                    K3Logger.d(K3LogMode.PAY, "querySubscriptionPurchases不支持同组商品同时订阅");
                                    K3ToastUtils.showLong(activity, "不支持同组商品同时订阅");
                                    if (payCallback != null) {
                                        payCallback.onResponse(-1, "不支持同组商品同时订阅", null);
                                    }
                                    // Returns from onSuccess, so neither the duplicate report nor
                                    // launchPurchase runs.
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            K3Logger.d(K3LogMode.PAY, "querySubscriptionPurchases异常，" + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }
                if (isDuplicate) {
                    // 已订阅有效
                    K3Logger.d(K3LogMode.PAY, "当前商品已订阅有效，不允许重复订阅");
                    K3ToastUtils.showLong(activity, "当前商品已订阅有效，不允许重复订阅");
                    if (payCallback != null) {
                        payCallback.onResponse(-1, "当前商品已订阅有效，不允许重复订阅", null);
                    }
                } else {
                    launchPurchase(activity, iapClient, chargeInfo);
                }
            }

            @Override
            public void onFailure(Exception e) {
                K3Logger.d(K3LogMode.PAY, "querySubscriptionPurchases失败，" + e.getMessage());
                if (payCallback != null) {
                    payCallback.onResponse(-1, "查询已订阅商品信息失败", null);
                }
            }
        });
    }

    private static void launchPurchase(final Activity activity, final IapClient iapClient, final KKKGameChargeInfo chargeInfo) {
        if (activity == null || iapClient == null || chargeInfo == null) {
            return;
        }
        IapHelper.createPurchaseIntent(iapClient, chargeInfo.getProductId(), chargeInfo.getPriceType(), chargeInfo.getCallBackInfo(), new ResultCallback<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                if (result == null) {
                    K3Logger.d(K3LogMode.PAY, "createPurchaseIntent -> result is null");
                    if (payCallback != null) {
                        payCallback.onResponse(-1, "获取购买Intent失败", null);
                    }
                } else {
                    // 拉起收银台
                    int reqCode = chargeInfo.getPriceType() == IapClient.PriceType.IN_APP_SUBSCRIPTION ? 3001 : 3000;
                    // The request code is 3001 for subscriptions and 3000 otherwise, matching the
                    // cases in handleActivityResult that lead to handleSubscriptionCallback and
                    // handleConsumptionCallback. If startResolution returns false, the cashier did
                    // not open, which is reported as -1.
                    if (!IapHelper.startResolution(activity, result.getStatus(), reqCode)) {
                        if (payCallback != null) {
                            payCallback.onResponse(-1, "拉起Iap收银台失败", null);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                K3Logger.d(K3LogMode.PAY, "拉起Iap收银台失败" + "，productId=" + chargeInfo.getProductId() + "，priceType=" + chargeInfo.getPriceType());
                if (!ErrorReporter.handleException(activity, e) && payCallback != null) {
                    payCallback.onResponse(-1, "拉起Iap收银台失败", null);
                }
            }
        });
    }

    /**
     * Handles request 3000. Return code 0 with purchase state 0 starts a delivery notice with no
     * delay, retry count 0, callback and dialog on, and no repair flag. Any other purchase state
     * reports that the user did not pay, and 60000 reports a cancel.
     */
    private static void handleConsumptionCallback(Activity activity, Intent data) {
        K3Logger.d("buyConsumptionCallback");
        if (data == null) {
            K3Logger.d("buyConsumptionCallback. data=null");
            if (payCallback != null) {
                payCallback.onResponse(-1, "购买回调数据为空", null);
            }
            return;
        }
        IapClient iapClient = Iap.getIapClient(activity);
        PurchaseResultInfo purchaseResultInfo = iapClient.parsePurchaseResultInfoFromIntent(data);
        K3Logger.d("buyConsumptionCallback -> returnCode=" + purchaseResultInfo.getReturnCode());
        switch (purchaseResultInfo.getReturnCode()) {
            case 0:
                K3Logger.d(K3LogMode.PAY, "buyConsumptionCallback -> 支付成功，通知融合服务端发货");
                try {
                    InAppPurchaseData inAppPurchaseData = new InAppPurchaseData(purchaseResultInfo.getInAppPurchaseData());
                    if (inAppPurchaseData.getPurchaseState() == 0) {
                        // 发起订单通知
                        sendOrderNotice(activity, purchaseResultInfo.getInAppPurchaseData(), purchaseResultInfo.getInAppDataSignature(), inAppPurchaseData.getPurchaseToken(), inAppPurchaseData.getDeveloperPayload(),
                                0, 0, true, true, false);
                    } else {
                        K3Logger.d(K3LogMode.PAY, "buyConsumptionCallback -> 用户未支付");
                        if (payCallback != null) {
                            payCallback.onResponse(-1, "用户未支付", null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    K3Logger.d(K3LogMode.PAY, "buyConsumptionCallback -> 回调数据解析异常. msg=" + e.getMessage());
                    if (payCallback != null) {
                        payCallback.onResponse(-1, "回调数据解析异常", null);
                    }
                }
                break;
            case 60000:
                K3Logger.d(K3LogMode.PAY, "buyConsumptionCallback -> 取消支付");
                if (payCallback != null) {
                    payCallback.onResponse(-1, "取消支付", null);
                }
                break;
            case -1:
            case 1:
            // These codes hand the purchase to queryConsumptionPurchases. If the purchase data
            // cannot be parsed, productId stays null, and then every unconsumed item in state 0
            // gets its own notice rather than only the matching one.
            case 60051:
                // 存在已购买未消耗的商品，需要查询补单
                K3Logger.d(K3LogMode.PAY, "buyConsumptionCallback -> 存在未消耗的订单，检查补单...");
                String productId = null;
                try {
                    InAppPurchaseData inAppPurchaseData = new InAppPurchaseData(purchaseResultInfo.getInAppPurchaseData());
                    productId = inAppPurchaseData.getProductId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                queryConsumptionPurchases(activity, productId, true, true);
                break;
            default:
                if (payCallback != null) {
                    payCallback.onResponse(-1, null, null);
                }
                break;
        }
    }

    /**
     * Posts data and signature to the fuse method orderNoticeWithResult on the main thread after
     * delay ms. A null activity or an empty data, signature or token ends the call with nothing
     * reported. isCallback decides whether payCallback hears the outcome, isLoading whether the
     * dialog shows, and isRepairOrder which dialog text is used.
     */
    private static void sendOrderNotice(final Activity activity, final String data, final String signature, final String purchaseToken,
                                        final String developerPayload, long delay, final int delayCount, final boolean isCallback,
                                        final boolean isLoading, final boolean isRepairOrder) {
        if (activity == null || TextUtils.isEmpty(data) || TextUtils.isEmpty(signature) || TextUtils.isEmpty(purchaseToken)) {
            return;
        }
        K3MainThreadExecutor.executeDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject params = new JSONObject();
                    params.put("data", data);
                    params.put("signature", signature);
                    if (isLoading) {
                        showLoadingDialog(activity, isRepairOrder);
                    }
                    fuseResponse.invokeFuseMethod(activity, "orderNoticeWithResult", params, new K3RequestCallback() {
                        @Override
                        public void onResponse(K3ResultInfo k3ResultInfo) {
                            // The purchase is consumed only after a code 0 reply, so a purchase
                            // whose notice failed stays owned and queryConsumptionPurchases can
                            // find it again.
                            if (k3ResultInfo.code == 0) {
                                if (isLoading) {
                                    dismissLoadingDialog();
                                }
                                K3Logger.d(K3LogMode.PAY, "orderNotice -> 发货成功，" + developerPayload);
                                if (iapClient == null) {
                                    iapClient = Iap.getIapClient(activity);
                                }
                                // 发货成功后消耗华为订单
                                IapHelper.consumeOwnedPurchase(iapClient, purchaseToken);
                                if (isCallback && payCallback != null) {
                                    payCallback.onResponse(0, "购买成功", null);
                                }
                            } else {
                                // Failures at delayCount 0, 1 and 2 each schedule another notice
                                // 5000 ms later with the count plus one, and the failure at 3
                                // stops. That makes up to four notices, the last about 15 s after
                                // the first, with one dialog kept throughout.
                                if (delayCount < 3) {
                                    // 延时5秒后再次通知融合订单通知接口，最多重试3次
                                    K3Logger.d(K3LogMode.PAY, "orderNotice -> 发货失败，" + developerPayload + "，第" + (delayCount + 1) + "次重试");
                                    sendOrderNotice(activity, data, signature, purchaseToken, developerPayload, 5000, delayCount + 1,
                                            isCallback, isLoading, isRepairOrder);
                                } else {
                                    if (isLoading) {
                                        dismissLoadingDialog();
                                    }
                                    K3Logger.d(K3LogMode.PAY, "orderNotice -> 发货失败，" + developerPayload + "，不再重试");
                                    if (isCallback && payCallback != null) {
                                        payCallback.onResponse(-1, "发货失败", null);
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // Reached when building params or calling invokeFuseMethod throws. The dialog
                    // is closed, and payCallback gets -1 without a retry when isCallback is set.
                    if (isLoading) {
                        dismissLoadingDialog();
                    }
                    e.printStackTrace();
                    K3Logger.d(K3LogMode.PAY, "orderNotice -> 数据解析异常. msg=" + e.getMessage());
                    if (isCallback && payCallback != null) {
                        payCallback.onResponse(-1, "数据解析异常", null);
                    }
                }
            }
        }, delay);
    }

    /**
     * Handles request 3001 after RESULT_OK. A valid subscription is reported as success directly,
     * with no delivery notice and no consume step.
     */
    private static void handleSubscriptionCallback(Activity activity, Intent data) {
        K3Logger.d(K3LogMode.PAY, "buySubscriptionCallback");
        if (data == null) {
            K3Logger.d(K3LogMode.PAY, "buySubscriptionCallback. data=null");
            if (payCallback != null) {
                payCallback.onResponse(-1, "回调数据为空", null);
            }
            return;
        }
        IapClient iapClient = Iap.getIapClient(activity);
        PurchaseResultInfo purchaseResultInfo = iapClient.parsePurchaseResultInfoFromIntent(data);
        if (purchaseResultInfo == null) {
            K3Logger.d(K3LogMode.PAY, "buySubscriptionCallback. PurchaseResultInfo is null");
            if (payCallback != null) {
                payCallback.onResponse(-1, "回调购买数据为空", null);
            }
            return;
        }
        int returnCode = purchaseResultInfo.getReturnCode();
        K3Logger.d(K3LogMode.PAY, "buySubscriptionCallback. returnCode：" + returnCode + "，errMsg：" + purchaseResultInfo.getErrMsg());
        switch (returnCode) {
            case 60000:
                // 取消支付
                K3Logger.d(K3LogMode.PAY, "buySubscriptionCallback -> 取消支付");
                if (payCallback != null) {
                    payCallback.onResponse(-1, "取消支付", null);
                }
                break;
            case 0:
                try {
                    // 解析返回的数据
                    InAppPurchaseData inAppPurchaseData = new InAppPurchaseData(purchaseResultInfo.getInAppPurchaseData());
                    // 判断订阅是否有效
                    if (!inAppPurchaseData.isSubValid() || inAppPurchaseData.getPurchaseState() != 0) {
                        // Success needs both isSubValid true and purchase state 0; either failing
                        // reports -1.
                        K3Logger.d(K3LogMode.PAY, "buySubscriptionCallback -> 订阅支付回调成功，但isSubValid=" + inAppPurchaseData.isSubValid() + ", purchaseState=" + inAppPurchaseData.getPurchaseState());
                        if (payCallback != null) {
                            payCallback.onResponse(-1, "订阅支付回调成功，但订单状态异常", null);
                        }
                        return;
                    }
                    K3Logger.d(K3LogMode.PAY,
                            "buySubscriptionCallback -> 订阅支付回调"
                                    + "\ndata=" + purchaseResultInfo.getInAppPurchaseData()
                                    + "\nsignature=" + purchaseResultInfo.getInAppDataSignature()
                    );
                    if (payCallback != null) {
                        payCallback.onResponse(0, "订阅支付成功", null);
                    }
                } catch (Exception e) {
                    K3Logger.d(K3LogMode.PAY, "buySubscriptionCallback -> 订阅支付回调成功，但解析异常，" + e.getMessage());
                    e.printStackTrace();
                    if (payCallback != null) {
                        payCallback.onResponse(-1, "订阅支付回调成功，但解析异常", null);
                    }
                }
                break;
            case -1:
                K3Logger.d(K3LogMode.PAY, "buySubscriptionCallback -> 订阅支付回调失败");
                if (payCallback != null) {
                    payCallback.onResponse(-1, "订阅支付回调失败", null);
                }
                break;
            case 60051:
                K3Logger.d(K3LogMode.PAY, "buySubscriptionCallback -> 您已经拥有该商品");
                K3ToastUtils.showLong(activity, "您已经拥有该商品");
                if (payCallback != null) {
                    payCallback.onResponse(-1, "您已经拥有该商品", null);
                }
                break;
            default:
                K3Logger.d(K3LogMode.PAY, "buySubscriptionCallback -> returnCode：" + returnCode + ", errMsg：" + purchaseResultInfo.getErrMsg());
                if (payCallback != null) {
                    payCallback.onResponse(-1, null, null);
                }
                break;
        }
    }

    /**
     * Lists owned consumables and sends a repair notice for each one in purchase state 0. With
     * productId set, only the first item with that id is considered. Null or empty results report
     * nothing. Only a failed query reaches payCallback, and only when isCallback is set.
     */
    public static void queryConsumptionPurchases(final Activity activity, final String productId, final boolean isCallback, final boolean isLoading) {
        K3Logger.d(K3LogMode.PAY, "queryConsumptionPurchases " + productId);
        if (activity == null || fuseResponse == null) {
            return;
        }
        if (iapClient == null) {
            iapClient = Iap.getIapClient(activity);
        }
        IapHelper.obtainOwnedPurchases(iapClient, IapClient.PriceType.IN_APP_CONSUMABLE, null, new ResultCallback<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                if (result != null && result.getInAppPurchaseDataList() != null) {
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        try {
                            K3Logger.d(K3LogMode.PAY, "queryConsumptionPurchases -> 补单信息：" + result.getInAppPurchaseDataList().get(i));
                            InAppPurchaseData inAppPurchaseData = new InAppPurchaseData(result.getInAppPurchaseDataList().get(i));
                            if (!TextUtils.isEmpty(productId)) {
                                // 指定补单
                                if (TextUtils.equals(productId, inAppPurchaseData.getProductId())) {
                                    if (inAppPurchaseData.getPurchaseState() == 0) {
                                        // The signature is read at the same index i as the
                                        // purchase data, so the two lists must line up entry for
                                        // entry.
                                        sendOrderNotice(activity, result.getInAppPurchaseDataList().get(i), result.getInAppSignature().get(i),
                                                inAppPurchaseData.getPurchaseToken(), inAppPurchaseData.getDeveloperPayload(),
                                                0, 0, isCallback, isLoading, true);
                                    }
                                    // Stops at the first item with the id, whatever its state, so
                                    // later entries with that id wait for another query.
                                    break;
                                }
                            } else {
                                if (inAppPurchaseData.getPurchaseState() == 0) {
                                    sendOrderNotice(activity, result.getInAppPurchaseDataList().get(i), result.getInAppSignature().get(i),
                                            inAppPurchaseData.getPurchaseToken(), inAppPurchaseData.getDeveloperPayload(),
                                            0, 0, isCallback, isLoading, true);
                                } else {
                                    K3Logger.d(K3LogMode.PAY, "queryConsumptionPurchases -> 订单支付状态不为0，" + inAppPurchaseData.getDeveloperPayload());
                                }
                            }
                        } catch (Exception e) {
                            K3Logger.d(K3LogMode.PAY, "queryConsumptionPurchases -> 检测未消耗商品订单异常， " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                K3Logger.d(K3LogMode.PAY, "queryConsumptionPurchases -> 查询已拥有的消耗类型商品失败，" + e.getMessage());
                if (isCallback && payCallback != null) {
                    payCallback.onResponse(-1, "查询已拥有的消耗类型商品失败", null);
                }
            }
        });
    }

    /**
     * Entry point for the host's onActivityResult. 2001 is the sign-in screen from login, and 3000
     * and 3001 are the cashier from launchPurchase. Other request codes are ignored, and only 3001
     * checks resultCode.
     */
    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2001:
                // 登录回调
                handleLoginResult(activity, data);
                break;
            case 3005:
                // 没有登录，无法发起支付
                K3Logger.d(K3LogMode.PAY, "没有登录无法发起Iap支付");
                if (payCallback != null) {
                    payCallback.onResponse(-1, "没有登录无法发起Iap支付", null);
                }
                break;
            case 4005:
                // 同意协议后，重新调用购买
                K3Logger.d(K3LogMode.PAY, "同意协议后，重新调用购买");
                // Repeats the whole pay chain with the charge and callback stored by the last pay
                // call.
                pay(activity, chargeInfo, payCallback);
                break;
            case 3000:
                // 消耗支付回调
                handleConsumptionCallback(activity, data);
                break;
            case 3001:
                // 订阅支付回调
                if (resultCode == Activity.RESULT_OK) {
                    handleSubscriptionCallback(activity, data);
                } else {
                    K3Logger.d(K3LogMode.PAY, "订阅支付取消");
                    if (payCallback != null) {
                        payCallback.onResponse(-1, "订阅支付取消", null);
                    }
                }
                break;
        }
    }

    public static boolean isUserVerified(Activity activity) {
        // Both checks must pass: authPassed true with authStatus 0 still returns false.
        return authPassed && authStatus == 1;
    }

    /**
     * 打开论坛
     */
    public static void openForum(final Activity activity, final boolean isLogout) {
        if (activity == null) {
            return;
        }
        K3MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // isLogout true opens forum type 0, false opens type 1. The page opens from the
                // main thread, and a failure only shows a toast and logs.
                int forumType = isLogout ? 0 : 1;
                OpenForumManager.getInstance().openForumPage(forumType, new OpenForumCallback() {
                    @Override
                    public void onSuccess(Response response) {
                        K3Logger.d("huawei openForumPage onSuccess.");
                    }

                    @Override
                    public void onFailure(Response response) {
                        K3ToastUtils.showLong(activity, "打开社区失败，请联系客服");
                        if (response != null) {
                            K3Logger.d("huawei openForumPage onFailure. rtnCode:" + response.getRtnCode() + " msg:" + response.getMsg());
                        } else {
                            K3Logger.d("huawei openForumPage onFailure.");
                        }
                    }
                });
            }
        });
    }

    private static void showLoadingDialog(Activity activity, boolean containPreviousOrder) {
        if (activity == null) {
            return;
        }
        try {
            // Returns while a dialog is showing, so repeated notice attempts keep the first dialog
            // and its text.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                return;
            }
            // Repair notices use the previous-order text, normal purchases the plain one.
            String message = containPreviousOrder ? "正在处理上一个订单，请稍等..." : "正在处理订单，请稍等...";
            final K3CircleProgressLoadingDialog.Builder builder = new K3CircleProgressLoadingDialog.Builder(activity);
            builder.setMessage(message, 15, new int[]{255, 255, 255, 255});
            builder.hasMessage(true);
            loadingDialog = builder.build();
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                // The field is cleared after cancel so the next showLoadingDialog builds a new
                // dialog.
                loadingDialog.cancel();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
