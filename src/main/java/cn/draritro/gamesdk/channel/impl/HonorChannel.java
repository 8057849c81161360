/*
 * Connects the Honor game-center joint SDK and Honor IAP to the BaseChannel contract, reporting
 * every outcome through the inherited callback. init reads appId from metadata and runs
 * initGcJointSdk, where a GCJointSdk.init success stores the session fields and a failure maps its
 * error code to a retry dialog or an exit dialog. login answers from those stored fields when
 * openId and token are both set, and otherwise calls GCJointSdk.login and reports the same way.
 * pay chains checkEnvReady, getProductInfo and createProductOrderIntent, launches the checkout
 * with request code 100001, and onActivityResult sends that code to handlePayResult. Role and
 * lifecycle hooks keep currentActivity current for the dialogs and the SDK setup.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.thread.K3MainThreadExecutor;
import cn.draritro.component.tools.view.dialog.K3TipsConfirmDialog;
import cn.draritro.component.tools.view.dialog.K3TipsDialog;
import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.draritro.gamesdk.base.entity.ChannelLoginResult;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.LoginInfo;
import cn.draritro.gamesdk.base.inter.IFuseResponse;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.channel.BaseChannel;

import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.sdk.AppParams;
import com.hihonor.gamecenter.gcjointsdk.sdk.GCJointSdk;
import com.hihonor.gamecenter.gcjointsdk.sdk.callback.AntiAddictionCallback;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.framework.utils.JsonUtil;
import com.hihonor.iap.sdk.Iap;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.bean.IsEnvReadyResult;
import com.hihonor.iap.sdk.bean.ProductInfoReq;
import com.hihonor.iap.sdk.bean.ProductInfoResult;
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq;
import com.hihonor.iap.sdk.bean.ProductOrderIntentResult;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;
import com.hihonor.iap.sdk.tasks.OnFailureListener;
import com.hihonor.iap.sdk.tasks.OnSuccessListener;
import com.hihonor.iap.sdk.utils.IapUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 荣耀渠道
 */
public class HonorChannel extends BaseChannel {
    /**
     * Read from metadata in init. An empty value stops init before the SDK is touched. It is also
     * copied into the login payload.
     */
    private String appId;
    /**
     * Both flags are filled from the success JSON of init or login and are sent as 1 or 0 in the
     * login payload.
     */
    private boolean hasRealName = false;
    private boolean isAdult = false;
    /**
     * openId and token together decide login: when both are non-empty, login answers from memory
     * without calling GCJointSdk.login. Because init success also fills them, the first login
     * after a successful init is answered from memory.
     */
    private String openId;
    private String unionId;
    private String token;
    private String displayName;
    /**
     * Null until the first initGcJointSdk builds it. After that it is reused by every retry.
     */
    private AppParams appParams = null;
    /**
     * Created once, like appParams, so repeated GCJointSdk.init calls all report to the same
     * handler and the same fields.
     */
    private APICallback apiCallback = null;
    /**
     * Holds the latest retry dialog so its retry button can dismiss it. Each showRetryInitDialog
     * replaces it.
     */
    private K3TipsConfirmDialog retryDialog = null;
    /**
     * Holds the latest exit dialog so its button can dismiss it. Each showExitDialog replaces it.
     */
    K3TipsDialog exitDialog = null;
    /**
     * Created in pay from the first activity it receives and reused by later payments. Each pay
     * step returns silently while it is null.
     */
    private IapClient iapClient;

    @Override
    public void initApplication(Application application) {
        // Only hands the Application to GCJointSdk. This class keeps no reference to it.
        GCJointSdk.setApplication(application);
    }

    @Override
    public String getChannelName() {
        return "honor";
    }

    @Override
    public String getVersion() {
        return "2.0.3.301";
    }

    @Override
    public void init(Activity activity, KKKGameInitInfo kkkGameInitInfo, IFuseResponse initRes) {
        // Base init runs before the appId lookup, so base-class state is in place before the SDK
        // can call back.
        super.init(activity, kkkGameInitInfo, initRes);
        K3Logger.d(K3LogMode.INIT, "honor init");
        appId = MetaDataUtil.getHonorParams(activity);
        K3Logger.d(K3LogMode.INIT, "honor init. " + appId);
        // An empty appId ends init with only a log line. Neither initRes nor callback is told, and
        // no dialog appears.
        if (TextUtils.isEmpty(appId)) {
            K3Logger.d(K3LogMode.INIT, "honor init fail. appId is empty");
            return;
        }
        initGcJointSdk();
    }

