/*
 * Public entry point that forwards each push call unchanged to the PushManager2 singleton and
 * holds no state of its own beyond its lazily created instance. Callers reach initialization,
 * privacy consent, tag maintenance and local alarms through this one object.
 */
package cn.k3.gamesdk.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.k3.gamesdk.push.entity.KKKAlarmMessage;
import cn.k3.gamesdk.push.impl.PushManager2;

import java.util.Calendar;
import java.util.List;

public class KKKPushSdk implements IKKKPush {

    private static KKKPushSdk instance = null;
    public static final String VERSION = "2.2.3";

    private KKKPushSdk() {

    }

    /**
     * Builds the single instance lazily; the constructor is private, so this is the only way to
     * obtain one.
     */
    public static KKKPushSdk getInstance() {
        if (instance == null) {
            instance = new KKKPushSdk();
        }
        return instance;
    }

    @Override
    public void initApplication(Application application) {
        PushManager2.getInstance().initApplication(application);
    }

    @Override
    public void setDebugMode(boolean isLog) {
        PushManager2.getInstance().setDebugMode(isLog);
    }

    @Override
    public void setPrivacyAgree() {
        PushManager2.getInstance().setPrivacyAgree();
    }

    @Override
    public void init(Activity activity) {
        PushManager2.getInstance().init(activity);
    }

    /**
     * 维护后台用户标签
     */
    @Override
    public void bindTag(Context context, List<Integer> tagArr, KKKPushCallback callback) {
        // The tag list and callback pass straight through, and the outcome arrives through
        // callback.finish.
        PushManager2.getInstance().bindTag(context, tagArr,callback);
    }
    @Override
    public void unbindTag(Context context, List<Integer> tagArr, KKKPushCallback callback) {
        PushManager2.getInstance().unbindTag(context, tagArr,callback);
    }

    /**
     * 设置本地闹钟通知
     */
    @Override
    public void setAlarm(Context context, KKKAlarmMessage msg, Calendar triggerTime,
                         boolean notifyForeground, int notifyType) {
        // notifyForeground and notifyType are forwarded as given; this method does no range check.
        PushManager2.getInstance().setAlarm(context, msg, triggerTime, notifyForeground, notifyType);
    }

    @Override
    public void cancelAlarm(Context context, String alarmId) {
        PushManager2.getInstance().cancelAlarm(context, alarmId);
    }

    /**
     * Both getters expose PushManager2's push channel details, which are not part of IKKKPush.
     */
    public String getPushChannel() {
        return PushManager2.getInstance().getChannelName();
    }
    public String getPushChannelToken(Context context) {
        return PushManager2.getInstance().getChannelDeviceId(context);
    }
}
