/*
 * Connects the game SDK's channel interface to the RocketCn SDK, with results going back through
 * the inherited callback. init reads an app id from metadata, installs a permission handler and
 * posts RocketCn initialization to the main thread. The initialized flag, set when that
 * initialization succeeds, decides two things: whether permission requests show this class's tips
 * dialog, and whether login may proceed. Login wraps the channel token and app id into a
 * ChannelLoginResult, pay maps charge info onto UnionPayInfo, and the role hooks push role data
 * into DataReporter.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.draritro.component.tools.file.K3FileHelper;
import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.permission.K3PermissionUtils;
import cn.draritro.component.tools.permission.K3PermissionsGrantActivity;
import cn.draritro.component.tools.thread.K3MainThreadExecutor;
import cn.draritro.component.tools.view.dialog.K3TipsConfirmDialog;
import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.draritro.gamesdk.base.entity.ChannelLoginResult;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.LoginInfo;
import cn.draritro.gamesdk.base.inter.IFuseResponse;
import cn.draritro.gamesdk.base.inter.IRequestPermissionCallBack;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.base.util.PermissionUtil;
import cn.draritro.gamesdk.channel.BaseChannel;

import com.bytedance.ugame.rocketapi.RocketCn;
import com.bytedance.ugame.rocketapi.account.IAccountCallback;
import com.bytedance.ugame.rocketapi.account.UserInfoResult;
import com.bytedance.ugame.rocketapi.callback.IPermissionRequestHandler;
import com.bytedance.ugame.rocketapi.callback.InitCallback;
import com.bytedance.ugame.rocketapi.callback.InitResult;
import com.bytedance.ugame.rocketapi.callback.LogoutCallback;
import com.bytedance.ugame.rocketapi.pay.IPayCallback;
import com.bytedance.ugame.rocketapi.pay.RocketPayResult;
import com.bytedance.ugame.rocketapi.pay.UnionPayInfo;
import com.bytedance.ugame.rocketapi.privacy.IPermissionReqListener;
import com.bytedance.ugame.rocketapi.report.DataReporter;
import com.bytedance.ugame.rocketapi.report.model.BaseGameData;

import org.json.JSONException;
import org.json.JSONObject;

public class ZjqmChannel extends BaseChannel {


    /**
     * Set to true only in the RocketCn init success callback and never reset. While it is false,
     * permission requests are handled here and login refuses to start.
     */
    private boolean initialized = false;

    /**
     * Holds the most recent tips dialog. login checks isShowing on it to refuse while the dialog
     * is up, and both dialog buttons cancel it through this field.
     */
    private Dialog permissionDialog;

    /**
     * Read from metadata in init. An empty value makes init fail at once, and the value is also
     * put into the login token under "app_id".
     */
    private String appId;

    @Override
    public String getVersion() {
        return "1.5.8";
    }

    @Override
    public String getChannelName() {
        return "zjqm";
    }

    @Override
    public void init(Activity activity, KKKGameInitInfo gameInitInfo, IFuseResponse response) {
        super.init(activity, gameInitInfo, response);
        appId = MetaDataUtil.getZjqmParams(activity);
        K3Logger.d(K3LogMode.INIT, "zjqm init. appId=" + appId);
        //设置权限申请
        RocketCn.getInstance().setPermissionRequestHandler(new IPermissionRequestHandler() {
            @Override
            public boolean requestPermission(String[] permissions, IPermissionReqListener iPermissionReqListener) {
                // Before init succeeds, the request is taken over: the tips dialog is posted to
                // the main thread and true is returned. After success, false is returned and
                // nothing else is done here.
                if (!initialized) {
                    K3Logger.d(K3LogMode.INIT, "zjqm 初始化时游戏侧发起权限申请");
                    K3MainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            requestPermissionsWithTips(permissions, iPermissionReqListener);
                        }
                    });
                    return true;
                } else {
                    return false;
                }
            }
        });
        // A null or empty app id skips RocketCn entirely. It reports onInit(-1) with no toast and
        // leaves initialized false, so later login calls only log.
        if (!TextUtils.isEmpty(appId)) {
            K3MainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Only the init call is posted to the main thread. setGameActivity and the
                    // logout callback below run straight away on the calling thread, so they can
                    // be registered before init actually starts.
                    RocketCn.getInstance().init(currentActivity, new InitCallback() {
                        @Override
                        public void onSuccess(InitResult initResult) {
                            // The flag is set before onInit is delivered, so a login started from
                            // inside onInit already passes the initialized check.
                            initialized = true;
                            K3Logger.d(K3LogMode.INIT, "zjqm init -> onSuccess");
                            if (callback != null) {
                                callback.onInit(0, "初始化成功");
                            }
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            K3Logger.d(K3LogMode.INIT, "zjqm init -> onFailed. " + message);
                            // After a failure, initialized stays false, so login stays blocked
                            // until the app is started again.
                            Toast.makeText(currentActivity, "初始化失败，请退出重新启动游戏", Toast.LENGTH_LONG).show();
                            if (callback != null) {
                                callback.onInit(-1, "初始化失败");
                            }
                        }
                    });
                }
            });
            RocketCn.getInstance().setGameActivity(currentActivity);
            // An SDK-side logout is forwarded as onLogout(0). This path is separate from the
            // result of logout() below.
            RocketCn.getInstance().setLogoutCallback(new LogoutCallback() {
                @Override
                public void onLogout() {
                    K3Logger.d(K3LogMode.NONE, "zjqm onLogout");
                    if (callback != null) {
                        callback.onLogout(0, "账号注销");
                    }
                }
            });
        } else {
            K3Logger.d(K3LogMode.INIT, "zjqm init -> onFailed. appId is null");
            if (callback != null) {
                callback.onInit(-1, "初始化失败");
            }
        }
    }

    /**
     * Shows the tips dialog at most once every two days, using a timestamp persisted through
     * K3FileHelper. A null activity or a null or empty permission array returns without answering
     * the listener. Every other path ends by calling onPermissionRequest(false, permissions,
     * null), either at once or after a button is clicked.
     */
    private void requestPermissionsWithTips(String[] permissions, IPermissionReqListener iPermissionReqListener) {
        if (currentActivity == null || permissions == null || permissions.length == 0) {
            return;
        }
        long timeStamp = (long) K3FileHelper.getData(currentActivity, "permission_tips_show_time", 0L);
        // The window is 1000*60*60*24 = 86,400,000 ms, multiplied by 2L to give 172,800,000 ms as
        // a long. A stored 0 (never shown) always counts as expired. A timestamp from one day ago
        // gives 86,400,000, which is not greater, so no dialog is shown.
        boolean expired2Days = (System.currentTimeMillis() - timeStamp) > 1000 * 60 * 60 * 24 * 2L;
        // 检查权限是否被允许，没有被允许的才需要引导
        if (!K3PermissionsGrantActivity.checkAllPermissionsGranted(currentActivity, permissions) && expired2Days) {
            // The time is saved before the dialog is shown, so even a refusal, or a finishing
            // activity that never shows the dialog, starts a new two-day wait.
            K3FileHelper.setData(currentActivity, "permission_tips_show_time", System.currentTimeMillis());
            permissionDialog = K3TipsConfirmDialog.create(currentActivity,
                    "请求权限提示",
                    "我们将请求以下权限，为您提供服务  <br><br>1.设备IMEI权限：将用于标识您使用的设备，用于防止异常登录和账号找回，以保障您的账号安全<br>2.存储权限：将用于储存和恢复游戏数据",
                    "同意", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (permissionDialog != null) {
                                permissionDialog.cancel();
                            }
                            // timeStamp is the value read before the save. A value of 0 means this
                            // is the first prompt, so the system permission request runs.
                            // Otherwise the user goes to the settings dialog, which is given the
                            // common dangerous-permission list rather than the requested array.
                            if (timeStamp == 0) {
                                PermissionUtil.INSTANCE.applyPermission(currentActivity, permissions, new IRequestPermissionCallBack() {
                                    @Override
                                    public void checkPermission(String[] applyPermissions, String[] unHasPermissions) {
                                        if (iPermissionReqListener != null) {
                                            // The listener gets false and the original array,
                                            // whatever applyPermissions and unHasPermissions
                                            // contain.
                                            iPermissionReqListener.onPermissionRequest(false, permissions, null);
                                        }
                                    }
                                });
                            } else {
                                PermissionUtil.INSTANCE.goSettingDialog(currentActivity, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (dialog != null) {
                                            dialog.cancel();
                                        }
                                        if (iPermissionReqListener != null) {
                                            iPermissionReqListener.onPermissionRequest(false, permissions, null);
                                        }
                                    }
                                }, K3PermissionUtils.getCommonsdkDangerousPermissions());
                            }

                        }
                    }, "不同意", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (permissionDialog != null) {
                                permissionDialog.cancel();
                            }
                            if (iPermissionReqListener != null) {
                                iPermissionReqListener.onPermissionRequest(false, permissions, null);
                            }
                        }
                    });
            // If the activity is finishing, the dialog is never shown, but the listener still gets
            // an answer.
            if (currentActivity != null && !currentActivity.isFinishing()) {
                permissionDialog.show();
            } else if (iPermissionReqListener != null) {
                iPermissionReqListener.onPermissionRequest(false, permissions, null);
            }
        } else {
            // Reached when every permission is already granted or the last prompt was less than
            // two days ago.
            if (iPermissionReqListener != null) {
                iPermissionReqListener.onPermissionRequest(false, permissions, null);
            }
        }
    }

    @Override
    public void login(final Activity activity, LoginInfo loginInfo) {
        K3Logger.d(K3LogMode.LOGIN_REGISTER, "zjqm login");
        // Without a successful init, login only logs and no onLogin is delivered to the callback.
        if (initialized) {
            // Login is refused while the permission tips dialog from init is still on screen. The
            // call returns silently with no callback.
            if (permissionDialog != null && permissionDialog.isShowing()) {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "zjqm login -> 正在初始化授权，不能登录");
                return;
            }
            RocketCn.getInstance().login(activity, new IAccountCallback<UserInfoResult>() {
                @Override
                public void onSuccess(UserInfoResult userInfoResult) {
                    handleSuccess(userInfoResult);
                }

                @Override
                public void onFailed(UserInfoResult userInfoResult) {
                    handleFailure(userInfoResult);
                }

                public void handleSuccess(UserInfoResult userInfoResult) {
                    K3Logger.d(K3LogMode.LOGIN_REGISTER, "zjqm login -> onSuccess");
                    notifyLoginSuccess(activity, userInfoResult);
                }

                // The toast is posted through the main-thread executor. It shows the SDK message
                // when a result exists and fixed text otherwise. Both branches then report
                // onLogin(-1).
                public void handleFailure(final UserInfoResult userInfoResult) {
                    if (userInfoResult != null) {
                        K3MainThreadExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                K3ToastUtils.showLong(activity, userInfoResult.message);
                            }
                        });
                        K3Logger.e(K3LogMode.LOGIN_REGISTER, "zjqm login -> onFailed. code=" + userInfoResult.code + ", message=" + userInfoResult.message);
                    } else {
                        K3MainThreadExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                K3ToastUtils.showLong(activity, "登录失败");
                            }
                        });
                        K3Logger.e(K3LogMode.LOGIN_REGISTER, "zjqm login -> onFailed.");
                    }
                    if (callback != null) {
                        callback.onLogin(-1, "渠道登录失败", null, null);
                    }
                }
            });
        } else {
            K3Logger.d(K3LogMode.LOGIN_REGISTER, "zjqm login -> 未初始化成功，不能登录");
        }


    }

    @Override
    public void logout(Activity activity) {
        K3Logger.d(K3LogMode.NONE, "zjqm reLogin");
        // Success forwards onLogout(0) to the callback. Failure only logs, so the caller is not
        // told.
        RocketCn.getInstance().logout(activity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult userInfoResult) {
                handleSuccess(userInfoResult);
            }

            @Override
            public void onFailed(UserInfoResult userInfoResult) {
                handleFailure(userInfoResult);
            }

            public void handleSuccess(UserInfoResult userInfoResult) {
                K3Logger.d(K3LogMode.NONE, "zjqm logout -> onSuccess");
                if (callback != null) {
                    callback.onLogout(0, "注销账号");
                }
            }

            public void handleFailure(UserInfoResult userInfoResult) {
                K3Logger.d(K3LogMode.NONE, "zjqm logout -> onFailed");
            }
        });
    }

    /**
     * A null result is reported as a login failure. Otherwise the token object has the form
     * {"access_token": <SDK token>, "app_id": appId}. A JSONException is only printed, and
     * onLogin(0) is still sent with whatever keys were added.
     */
    private void notifyLoginSuccess(Activity activity, UserInfoResult userInfoResult) {
        if (userInfoResult == null) {
            if (callback != null) {
                callback.onLogin(-1, "渠道登录失败", null, null);
            }
            return;
        }
        JSONObject token = new JSONObject();
        try {
            token.put("access_token", userInfoResult.data.getToken());
            token.put("app_id", appId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (callback != null) {
            callback.onLogin(0, "渠道登录成功", new ChannelLoginResult(token), null);
        }
    }

    @Override
    public void pay(Activity activity, KKKGameChargeInfo chargeInfo, JSONObject extra) {
        K3Logger.d(K3LogMode.PAY, "zjqm charge");
        // Fields are copied from the charge info one to one. The only defaults are productId and
        // the open id taken from the inherited getSdkOpenId.
        UnionPayInfo unionPayInfo = new UnionPayInfo();
        //充值金额
        unionPayInfo.amount = chargeInfo.getAmount();
        //回调地址
        unionPayInfo.callbackUrl = chargeInfo.getChannelNotifyUrl();
        //游戏订单号
        unionPayInfo.cpOrderId = chargeInfo.getOrderId();
        //透传字段
        unionPayInfo.extraInfo = chargeInfo.getCallBackInfo();
        //商品描述
        unionPayInfo.productDesc = chargeInfo.getProductName();
        // A null or empty product id is sent as "1".
        if (TextUtils.isEmpty(chargeInfo.getProductId())) {
            unionPayInfo.productId = "1";//如果没传，默认传1
        } else {
            unionPayInfo.productId = chargeInfo.getProductId();
        }
        //商品名称
        unionPayInfo.productName = chargeInfo.getProductName();
        unionPayInfo.sdkOpenId = getSdkOpenId();

        // Success reports onPayFinish(0) even when the result is null. Failure always reports
        // onPayFinish(-2), and the result is only logged.
        RocketCn.getInstance().unionPay(activity, unionPayInfo, new IPayCallback<RocketPayResult>() {
            @Override
            public void onSuccess(RocketPayResult rocketPayResult) {
                handleSuccess(rocketPayResult);
            }

            @Override
            public void onFailed(RocketPayResult rocketPayResult) {
                handleFailure(rocketPayResult);
            }

            public void handleSuccess(RocketPayResult rocketPayResult) {
                if (rocketPayResult != null) {
                    K3Logger.d(K3LogMode.PAY, "zjqm unionPay -> onSuccess");
                }
                if (callback != null) {
                    callback.onPayFinish(0, null);
                }
            }

            public void handleFailure(RocketPayResult rocketPayResult) {
                K3Logger.d(K3LogMode.PAY, "zjqm unionPay -> onFailed. ");
                if (rocketPayResult != null) {
                    K3Logger.d(K3LogMode.PAY, "zjqm unionPay -> onFailed. " + rocketPayResult);
                }
                if (callback != null) {
                    callback.onPayFinish(-2, null);
                }

            }
        });
    }

    @Override
    public boolean isExitSupported() {
        // Returns false here, and account switching below also returns false.
        return false;
    }

    @Override
    public boolean isAccountSwitchSupported() {
        return false;
    }

    @Override
    public void onRoleEnter(Activity activity, KKKGameRoleData gameRoleData) {
        // Base game data is refreshed before the report call, so the role-login event carries the
        // current role, server and levels.
        DataReporter.getInstance().refreshBaseGameData(new BaseGameData(gameRoleData.getRoleId(), gameRoleData.getRoleName(), gameRoleData.getServerId(), gameRoleData.getRoleLevel(), gameRoleData.getVipLevel()));
        DataReporter.getInstance().reportRoleLoginSuccess();
    }

    @Override
    public void onRoleCreate(Activity activity, KKKGameRoleData gameRoleData) {
        // Same refresh-then-report order as role enter, but the role-creation event is sent
        // instead.
        DataReporter.getInstance().refreshBaseGameData(new BaseGameData(gameRoleData.getRoleId(), gameRoleData.getRoleName(), gameRoleData.getServerId(), gameRoleData.getRoleLevel(), gameRoleData.getVipLevel()));
        DataReporter.getInstance().reportCreateGameRoleSuccess();
    }

    @Override
    public void onRoleLevelUp(Activity activity, KKKGameRoleData gameRoleData) {
        // Level-up only refreshes the stored role data and sends no separate report.
        DataReporter.getInstance().refreshBaseGameData(new BaseGameData(gameRoleData.getRoleId(), gameRoleData.getRoleName(), gameRoleData.getServerId(), gameRoleData.getRoleLevel(), gameRoleData.getVipLevel()));
    }

}
