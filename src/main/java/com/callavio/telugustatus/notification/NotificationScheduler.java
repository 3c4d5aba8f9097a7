/*
 * Sets daily reminder alarms and posts the reminder notifications. setReminder registers an
 * inexact repeating alarm that broadcasts to a receiver class, and receivers such as AlarmReceiver
 * and AlarmReceiverNight call showNotification with their own fixed ids. The only state involved
 * lives in the system services, apart from the shared channel id.
 */
package com.callavio.telugustatus.notification;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.callavio.telugustatus.R;

import java.util.Calendar;

public class NotificationScheduler {
    private static final String CHANNEL_ID = "daily";

    /**
     * Sets a daily alarm at hour:min for the receiver class; a time already past today starts
     * tomorrow. Setting it again replaces the earlier alarm of that receiver.
     */
    public static void setReminder(Context context, Class<?> cls, int hour, int min) {
        // Example: called at 21:30 with 8 and 0, today's 08:00:00.000 is already past, so the
        // first alarm is tomorrow at 08:00; with 22 and 0 it fires tonight. Seconds and
        // milliseconds are zeroed so the trigger falls on the exact minute.
        Calendar setcalendar = Calendar.getInstance();
        setcalendar.set(Calendar.HOUR_OF_DAY, hour);
        setcalendar.set(Calendar.MINUTE, min);
        setcalendar.set(Calendar.SECOND, 0);
        setcalendar.set(Calendar.MILLISECOND, 0);
        if (setcalendar.before(Calendar.getInstance())) {
            setcalendar.add(Calendar.DATE, 1);
        }

        Intent intent = new Intent(context, cls);
        // Every receiver uses request code 0, but PendingIntent matching also compares the
        // intent's target class, so each receiver keeps its own alarm and only a repeat call for
        // the same class replaces it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // An inexact repeating alarm lets the system batch deliveries, so the reminder can drift
        // from hour:min; RTC_WAKEUP wakes the device to deliver it.
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP, setcalendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Posts the daily notification under id; tapping it opens the app at its launcher screen.
     */
    public static void showNotification(Context context, int id, String title, String content) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating a channel that already exists changes
        // nothing, so running this on every post is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The app's own launch intent, so a tap opens whichever screen is its launcher.
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Using id as the request code keeps the PendingIntents of different reminders apart.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher_white)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // Posting again with the same id replaces that reminder's earlier notification instead of
        // adding a second one.
        manager.notify(id, builder.build());
    }
}
