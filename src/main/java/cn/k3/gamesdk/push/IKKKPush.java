package cn.k3.gamesdk.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.k3.gamesdk.push.entity.KKKAlarmMessage;

import java.util.Calendar;
import java.util.List;

/**
 * Public push entry points, and KKKPushSdk forwards each call to PushManager2.
 */
public interface IKKKPush {

    void initApplication(Application application);
    void setDebugMode(boolean isLog);
    void setPrivacyAgree();
    void init(Activity activity);
    void bindTag(Context context, List<Integer> tagArr, KKKPushCallback callback);
    void unbindTag(Context context,List<Integer> tagArr, KKKPushCallback callback);
    /**
     * notifyForeground: also notify while the app is in the foreground; notifyType 0 to 3 (sound,
     * vibration, light). Alarms are later cancelled by the message's id.
     */
    void setAlarm(Context context, KKKAlarmMessage msg, Calendar triggerTime, boolean notifyForeground, int notifyType);
    void cancelAlarm(Context context, String alarmId);

}
