package com.callavio.telugustatus.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.callavio.telugustatus.DetailImageNewTemp;
import com.callavio.telugustatus.R;
import com.callavio.telugustatus.fact.FactActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Turns a push message into a notification. The message's data: type ("fact" for a fact, anything
 * else a status), title, body, and myjson (the Gson of the FactsPojo or of the StatusReadNew).
 * Tapping the notification opens FactActivity or DetailImageNewTemp with from=1 and myjson.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String CHANNEL_ID = "push";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // Any type but "fact", including a missing one, opens the status detail screen.
        Intent intent = new Intent(this, "fact".equals(data.get("type")) ? FactActivity.class : DetailImageNewTemp.class);
        intent.putExtra("from", 1);
        intent.putExtra("myjson", data.get("myjson"));
        // The current time cut to int gives each message its own notification id and request code.
        // A later push therefore neither replaces an earlier notification nor overwrites its
        // extras through FLAG_UPDATE_CURRENT.
        int id = (int) System.currentTimeMillis();
        // Recent Android versions require the PendingIntent's mutability to be stated;
        // FLAG_IMMUTABLE satisfies this.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating an existing channel again is harmless. Its importance cannot be raised
            // after creation, so changing HIGH here has no effect on installed apps.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.push_channel), NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher_white)
                .setContentTitle(data.get("title"))
                .setContentText(data.get("body"))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(id, builder.build());
    }
}
