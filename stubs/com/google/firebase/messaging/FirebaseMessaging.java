package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for FirebaseMessaging (com.google.firebase.messaging), with no Firebase server: the
 * subscribed topics are kept on the device (the "messaging_topics" set); no message arrives.
 */
public class FirebaseMessaging {

    private static final String KEY_TOPICS = "messaging_topics";

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging();
    }

    public Task<Void> subscribeToTopic(String topic) {
        Set<String> topics = topics();
        topics.add(topic);
        preferences().edit().putStringSet(KEY_TOPICS, topics).apply();
        // The Task returned here is already complete, while the library's finishes only after the
        // FCM server answers.
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        Set<String> topics = topics();
        topics.remove(topic);
        preferences().edit().putStringSet(KEY_TOPICS, topics).apply();
        return Tasks.forResult(null);
    }

    private static Set<String> topics() {
        return new HashSet<>(preferences().getStringSet(KEY_TOPICS, new HashSet<String>()));
    }

    private static SharedPreferences preferences() {
        return FirebaseApp.getInstance().getApplicationContext().getSharedPreferences("firebase", Context.MODE_PRIVATE);
    }
}
