/*
 * Checks that scheduling the night reminder registers a repeating daily alarm for 21:00, set in
 * the future and aimed at AlarmReceiverNight. It then hands that alarm's saved intent to the
 * receiver and checks that the receiver posts a notification whose tap opens the launcher
 * activity. Under Robolectric the alarm, the package data and the notification are read back from
 * shadows rather than from a device.
 */
package com.callavio.telugustatus.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class NotificationSchedulerTest {

    @Test
    public void setsADailyAlarmAtTheHourAndTheReceiverPostsANotificationOpeningTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationScheduler.setReminder(app, AlarmReceiverNight.class, 21, 0);

        AlarmManager am = (AlarmManager) app.getSystemService(Application.ALARM_SERVICE);
        // Only one alarm is scheduled here, so the next scheduled alarm is the one that
        // setReminder made.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        // If 21:00 has already passed today, the trigger must move to the next day, so the time is
        // checked to be later than now while the hour stays 21.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        // The intent saved inside the alarm's PendingIntent is the one the system would deliver;
        // it is reused below to drive the receiver directly.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiverNight.class.getName(), fired.getComponent().getClassName());

        // the app's launcher screen, as the manifest will name it
        ComponentName launcher = new ComponentName(app, "com.callavio.telugustatus.DashBoard");
        // Robolectric's package manager knows only the activities registered with it, so the
        // launcher is added with a MAIN/LAUNCHER filter before the receiver runs; the last
        // assertion compares the notification's target with this component.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);

        // The receiver is called on the test thread with the fired intent, standing in for the
        // alarm going off.
        new AlarmReceiverNight().onReceive(app, fired);

        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Good night! See the statuses shared today.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        ShadowPendingIntent open = shadowOf(notification.contentIntent);
        // The tap action must be an activity PendingIntent and not a broadcast or service one.
        assertTrue(open.isActivityIntent());
        assertEquals(launcher, open.getSavedIntent().getComponent());
    }
}
