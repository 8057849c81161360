/*
 * Drives incoming push messages through a booted phone and checks what the user and the game see.
 * A Getui payload in the background becomes a notification whose tap opens the click URL. In the
 * foreground, the payload goes only to the game receiver. A MiPush arrival broadcast is reported
 * and passed on. Each vendor's click activity is created with a message in its intent and must
 * start the right page, URL or fallback launch. Progress is read from three places: the requests
 * PushServer recorded on /push/report, the shadow log under the GamePushReceiver tag, and the
 * queue of started activities.
 */
package cn.k3.gamesdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.k3.gamesdk.push.impl.huawei.HWNotificationClickedActivity;
import cn.k3.gamesdk.push.impl.oppo.OppoNotificationClickedActivity;
import cn.k3.gamesdk.push.impl.vivo.VivoNotificationClickedActivity;
import cn.k3.gamesdk.push.impl.xm.XMNotificationClickedActivity;

import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

/** An incoming push message: notification or foreground callback, clicks, reports, game receiver. */
public class PushMessageTest extends PushTestBase {

    static String message(String task, int receipt, int clickType, String url) {
        return "{\"task_id\":\"" + task + "\",\"title\":\"Hello\",\"body\":\"World\",\"payload\":\"p1\",\"notify_type\":0,"
                + "\"receipt_type\":" + receipt + ",\"extra\":{\"click_type\":" + clickType + ",\"click_url\":\"" + url + "\"}}";
    }

    /**
     * Makes ActivityManager list one process for this package, with foreground or cached
     * importance. The test flips it before a payload to reach either the notification path or the
     * foreground path.
     */
    void foreground(boolean yes) {
        RunningAppProcessInfo info = new RunningAppProcessInfo(app.getPackageName(), 1, null);
        info.importance = yes ? RunningAppProcessInfo.IMPORTANCE_FOREGROUND : RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }

    /** What was started since the last call: an activity class, or "action data". */
    List<String> started() {
        List<String> list = new ArrayList<String>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; )
            list.add(intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getData());
        return list;
    }

    @Test public void getuiMessageInBackgroundAndForeground() throws Exception {
        boot("samsung");
        // Background with receipt_type 2 and click_type 1: a notification is expected, plus one
        // report when the message arrives.
        foreground(false);
        PushManager.receivePayload(app, "t1", message("t1", 2, 1, "https://game.example/news").getBytes());
        waitFor(served("/push/report", 1));           // arrived
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Hello", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("World", shown.extras.getString(Notification.EXTRA_TEXT));

        // The report count is cumulative since fresh() cleared PushServer.paths, so the tap must
        // bring it to 2.
        shown.contentIntent.send();                    // the user taps it
        idle();
        waitFor(served("/push/report", 2));           // clicked
        assertTrue(started().contains("android.intent.action.VIEW https://game.example/news"));
        assertTrue(logged("GamePushReceiver", "onPushMessageClicked -> \nappId=1001\ndeviceId=null\ntaskId=t1"));

        // Foreground with receipt_type 1 and click_type 0: the receiver's foreground callback
        // fires, and the notification count staying at 1 shows nothing new was posted.
        foreground(true);
        PushManager.receivePayload(app, "t2", message("t2", 1, 0, "").getBytes());
        idle();
        assertTrue(logged("GamePushReceiver", "onReceiveForegroundPushMessage -> \nappId=1001\ndeviceId=null\ntaskId=t2"));
        assertEquals(1, shadowOf(nm).getAllNotifications().size());

        // The broadcast is limited to this package and carries the message as its content extra; a
        // third report is expected.
        Intent arrived = new Intent("com.xiaomi.mipush.MESSAGE_ARRIVED").setPackage(app.getPackageName())
                .putExtra("content", message("x1", 2, 0, ""));
        app.sendBroadcast(arrived);                    // MiPush shows it itself; the app reports and calls back
        idle();
        waitFor(served("/push/report", 3));
        assertTrue(logged("GamePushReceiver", "taskId=x1"));
    }

    @Test public void vendorClickActivities() throws Exception {
        boot("samsung");
        // click_type 2 with an activity class name as click_url. The Huawei activity reads it from
        // the data query parameter of a VIEW uri, URI-encoded.
        String page = message("h1", 2, 2, "org.cocos2dx.lua.AppActivity");
        Robolectric.buildActivity(HWNotificationClickedActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("kkkpush://org.cocos2dx.lua/huawei?data=" + Uri.encode(page)))).create();
        idle();
        waitFor(served("/push/report", 2));           // the activity, then the game receiver, report the click
        assertTrue(started().contains("org.cocos2dx.lua.AppActivity"));
        assertTrue(logged("GamePushReceiver", "taskId=h1"));

        // click_type 1 with a web URL through the Xiaomi activity. It is checked without idle(),
        // so the VIEW start must happen during create().
        String url = message("x2", 1, 1, "https://game.example/x");
        Robolectric.buildActivity(XMNotificationClickedActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("kkkpush://org.cocos2dx.lua/xiaomi?data=" + Uri.encode(url)))).create();
        assertTrue(started().contains("android.intent.action.VIEW https://game.example/x"));

        // The Oppo and Vivo activities take the message from the "data" extra instead of a uri.
        Robolectric.buildActivity(OppoNotificationClickedActivity.class,
                new Intent().putExtra("data", message("o1", 1, 0, ""))).create();
        idle();                                        // click_type 0: the game receiver opens the app
        assertTrue(started().contains("org.cocos2dx.lua.AppActivity"));
        assertTrue(logged("GamePushReceiver", "taskId=o1"));

        // A started entry of "org.cocos2dx.lua null" means an intent whose action is the package
        // name and which has no data. The next assertion checks that the manifest resolves that
        // action to AppActivity.
        Robolectric.buildActivity(VivoNotificationClickedActivity.class,
                new Intent().putExtra("data", "{\"task_id\":\"v1\"}")).create();   // no notify_type: bad data
        assertTrue(started().contains("org.cocos2dx.lua null"));   // the fallback launch, which opens the game
        assertEquals(AppActivity.class.getName(), app.getPackageManager().resolveActivity(
                new Intent(app.getPackageName()), PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
    }
}
