/*
 * Posts system notifications for push messages and for local alarm messages. Both public entry
 * points pick a random notification ID, get a click PendingIntent from PushBroadcastHelper under
 * that ID, and pass a NotificationStyle to postNotification. postNotification maps the notify type
 * to sound, vibration and light, resolves the small icon and builds the notification. On API 17
 * and above it uses the platform builder, with one notification channel per notify type on Android
 * O and above; older versions use the support library builder.
 */
package cn.k3.gamesdk.push.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.Toast;

import cn.k3.gamesdk.push.entity.KKKAlarmMessage;
import cn.k3.gamesdk.push.entity.KKKPushMessage;
import cn.k3.gamesdk.push.entity.NotificationStyle;

import java.util.Random;

/**
 * 透传消息通知发送调用工具类。
 */
public class PushNotifier {
    /**
     * Cached by getNotificationManager on first use; later calls reuse it whatever context they
     * pass.
     */
    private NotificationManager notificationManager;

    public PushNotifier() {

    }

    public void sendPushNotification(Context context, KKKPushMessage message,
                                     NotificationStyle notificationStyle) {
        if (context == null || message == null || notificationStyle == null) {
            return;
        }
        PushLog.logDebug("sendNotification -> " + message.toString() + " "
                + notificationStyle.toString());
        // A random ID, which may be negative, keeps each notification from replacing an earlier
        // one, and the same ID ties the click PendingIntent to this notification. If two random
        // values happen to be equal, the newer notification replaces the older.
        int notifyId = new Random().nextInt();
        PendingIntent intent = PushBroadcastHelper
                .createMessageClickIntent(context, message, notificationStyle,
                        notifyId);
        postNotification(context, intent, notificationStyle, notifyId);

    }

    /**
     * Builds a style that holds only the title, body and notify type. No icon is set, so the app
     * icon becomes the small icon. Returns silently if the context or message is null.
     */
    public void sendAlarmNotification(Context context, KKKAlarmMessage message,
                                      int notifyType) {
        if (context == null || message == null) {
            return;
        }
        PushLog.logDebug("sendNotification -> " + message.toString() + "  notifyType=" + notifyType);
        int notifyId = new Random().nextInt();
        PendingIntent intent = PushBroadcastHelper.createAlarmClickIntent(
                context, message, notifyId);
        NotificationStyle notificationStyle = new NotificationStyle();
        notificationStyle.setTitle(message.getTitle());
        notificationStyle.setBody(message.getContent());
        notificationStyle.setNotifyType(notifyType);
        postNotification(context, intent, notificationStyle, notifyId);

    }

