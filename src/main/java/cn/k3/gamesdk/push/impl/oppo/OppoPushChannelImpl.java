/*
 * OPPO Heytap implementation of IPushChannel. The static isOppoPushAvailable gates the channel:
 * the Heytap classes must load, and manifest meta-data must hold a non-empty PUSH_OPPO_APP_KEY and
 * PUSH_OPPO_APP_SECRET plus a Boolean true PUSH_OPPO_ENABLE. initApplication stores the
 * Application, initialises HeytapPushManager and registers with the key and secret. The shared
 * callback then saves the register ID and passes it to PushManager2.registerDevice. init, given an
 * Activity, requests notification permission one second after each resume of that activity's
 * class.
 */
package cn.k3.gamesdk.push.impl.oppo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.k3.gamesdk.push.impl.IPushChannel;
import cn.k3.gamesdk.push.impl.PushManager2;
import cn.k3.gamesdk.push.util.ActivityObserver;
import cn.k3.gamesdk.push.util.LifecycleDispatcher;
import cn.k3.gamesdk.push.util.PushCommonUtils;
import cn.k3.gamesdk.push.util.PushLog;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.ArrayList;

public class OppoPushChannelImpl implements IPushChannel {

    /**
     * Assigned in initApplication before register is called, because the registration callback
     * passes it to registerDevice as the context.
     */
    private Application application;
    /**
     * Holds the register ID from the latest successful onRegister; only the callback writes it.
     */
    private String registerId;

    public static boolean isOppoPushAvailable(Context context) {
        // 1. 检查SDK是否存在
        try {
            // Loading these five Heytap classes by name detects the OPPO push library; a single
            // ClassNotFoundException returns false.
            Class.forName("com.heytap.msp.push.HeytapPushManager");
            Class.forName("com.heytap.msp.push.service.DataMessageCallbackService");
            Class.forName("com.heytap.msp.push.service.CompatibleDataMessageCallbackService");
            Class.forName("com.heytap.msp.push.callback.ICallBackResultService");
            Class.forName("com.heytap.msp.push.mode.DataMessage");
        } catch (ClassNotFoundException e) {
            PushLog.logVerboseOnly("OppoPushChannelImpl check -> 无OPPO推送代码");
            return false;
        }

        // 2. 检查PUSH配置文件是否存在，且为true
        try {
            int flags = PackageManager.GET_META_DATA;
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), flags);
            // If metaData is null, the bundle.get calls below throw, and the outer catch turns
            // that into false.
            Bundle bundle = appInfo.metaData;

            // Key and secret follow the same rule: null fails, an empty String fails, and any
            // other value passes, including a non-String one.
            Object pushAppKey = bundle.get("PUSH_OPPO_APP_KEY");
            if (pushAppKey == null) {
                PushLog.logVerboseOnly("OppoPushChannelImpl check -> 无OPPO推送配置PUSH_OPPO_APP_KEY");
                return false;
            } else if (pushAppKey instanceof String && TextUtils.isEmpty((String) pushAppKey)) {
                PushLog.logVerboseOnly("OppoPushChannelImpl check -> OPPO推送配置PUSH_OPPO_APP_KEY值为空");
                return false;
            }

            Object pushAppSecret = bundle.get("PUSH_OPPO_APP_SECRET");
            if (pushAppSecret == null) {
                PushLog.logVerboseOnly("OppoPushChannelImpl check -> 无OPPO推送配置PUSH_OPPO_APP_SECRET");
                return false;
            } else if (pushAppSecret instanceof String && TextUtils.isEmpty((String) pushAppSecret)) {
                PushLog.logVerboseOnly("OppoPushChannelImpl check -> OPPO推送配置PUSH_OPPO_APP_SECRET值为空");
                return false;
            }

