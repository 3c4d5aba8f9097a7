/*
 * Broadcast receiver for a daily alarm: each delivery posts the morning reminder through
 * NotificationScheduler under the fixed id 100, so each new one replaces the last.
 */
package com.callavio.telugustatus.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.callavio.telugustatus.R;

/**
 * The morning reminder.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationScheduler.showNotification(context, 100, context.getString(R.string.app_name),
                context.getString(R.string.reminder_morning));
    }
}