    private void postNotification(Context context, PendingIntent intent,
                                  NotificationStyle notificationStyle, int notifyId) {
        if (context == null) {
            return;
        }
        // All three start false, so a notify type outside 0 to 3 yields a notification with no
        // sound, vibration or light.
        boolean sound = false;
        boolean vibrate = false;
        boolean light = false;
        // notify type: 0 = sound, vibrate and light, 1 = sound, 2 = vibrate, 3 = light
        if(notificationStyle.getNotifyType() == 0) {
            sound = true;
            vibrate = true;
            light = true;
        } else if(notificationStyle.getNotifyType() == 1) {
            sound = true;
            vibrate = false;
            light = false;
        } else if(notificationStyle.getNotifyType() == 2) {
            sound = false;
            vibrate = true;
            light = false;
        } else if(notificationStyle.getNotifyType() == 3){
            sound = false;
            vibrate = false;
            light = true;
        }
        // Only icons given as /raw/name are used: "/raw/ic_push" becomes the raw resource name
        // "ic_push". Any other form, or an empty icon, falls back to the app icon in the builders.
        String rawSmallIcon = null;
        if(!TextUtils.isEmpty(notificationStyle.getIcon())) {
            if(notificationStyle.getIcon().startsWith("/raw/")) {
                rawSmallIcon = notificationStyle.getIcon().substring("/raw/".length());
            }
        }
        PushLog.logDebug("sendNotification -> rawSmallIcon=" + rawSmallIcon);

        Notification notification;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The channel ID is the package name followed by the notify type, so package a.b with
            // type 2 gives "a.b2". Each type therefore gets its own channel with its own sound,
            // vibration and light settings.
            Notification.Builder builder = createChannelBuilder(context, context.getPackageName() + notificationStyle.getNotifyType(), "推送消息", rawSmallIcon, sound, vibrate, light);
            builder.setContentIntent(intent);
            builder.setContentTitle(notificationStyle.getTitle());
            builder.setContentText(notificationStyle.getBody());
            builder.setWhen(System.currentTimeMillis());
            builder.setShowWhen(true);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = createCompatBuilder(context, rawSmallIcon, sound, vibrate, light);
            builder.setContentIntent(intent);
            builder.setContentTitle(notificationStyle.getTitle());
            builder.setContentText(notificationStyle.getBody());
            builder.setWhen(System.currentTimeMillis());
            builder.setShowWhen(true);
            notification = builder.build();
        }
        // These assignments replace every flag the builder set, keeping only auto-cancel, plus
        // show-lights when light is on. The LED values set here, green with one second on and one
        // second off, take the place of any LED values from the builder.
        if(light) {
            notification.flags = Notification.FLAG_AUTO_CANCEL
                    | Notification.FLAG_SHOW_LIGHTS;

            notification.ledARGB = Color.GREEN;
            notification.ledOnMS = 1000;
            notification.ledOffMS = 1000;
        } else {
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        }
        // A notification already showing under the same ID would be replaced.
        getNotificationManager(context).notify(notifyId, notification);
    }

    private NotificationManager getNotificationManager(Context context) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Creates a platform builder whose small icon is the named raw resource when it resolves to a
     * non-zero ID, and otherwise the application icon; if that lookup also fails, no small icon is
     * set. channelId and channelName matter only on Android O and above, where the sound,
     * vibration and light flags configure the channel instead of the builder.
     */
    private Notification.Builder createChannelBuilder(Context context, String channelId, String channelName, String rawSmallIcon, boolean sound, boolean vibrate, boolean light) {
        Notification.Builder builder = new Notification.Builder(context)
                .setWhen(System.currentTimeMillis()).setAutoCancel(true);
        int smallIconId = 0;
        if (!TextUtils.isEmpty(rawSmallIcon)) {
            smallIconId = ReflectUtils.getResourceId(context, rawSmallIcon,
                    "raw");
        }
        if (smallIconId != 0) {
            builder.setSmallIcon(smallIconId);
        } else {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                builder.setSmallIcon(info.icon);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O, a notification posted to a channel that does not exist is not shown,
            // so this ID must match the channel registered below.
            builder.setChannelId(channelId);
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setBypassDnd(true);//设置绕过免打扰模式
            notificationChannel.canBypassDnd();
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);//设置是否应在锁定屏幕上显示此频道的通知
            notificationChannel.shouldShowLights();
            notificationChannel.enableLights(true);
            notificationChannel.canShowBadge();
            notificationChannel.getAudioAttributes(); //获取系统通知响铃声音配置
            notificationChannel.getGroup();//获取通知渠道组
            // The vibration settings in this block are overwritten by the vibrate block that
            // follows, so the channel's final vibration depends on vibrate alone.
            if(sound) {
                notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
                if(notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                    intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                    intent.putExtra(android.provider.Settings.EXTRA_CHANNEL_ID, notificationChannel.getId());
                    context.startActivity(intent);
                    Toast.makeText(context, "请手动将通知打开", Toast.LENGTH_SHORT).show();
                }

                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{0, 500, 500, 500});//震动的模式
            } else {
                notificationChannel.setSound(null, null);//设置铃声来源
                notificationChannel.enableVibration(false);
                notificationChannel.setVibrationPattern(null);
            }
            if(vibrate) {
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{0, 500, 500, 500});//震动的模式
            } else {
                notificationChannel.enableVibration(false);
                notificationChannel.setVibrationPattern(null);//震动的模式
            }
            if(light) {
                notificationChannel.setLightColor(Color.GREEN);//设置闪光灯亮起时的颜色
                notificationChannel.enableLights(true);
            } else {
                notificationChannel.enableLights(false);
            }
            // Once a channel with this ID exists, the system keeps its original sound, vibration
            // and light settings, and creating it again only updates the name and description.
            // These flags therefore take effect only the first time each notify type is posted.
            getNotificationManager(context).createNotificationChannel(notificationChannel);

        } else {
            if(sound) {
                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            } else {
                builder.setSound(null);
            }
            if (vibrate) {
                builder.setVibrate(new long[] { 0, 500, 500, 500 });
            } else {
                builder.setVibrate(null);
            }
            if(light) {
                builder.setLights(Color.GREEN, 3000, 3000);
            }
        }
        return builder;
    }

    /**
     * Used below API 17, with the same small-icon resolution as createChannelBuilder. The builder
     * chain always sets green lights, but postNotification rewrites the flags afterwards, so
     * whether the lights show depends on light alone.
     */
    private NotificationCompat.Builder createCompatBuilder(
            Context context, String rawSmallIcon, boolean sound, boolean vibrate, boolean light) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context).setWhen(System.currentTimeMillis())
                .setAutoCancel(true).setLights(Color.GREEN, 1000, 1000);
        int smallIconId = 0;
        if (!TextUtils.isEmpty(rawSmallIcon)) {
            smallIconId = ReflectUtils.getResourceId(context, rawSmallIcon,
                    "raw");
        }
        if (smallIconId != 0) {
            builder.setSmallIcon(smallIconId);
        } else {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                builder.setSmallIcon(info.icon);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(sound) {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        } else {
            builder.setSound(null);
        }
        if (vibrate) {
            builder.setVibrate(new long[] { 0, 500, 500, 500 });
        } else {
            builder.setVibrate(null);
        }
        if(light) {
            builder.setLights(Color.GREEN, 1000, 1000);
        }
        return builder;
    }

}