    /**
     * Builds the init parameters and callback only once and reuses them, so every retry from the
     * dialog calls GCJointSdk.init with the same appId and the same callback. The dialog style is
     * looked up by name in the host package; if no such style resource exists, getIdentifier
     * returns 0. This reads currentActivity, so it must be set before init reaches this point.
     */
    private void initGcJointSdk() {
        K3Logger.d(K3LogMode.INIT, "honor initSdk");
        if (appParams == null) {
            appParams = new AppParams.Builder()
                    .setAppId(appId)
                    .setEnableLog(true)
                    .setAgreePrivacy(true)
                    .setDialogStyle(currentActivity.getResources().getIdentifier("Theme_AppCompat_Dialog_Alert", "style", currentActivity.getPackageName()))
                    .setAntiAddictionCallback(new AntiAddictionCallback() {
                        @Override
                        public void onExit() {
                            // The anti-addiction exit reports code 0 through the same onExit path
                            // that the dialog exit buttons use.
                            if (callback != null) {
                                callback.onExit(0L, "游戏退出");
                            }
                        }
                    })
                    .build();
        }
        if (apiCallback == null) {
            apiCallback = new APICallback() {
                @Override
                public void onSuccess(String result) {
                    K3Logger.d(K3LogMode.INIT, "honor init success.");
                    try {
                        // getString and getBoolean throw when a key is missing, which sends
                        // control to the catch and onInit(-1). Fields assigned before the missing
                        // key keep their new values. For example, if only displayName is absent,
                        // openId and token are already set, so a later login is answered from
                        // memory.
                        JSONObject data = new JSONObject(result);
                        openId = data.getString("openid");
                        unionId = data.getString("unionId");
                        token = data.getString("token");
                        hasRealName = data.getBoolean("hasRealName");
                        isAdult = data.getBoolean("isAdult");
                        displayName = data.getString("displayName");
                        // onInit(0) is reached only after all six fields have parsed.
                        if (callback != null) {
                            callback.onInit(0L, "初始化成功");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        K3Logger.d(K3LogMode.INIT, "honor init exception. " + e.getMessage());
                        if (callback != null) {
                            callback.onInit(-1L, "渠道初始化失败");
                        }
                    }
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    K3Logger.d(K3LogMode.INIT, String.format("honor init fail. code:%d msg:%s", errCode, errMsg));
                    // A failure never calls onInit. The player sees a dialog instead, and a retry
                    // from that dialog can still end in the success branch above.
                    handleInitError(errCode, errMsg);
                }
            };
        }
        GCJointSdk.init(appParams, apiCallback);
    }

    /**
     * 处理初始化错误码
     *
     * @param errCode 错误码
     * @param errMsg  错误信息
     */
    private void handleInitError(int errCode, String errMsg) {
        // Each code leads to one of two outcomes. Retryable codes open showRetryInitDialog, whose
        // retry button runs initGcJointSdk again. The others open showExitDialog, whose only
        // action is exit: no network, unsupported region, parameter or signature errors, init
        // before onResume, update failures, and any unlisted code. For example, an unlisted code
        // 123 with message "x" shows "123 x".
        switch (errCode) {
            case 10008:
                //无网络，点击按钮退出
                showExitDialog("网络未连接，请确保网络正常，然后退出重新启动游戏");
                break;
            case 10011:
                //网络错误，重试
                showRetryInitDialog("网络错误，请点击【重试】按钮重新链接网络");
                break;
            case 10009:
                //sdk加载失败，重试
                showRetryInitDialog("sdk加载失败，请点击【重试】按钮重新初始化");
                break;
            case 107014:
                //隐私未同意
                showRetryInitDialog("用户不同意联运隐私协议，请点击【重试】按钮重新打开联运隐私协议");
                break;
            case 107006:
                //不支持此业务
                showExitDialog("当前地区不支持此业务");
                break;
            case 107021:
                //实名认证失败
                showRetryInitDialog("用户取消实名认证，请点击【重试】按钮重新打开实名认证");
                break;
            case 10051:
                //实名认证参数为空
                showRetryInitDialog("名字或身份证不能为空，请点击【重试】按钮重新打开实名认证");
                break;
            case 200060:
                //执行任务超时
                showRetryInitDialog("执行任务超时，请点击【重试】按钮再次尝试SDK初始化");
                break;
            case 202012:
                //用户取消授权
                showRetryInitDialog("用户取消登录授权，请点击【重试】再次尝试SDK初始化，拉起登录");
                break;
            case 202001:
                //登录失败
                showRetryInitDialog("登录失败，请点击【重试】再次尝试SDK初始化，拉起登录");
                break;
            case 207013:
                //荣耀账号未登录
                showRetryInitDialog("未登录荣耀账号，请点击【重试】再次尝试SDK初始化，拉起登录");
                break;
            case 200030:
                //Token失效
                showRetryInitDialog("Token失效，请点击【重试】按钮再次尝试SDK初始化，拉起登录");
                break;
            case 200034:
                //荣耀帐号APP未安装
                showRetryInitDialog("荣耀帐号APP未安装，请点击【重试】按钮重新拉起荣耀帐号APP安装流程");
                break;
            case 200035:
                //荣耀帐号版本过低
                showRetryInitDialog("荣耀帐号版本过低，请点击【重试】按钮重新拉起帐号app安装流程");
                break;
            case 202002:
                //用户尚未授权给应用
                showRetryInitDialog("用户尚未授权给应用，请点击【重试】再次尝试SDK初始化，拉起登录");
                break;
            case 200070:
                //用户取消授权
                showRetryInitDialog("用户取消授权，请点击【重试】再次尝试SDK初始化，拉起登录");
                break;
            case 202005:
                //登录授权时发生网络错误
                showRetryInitDialog("登录授权时发生网络错误，请点击【重试】再次尝试");
                break;
            case 200031:
                //帐号尚未登录
                showRetryInitDialog("帐号尚未登录，请点击【重试】按钮再次尝试SDK初始化，拉起登录");
                break;
            case 200055:
                //未授权
                showRetryInitDialog("未授权，请稍后点击【重试】再次尝试");
                break;
            case 200056:
                //请求服务器返回错误
                showRetryInitDialog("请求服务器返回错误，请稍后点击【重试】再次尝试");
                break;
            case 200040:
                //绑定服务失败
                showRetryInitDialog("绑定服务失败，请点击【重试】按钮重新尝试绑定服务");
                break;
            case 203002:
                //登录过程中取消登陆
                showRetryInitDialog("登录过程中取消登陆，请点击【重试】再次尝试SDK初始化，拉起登录");
                break;
            case 10021:
                //隐私协议未签署
                showRetryInitDialog("隐私协议初始化失败，隐私协议未签署，请点击【重试】按钮重新拉起协议签署");
                break;
            case 200012:
                //参数错误
                showExitDialog("参数错误");
                break;
            case 200029:
                //签名校验失败
                showExitDialog("签名校验失败");
                break;
            case 10007:
                //初始化时机应在onResume之后
                showExitDialog("The initialization time should be after onResume");
                break;
            case 10042:
                //通过游戏中心更新异常
                showExitDialog("cp更新失败，通过游戏中心更新异常");
                break;
            case 10044:
                //通过浏览器更新异常
                showExitDialog("cp更新失败，通过浏览器更新异常");
                break;
            case 10043:
                //通过应用市场更新异常
                showExitDialog("cp更新失败，通过应用市场更新异常");
                break;
            case 10041:
                //包名异常
                showExitDialog("cp更新失败，包名异常");
                break;
            default:
                //未知异常
                showExitDialog(String.format("%d %s", errCode, errMsg));
        }
    }

    /**
     * 初始化时，可以重试的弹窗提示
     *
     * @param msg 错误信息
     */
    private void showRetryInitDialog(String msg) {
        K3Logger.d(K3LogMode.INIT, "showRetryInitDialog " + msg);
        // With no current activity, nothing is shown and init stays failed with no callback.
        if (currentActivity == null) {
            return;
        }
        // The dialog is built and shown on the main thread whatever thread the SDK failure arrives
        // on.
        K3MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                retryDialog = K3TipsConfirmDialog.create(currentActivity, "初始化失败提示", msg,
                        "重试", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The dialog is dismissed before init runs again. If init fails
                                // again, a fresh dialog replaces this one.
                                if (retryDialog != null) {
                                    retryDialog.dismiss();
                                }
                                // The retry reuses the cached appParams and apiCallback, so a
                                // later success lands in the same field-filling code.
                                initGcJointSdk();
                            }
                        },
                        "退出游戏", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The exit button only notifies the callback. Closing the game is
                                // left to the callback.
                                if (callback != null) {
                                    callback.onExit(0L, "游戏退出");
                                }
                            }
                        });
                retryDialog.show();
            }
        });
    }

    /**
     * 初始化时，无法进入游戏的弹窗提示
     *
     * @param msg 错误信息
     */
    private void showExitDialog(String msg) {
        K3Logger.d(K3LogMode.INIT, "showExitDialog " + msg);
        if (currentActivity == null) {
            return;
        }
        K3MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A new dialog is made on every call. Cancel and outside-touch are turned off, so
                // the button is the only way out.
                exitDialog = new K3TipsDialog(currentActivity);
                exitDialog.setCancelable(false);
                exitDialog.setCanceledOnTouchOutside(false);
                exitDialog.setTitle("初始化失败提示");
                exitDialog.setContent(msg);
                exitDialog.setButtonText("退出游戏");
                exitDialog.setButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed first, then onExit reports code 0.
                        if (exitDialog != null) {
                            exitDialog.dismiss();
                        }
                        if (callback != null) {
                            callback.onExit(0L, "游戏退出");
                        }
                    }
                });
                exitDialog.show();
            }
        });
    }

    @Override
    public boolean isAccountSwitchSupported() {
        // Always false; this channel offers no account switching.
        return false;
    }

    @Override
    public void login(Activity activity, LoginInfo loginInfo) {
        K3Logger.d(K3LogMode.LOGIN_REGISTER, "honor login");
        // Both values must be non-empty to skip the SDK call. A missing token alone forces a fresh
        // GCJointSdk.login.
        if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(token)) {
            loginWithCachedSession();
            return;
        }
        // On success this callback stores the session fields and reports them through the cached
        // branch, so later login() calls answer from memory.
        GCJointSdk.login(activity, new APICallback() {
            @Override
            public void onSuccess(String result) {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "honor login success.");
                try {
                    JSONObject data = new JSONObject(result);
                    // The SDK JSON uses the key "openid". loginWithCachedSession writes it back
                    // out under "openId".
                    openId = data.getString("openid");
                    unionId = data.getString("unionId");
                    token = data.getString("token");
                    hasRealName = data.getBoolean("hasRealName");
                    isAdult = data.getBoolean("isAdult");
                    displayName = data.getString("displayName");
                    loginWithCachedSession();
                } catch (Exception e) {
                    e.printStackTrace();
                    K3Logger.e(K3LogMode.LOGIN_REGISTER, String.format("honor login success. exception: %s", e.getMessage()));
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                K3Logger.e(K3LogMode.LOGIN_REGISTER, String.format("honor login fail. %d %s", errCode, errMsg));
                if (callback != null) {
                    // Every SDK login failure is reported as -1 with the same message. The SDK
                    // code and message go only to the log.
                    callback.onLogin(-1L, "渠道登录失败", null, null);
                }
            }
        });
    }

    /**
     * Builds the login payload from the stored fields and reports success. Both login paths end
     * here: the cached branch and the fresh SDK login.
     */
    private void loginWithCachedSession() {
        try {
            JSONObject data = new JSONObject();
            data.put("appId", appId);
            data.put("openId", openId);
            data.put("unionId", unionId);
            data.put("token", token);
            data.put("displayName", displayName);
            // Booleans are sent as integers; for example, hasRealName true and isAdult false give
            // 1 and 0.
            data.put("hasRealName", hasRealName ? 1 : 0);
            data.put("isAdult", isAdult ? 1 : 0);
            // The whole JSON goes into ChannelLoginResult. userId and userName are then set from
            // openId and displayName.
            ChannelLoginResult loginResult = new ChannelLoginResult(data);
            loginResult.userId = openId;
            loginResult.userName = displayName;
            if (callback != null) {
                callback.onLogin(0L, "渠道登录成功", loginResult, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            K3Logger.d(K3LogMode.LOGIN_REGISTER, "commonLogin exception. " + e.getMessage());
            if (callback != null) {
                // A JSONObject put failure reports -1 with a message that differs from the
                // SDK-failure message, so the two failures can be told apart.
                callback.onLogin(-1L, "渠道登录失败9", null, null);
            }
        }
    }

    @Override
    public void onRoleCreate(Activity activity, KKKGameRoleData kkkGameRoleData) {
        // The role hooks ignore the role data and only record the activity for later dialogs and
        // SDK setup.
        this.currentActivity = activity;
    }

    @Override
    public void onRoleEnter(Activity activity, KKKGameRoleData kkkGameRoleData) {
        this.currentActivity = activity;
    }

    @Override
    public void onRoleLevelUp(Activity activity, KKKGameRoleData kkkGameRoleData) {
        this.currentActivity = activity;
    }

    @Override
    public boolean exit(Activity activity) {
        // Returns false for every activity. No channel exit dialog is shown here.
        return false;
    }

    @Override
    public void onResume(Activity activity) {
        // Each lifecycle hook stores the activity it receives, onDestroy included.
        this.currentActivity = activity;
    }

    @Override
    public void onPause(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onDestroy(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void pay(Activity activity, KKKGameChargeInfo gameChargeInfo, JSONObject gameProps) {
        K3Logger.d(K3LogMode.PAY, "honor charge. " + gameChargeInfo.toString());
        // Stores the paying activity so later dialogs use it.
        this.currentActivity = activity;
        if (iapClient == null) {
            // The client is tied to the first activity passed to pay and is not rebuilt for later
            // activities.
            iapClient = Iap.getIapClient(activity);
        }
        checkEnvAndPay(activity, gameChargeInfo);
    }

    /**
     * 检测IAP服务环境是否就绪
     *
     * @param activity          上下文
     * @param gameChargeInfo 充值信息
     */
    private void checkEnvAndPay(Activity activity, KKKGameChargeInfo gameChargeInfo) {
        // These guards are repeated in each step because every step starts from an asynchronous
        // callback. Returning here sends no onPayFinish.
        if (iapClient == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (gameChargeInfo == null) {
            return;
        }
        K3Logger.d(K3LogMode.PAY, "checkEnvReady");
        // Step one of three. Success moves on to the product query. Failure shows a toast and
        // reports -2.
        iapClient.checkEnvReady()
                .addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
                    @Override
                    public void onSuccess(IsEnvReadyResult data) {
                        queryProductInfo(activity, gameChargeInfo);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(ApiException e) {
                        K3ToastUtils.showLong(activity, "当前环境不可用");
                        K3Logger.d(K3LogMode.PAY, "iap is unavailable. code:" + e.getErrorCode() + " msg:" + e.getMessage());
                        if (callback != null) {
                            callback.onPayFinish(-2L, null);
                        }
                    }
                });
    }

    /**
     * 查询商品信息
     *
     * @param activity          上下文
     * @param gameChargeInfo 充值信息
     */
    private void queryProductInfo(Activity activity, KKKGameChargeInfo gameChargeInfo) {
        if (iapClient == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (gameChargeInfo == null) {
            return;
        }
        K3Logger.d(K3LogMode.PAY, "getProductInfo " + gameChargeInfo.getProductId());
        ProductInfoReq req = new ProductInfoReq();
        // Uses the same product type value as the order request in createOrderIntent.
        req.setProductType(0);
        List<String> products = new ArrayList<String>();
        // Only the one product ID for this charge is queried.
        products.add(gameChargeInfo.getProductId());
        req.setProductIds(products);
        iapClient.getProductInfo(req)
                .addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
                    @Override
                    public void onSuccess(ProductInfoResult data) {
                        // The returned product data is not inspected. Any successful query moves
                        // on to ordering.
                        createOrderIntent(activity, gameChargeInfo);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(ApiException e) {
                        K3ToastUtils.showLong(activity, "获取商品信息失败");
                        // Reads errorCode and message as fields directly, while checkEnvAndPay
                        // uses the getters.
                        K3Logger.d(K3LogMode.PAY, String.format("getProductInfo. %d %s", e.errorCode, e.message));
                        if (callback != null) {
                            callback.onPayFinish(-2L, null);
                        }
                    }
                });
    }

    /**
     * 拉起IAP收银台
     *
     * @param activity          上下文
     * @param gameChargeInfo 充值信息
     */
    private void createOrderIntent(Activity activity, KKKGameChargeInfo gameChargeInfo) {
        if (iapClient == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (gameChargeInfo == null) {
            return;
        }
        K3Logger.d(K3LogMode.PAY, "createProductOrderIntent");
        // Maps the game order onto the IAP request: product ID, the game order ID as the business
        // order number, and callBackInfo passed through as the developer payload.
        ProductOrderIntentReq req = new ProductOrderIntentReq();
        req.setProductType(0);
        // 商品ID
        req.setProductId(gameChargeInfo.getProductId());
        // 订单号
        req.setBizOrderNo(gameChargeInfo.getOrderId());
        // 透传参数
        req.setDeveloperPayload(gameChargeInfo.getCallBackInfo());

        iapClient.createProductOrderIntent(req)
                .addOnSuccessListener(new OnSuccessListener<ProductOrderIntentResult>() {
                    @Override
                    public void onSuccess(ProductOrderIntentResult data) {
                        // A null intent launches nothing, and onPayFinish is not called on that
                        // path.
                        Intent intent = data.getIntent();
                        // 拉起收银台
                        if (intent != null) {
                            // The request code 100001 must match the case in onActivityResult, or
                            // the payment result is ignored.
                            activity.startActivityForResult(intent, 100001);
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(ApiException e) {
                        // Failure here shows a toast and a log through showPayError and is
                        // reported as -2.
                        showPayError(activity, e.errorCode, e.message);
                        if (callback != null) {
                            callback.onPayFinish(-2L, null);
                        }
                    }
                });
    }

    /**
     * 拉起IAP收银台失败提示
     *
     * @param activity  上下文
     * @param errorCode 错误码
     * @param message   错误信息
     */
    private void showPayError(Activity activity, int errorCode, String message) {
        String description;
        // Turns a known IAP code into the text shown to the player. Any unlisted code falls back
        // to the generic "发起购买失败". For example, 80001 shows "支付被取消".
        switch (errorCode) {
            case 500:
                description = "服务异常";
                break;
            case 10005:
                description = "应用未设置支付权限，无公私钥对";
                break;
            case 10200:
                description = "发起购买失败（appId 错误）";
                break;
            case 10201:
                description = "发起购买失败（appId 不匹配）";
                break;
            case 10202:
                description = "发起购买失败（签名为空）";
                break;
            case 10203:
                description = "发起购买失败（未找到 appId）";
                break;
            case 10204:
                description = "发起购买失败（签名错误）";
                break;
            case 10205:
                description = "发起购买失败（时间戳错误）";
                break;
            case 10250:
                description = "认证超过调用次数限制";
                break;
            case 10300:
                description = "空身份验证 json 响应";
                break;
            case 10301:
                description = "身份验证失败：令牌无效";
                break;
            case 10304:
                description = "过期令牌";
                break;
            case 10305:
                description = "未找到 appId";
                break;
            case 10306:
                description = "无效的身份验证标头";
                break;
            case 10307:
                description = "服务器是错误的";
                break;
            case 10400:
                description = "appName 不应为空";
                break;
            case 10401:
                description = "appId 不应为空";
                break;
            case 10402:
                description = "包名不应为空";
                break;
            case 10403:
                description = "appType不应该为空";
                break;
            case 10404:
                description = "packageName 超过 128";
                break;
            case 10405:
                description = "数据库保存失败";
                break;
            case 10406:
                description = "发起购买失败，上笔订单流程未完成（未消耗）";
                break;
            case 10407:
                description = "产品不存在";
                break;
            case 10409:
                description = "获取订单失败";
                break;
            case 10408:
                description = "验证失败";
                break;
            case 10410:
                description = "支付接口调用失败";
                break;
            case 10411:
                description = "包名校验appId失败";
                break;
            case 10500:
                description = "产品不存在（检查商品是否配置并激活）";
                break;
            case 10501:
                description = "产品已购买";
                break;
            case 10600:
                description = "用户未设置生日";
                break;
            case 10601:
                description = "用户年龄小于8周岁，不支持支付";
                break;
            case 10602:
                description = "超过支付额度，50/订单，200/月";
                break;
            case 10603:
                description = "超过支付额度，100/订单，400/月";
                break;
            case 80001:
                description = "支付被取消";
                break;
            case 80002:
                description = "没有开通支付服务";
                break;
            case 80003:
                description = "IAP CORE没有安装，请检查设备是否安装支持IAP的荣耀帐号";
                break;
            case 80004:
                description = "IAP CORE版本过低，请更新荣耀帐号到最新版本";
                break;
            case 80005:
                description = "荣耀帐号没有登录，请登录帐号";
                break;
            case 80006:
                description = "发起购买失败，接口返回数据有误";
                break;
            case 80007:
                description = "IAP SDK版本过低，不支持购买";
                break;
            case 80101:
                description = "绑定服务错误";
                break;
            case 80102:
                description = "服务断开连接";
                break;
            case 80103:
                description = "连接超时";
                break;
            case 80104:
                description = "服务参数不合法";
                break;
            case 80105:
                description = "服务绑定中";
                break;
            case 80106:
                description = "服务校验失败";
                break;
            case 80107:
                description = "服务不可用";
                break;
            case 80109:
                description = "网络错误，请检查网络状态";
                break;
            case 80110:
                description = "发起购买失败（调用下单接口不能过于频繁）";
                break;
            default:
                description = "发起购买失败";
                break;
        }
        // The toast shows only the description. The SDK's own message appears only in the log line
        // below.
        K3ToastUtils.showLong(activity, description);
        K3Logger.e(K3LogMode.PAY, String.format("createProductOrderIntent. %d %s，%s", errorCode, message, description));
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only the checkout request code is handled. Results for other request codes are ignored.
        switch (requestCode) {
            case 100001:
                handlePayResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    private void handlePayResult(int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled checkout, is reported as -2 with
        // "取消支付".
        if (resultCode != Activity.RESULT_OK) {
            K3Logger.e(K3LogMode.PAY, "payCallback -> 取消支付");
            if (callback != null) {
                callback.onPayFinish(-2L, "取消支付");
            }
            return;
        }
        // A result that cannot be read from the intent is also reported as a cancellation.
        PurchaseResultInfo result = IapUtil.parsePurchaseResultInfoFromIntent(data);
        if (result == null) {
            K3Logger.e(K3LogMode.PAY, "payCallback -> 取消支付");
            if (callback != null) {
                callback.onPayFinish(-2L, "取消支付");
            }
        } else {
            try {
                String purchaseProductInfo = result.getPurchaseProductInfo();
                K3Logger.d(K3LogMode.PAY, "payCallback -> " + purchaseProductInfo);
                // Any exception from parsing or from reading the state, including one caused by a
                // null bean, goes to the catch below and is reported as -2.
                PurchaseProductInfo purchaseProductInfoBean = JsonUtil.parse(purchaseProductInfo, PurchaseProductInfo.class);
                // Only purchase state 0 counts as success and reports 0. Any other state, for
                // example 1, reports -2.
                switch (purchaseProductInfoBean.getPurchaseState()) {
                    case 0:
                        K3Logger.d(K3LogMode.PAY, "payCallback -> 支付成功");
                        if (callback != null) {
                            callback.onPayFinish(0L, null);
                        }
                        break;
                    default:
                        K3Logger.e(K3LogMode.PAY, "payCallback -> 支付失败. " + purchaseProductInfoBean.getPurchaseState());
                        if (callback != null) {
                            callback.onPayFinish(-2L, null);
                        }
                        break;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                K3Logger.e(K3LogMode.PAY, "payCallback -> 支付异常. " + e.getMessage());
                if (callback != null) {
                    callback.onPayFinish(-2L, null);
                }
            }
        }
    }
}
