package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Stand-in for FirebaseCrashlytics (com.google.firebase.crashlytics): nothing is sent anywhere;
 * recorded exceptions go to the log.
 */
public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.e("FirebaseCrashlytics", "Recorded exception", throwable);
    }
}
