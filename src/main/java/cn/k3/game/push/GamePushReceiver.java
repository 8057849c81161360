/*
 * Logs each push and alarm callback that KKKPushReceiver.onReceive dispatches, and keeps the
 * latest device id in a static field that getDeviceId reads. The foreground handler returns false,
 * so the base class never builds a notification for pushes that arrive while the app is in front.
 */
package cn.k3.game.push;

import android.content.Context;
import android.util.Log;

import cn.k3.gamesdk.push.KKKPushReceiver;
import cn.k3.gamesdk.push.entity.KKKAlarmMessage;
import cn.k3.gamesdk.push.entity.KKKPushMessage;

/**
 * 推送广播回调实现类
 */
public class GamePushReceiver extends KKKPushReceiver {
    /**
     * Created lazily by getInstance; once set, it is never replaced or cleared.
     */
    public static GamePushReceiver mGamePushReceiver;
    static final String TAG = "GamePushReceiver";

    /**
     * The static synchronized method and the inner block both lock on the class, so at most one
     * instance is created through this path.
     */
    public static synchronized GamePushReceiver getInstance() {
        if (mGamePushReceiver == null) {
            synchronized (GamePushReceiver.class) {
                if (mGamePushReceiver == null) {
                    mGamePushReceiver = new GamePushReceiver();
                }
            }
        }
        return mGamePushReceiver;
    }

    /**
     * Empty until onReceiveDeviceId runs. Because the field is static, the value is shared
     * whichever receiver instance got the callback.
     */
    public static String rDeviceId = "";

    public static String getDeviceId() {
        return rDeviceId;
    }

    @Override
    public void onPushMessageClicked(Context context, KKKPushMessage kkkPushMessage) {
        if (kkkPushMessage == null) {
            Log.v(TAG, "onPushMessageClicked -> kkkPushMessage=null");
            return;
        }
        // Builds one multi-line log entry with one field per line; a getter that returns null
        // prints as the text null.
        StringBuffer str = new StringBuffer();
        str.append("\nappId=" + kkkPushMessage.getAppId());
        str.append("\ndeviceId=" + kkkPushMessage.getDeviceId());
        str.append("\ntaskId=" + kkkPushMessage.getTaskId());
        str.append("\npackageName=" + kkkPushMessage.getPackageName());
        str.append("\ntitle=" + kkkPushMessage.getTitle());
        str.append("\ncontent=" + kkkPushMessage.getContent());
        str.append("\npayload=" + kkkPushMessage.getPayload());
        Log.v(TAG, "onPushMessageClicked -> " + str.toString());
    }

    @Override
    public boolean onReceiveForegroundPushMessage(Context context, KKKPushMessage kkkPushMessage) {
        if (kkkPushMessage == null) {
            Log.v(TAG, "onReceiveForegroundPushMessage -> kkkPushMessage=null");
            return false;
        }
        StringBuffer str = new StringBuffer();
        str.append("\nappId=" + kkkPushMessage.getAppId());
        str.append("\ndeviceId=" + kkkPushMessage.getDeviceId());
        str.append("\ntaskId=" + kkkPushMessage.getTaskId());
        str.append("\npackageName=" + kkkPushMessage.getPackageName());
        str.append("\ntitle=" + kkkPushMessage.getTitle());
        str.append("\ncontent=" + kkkPushMessage.getContent());
        str.append("\npayload=" + kkkPushMessage.getPayload());
        Log.v(TAG, "onReceiveForegroundPushMessage -> " + str.toString());
        // Returning false tells KKKPushReceiver.onReceive not to post a system notification for
        // this push.
        return false;
    }

    @Override
    public void onReceiveDeviceId(String deviceId) {
        Log.v(TAG, "onReceiveDeviceId -> " + deviceId);
        // Overwritten on every call, so getDeviceId returns the most recent id, including null if
        // the intent carried none.
        rDeviceId = deviceId;
    }

    @Override
    public void onReceiveAlarmMessage(Context context, KKKAlarmMessage msg) {
        if (msg == null) {
            Log.v(TAG, "onReceiveAlarmMessage -> msg=null");
            return;
        }
        StringBuffer str = new StringBuffer();
        // Alarm messages are logged with only title, content and payload, unlike push messages.
        str.append("\ntitle=" + msg.getTitle());
        str.append("\ncontent=" + msg.getContent());
        str.append("\npayload=" + msg.getPayload());
        Log.v(TAG, "onReceiveAlarmMessage -> " + str.toString());
    }

    @Override
    public void onAlarmMessageClicked(Context context, KKKAlarmMessage msg) {
        if (msg == null) {
            Log.v(TAG, "onAlarmMessageClicked -> msg=null");
            return;
        }
        StringBuffer str = new StringBuffer();
        str.append("\ntitle=" + msg.getTitle());
        str.append("\ncontent=" + msg.getContent());
        str.append("\npayload=" + msg.getPayload());
        Log.v(TAG, "onAlarmMessageClicked -> " + str.toString());
    }
}
