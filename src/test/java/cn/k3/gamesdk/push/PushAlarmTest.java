/*
 * Tests local alarms through the push SDK set up by PushTestBase, booted as "samsung". An alarm
 * set one hour ahead is scheduled for exactly that time. Firing its PendingIntent posts a
 * notification and logs onReceiveAlarmMessage in GamePushReceiver, and tapping the notification
 * starts AppActivity and logs the click. Cancelling by message id removes the alarm, and both a
 * past time and a last argument of 4 leave nothing scheduled.
 */
package cn.k3.gamesdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.k3.gamesdk.push.entity.KKKAlarmMessage;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

/** Local alarms: set, fire, notification, click to the game receiver, cancel, refusals. */
public class PushAlarmTest extends PushTestBase {

    /**
     * Builds the message from Intent extras; the messageId given here is the id cancelAlarm
     * matches later.
     */
    static KKKAlarmMessage alarm(String id) {
        return new KKKAlarmMessage(new Intent().putExtra("messageId", id).putExtra("title", "Daily gift")
                .putExtra("content", "Come back for your gift").putExtra("payload", "gift=1"));
    }

    @Test public void setFireClickCancel() throws Exception {
        boot("samsung");
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Calendar at = Calendar.getInstance();
        at.add(Calendar.HOUR, 1);
        sdk.setAlarm(app, alarm("a1"), at, true, 0);
        ShadowAlarmManager.ScheduledAlarm scheduled = shadowOf(alarms).getNextScheduledAlarm();
        // The trigger time is the Calendar's millis unchanged.
        assertEquals(at.getTimeInMillis(), scheduled.getTriggerAtMs());

        scheduled.operation.send();            // the alarm fires
        // idle runs the delivery that posts the notification and calls the game receiver.
        idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Daily gift", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back for your gift", shown.extras.getString(Notification.EXTRA_TEXT));
        // The receiver log has a header line, followed by title, content and payload on their own
        // lines.
        assertTrue(logged("GamePushReceiver", "onReceiveAlarmMessage -> \ntitle=Daily gift\ncontent=Come back for your gift\npayload=gift=1"));

        shown.contentIntent.send();                    // the user taps it
        idle();
        assertEquals("org.cocos2dx.lua.AppActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(logged("GamePushReceiver", "onAlarmMessageClicked -> \ntitle=Daily gift"));

        // Cancelling "a1" leaves nothing scheduled.
        sdk.cancelAlarm(app, "a1");
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        Calendar past = Calendar.getInstance();
        past.add(Calendar.MINUTE, -1);
        sdk.setAlarm(app, alarm("a2"), past, true, 0);
        // The a2 alarm has a time one minute in the past; the a3 alarm has a future time but a
        // last argument of 4 instead of 0. Neither is scheduled.
        sdk.setAlarm(app, alarm("a3"), at, true, 4);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