            // Only a Boolean true returns true. Boolean false, a String or any other type returns
            // false.
            Object pushEnable = bundle.get("PUSH_OPPO_ENABLE");
            if (pushEnable == null) {
                PushLog.logVerboseOnly("OppoPushChannelImpl check -> 无OPPO推送配置PUSH_OPPO_ENABLE");
                return false;
            } else if (pushEnable instanceof Boolean) {
                if ((Boolean) pushEnable) {
                    return true;
                } else {
                    PushLog.logVerboseOnly("OppoPushChannelImpl check -> OPPO推送配置PUSH_OPPO_ENABLE != true");
                    return false;
                }
            } else {
                PushLog.logVerboseOnly("OppoPushChannelImpl check -> OPPO推送配置PUSH_OPPO_ENABLE != true");
                return false;
            }
        } catch (Exception e) {
            PushLog.logVerboseOnly("OppoPushChannelImpl check -> OPPO推送配置检查异常");
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void initApplication(Application application) {
        try {
            this.application = application;
            PushLog.logDebugOnly("OPush推送服务SDK版本：" + HeytapPushManager.getSDKVersionName());
            String appKey = PushCommonUtils.getMetaData(application, "PUSH_OPPO_APP_KEY");
            String appSecret = PushCommonUtils.getMetaData(application, "PUSH_OPPO_APP_SECRET");
            PushLog.logDebugOnly("appKey=" + appKey);
            // init is called before register; the second argument is passed as true.
            HeytapPushManager.init(application, true);
            // Registration is asynchronous and its result arrives in callback. Any exception
            // thrown here is printed and swallowed.
            HeytapPushManager.register(application, appKey, appSecret, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A field initialiser, so the instance exists as soon as the object is constructed, before
     * initApplication hands it to register.
     */
    private ICallBackResultService callback = new ICallBackResultService() {
        @Override
        public void onRegister(int code, String msg) {
            // Code 0 counts as success, with msg as the register ID. For example, onRegister(0,
            // "abc") stores "abc" and registers it; onRegister(0, "") stores the empty ID but
            // skips registerDevice.
            if (code == 0) {
                registerId = msg;
                PushLog.logDebugOnly("OPPO注册成功，registerId:" + msg);
                if (!TextUtils.isEmpty(msg)) {
                    PushManager2.getInstance().registerDevice(application, msg);
                }
            } else {
                PushLog.logDebugOnly("OPPO注册失败，code=" + code + ",msg=" + msg);
                // On failure the result is logged and getRegister asks the SDK for the register ID
                // again.
                HeytapPushManager.getRegister();
            }
        }

        @Override
        public void onUnRegister(int code) {
            if (code == 0) {
                PushLog.logDebugOnly("注销成功, code=" + code);
            } else {
                PushLog.logDebugOnly("注销失败, code=" + code);
            }
        }

        @Override
        public void onGetPushStatus(int code, int status) {
            // Logged as normal only when both code and status are 0; for example, code 0 with
            // status 1 is logged as an error.
            if (code == 0 && status == 0) {
                PushLog.logDebugOnly("Push状态正常, code=" + code + ",status=" + status);
            } else {
                PushLog.logDebugOnly("Push状态错误, code=" + code + ",status=" + status);
            }
        }

        @Override
        public void onGetNotificationStatus(int code, int status) {
            if (code == 0 && status == 0) {
                PushLog.logDebugOnly("通知状态正常, code=" + code + ",status=" + status);
            } else {
                PushLog.logDebugOnly("通知状态错误, code=" + code + ",status=" + status);
            }
        }

        @Override
        public void onError(int code, String message) {
            // Only logs; an error here does not retry registration.
            PushLog.logDebugOnly("通知状态错误, code=" + code + ",status=" + message);
        }

        @Override
        public void onSetPushTime(int code, String result) {
            PushLog.logDebugOnly("SetPushTime, code=" + code + ",result:" + result);
        }
    };

    @Override
    public void init(Activity activity) {
        try {
            // 页面恢复后延迟请求通知权限
            Handler handler = new Handler() {
                @Override
                public void dispatchMessage(Message msg) {
                    super.dispatchMessage(msg);
                    if (msg.what == 111) {
                        HeytapPushManager.requestNotificationPermission();
                    }
                }
            };

            // The observer is keyed by the Activity's class name passed to LifecycleDispatcher.
            LifecycleDispatcher.getInstance().registerObserver(activity.getClass().getName(), new ActivityObserver() {
                @Override
                public void onStart(Activity activity) {
                    PushLog.logVerboseOnly("onActivityStarted " + activity.getClass().getName());
                }

                @Override
                public void onResume(Activity activity) {
                    PushLog.logVerboseOnly("onActivityResumed " + activity.getClass().getName());
                    // Each resume schedules its own request 1000 ms later, and pending ones are
                    // not removed. For example, resumes at 0 ms and 500 ms give requests at 1000
                    // ms and 1500 ms.
                    handler.sendEmptyMessageDelayed(111, 1000);
                }

                @Override
                public void onPause(Activity activity) {
                    // This callback and the ones after it only log; they do not cancel a scheduled
                    // request.
                    PushLog.logVerboseOnly("onActivityPaused " + activity.getClass().getName());
                }

                @Override
                public void onStop(Activity activity) {
                    PushLog.logVerboseOnly("onActivityStopped " + activity.getClass().getName());
                }

                @Override
                public void onSaveState(Activity activity, Bundle outState) {
                    PushLog.logVerboseOnly("onActivitySaveInstanceState " + activity.getClass().getName());
                }

                @Override
                public void onDestroy(Activity activity) {
                    PushLog.logVerboseOnly("onActivityDestroyed " + activity.getClass().getName());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Privacy consent changes nothing here; registration already runs in initApplication.
     */
    @Override
    public void setAgreePrivacy() {

    }

    @Override
    public ArrayList<String> getDangerousPermissions() {
        // Returns null rather than an empty list, so any caller that iterates the result has to
        // check for null first.
        return null;
    }

    @Override
    public String getChannelVersion(Context context) {
        // The version is read from the Heytap library at run time instead of being fixed in code.
        return HeytapPushManager.getSDKVersionName();
    }

}
