package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for FirebaseApp (com.google.firebase). No Firebase service is reached: the app object
 * only holds the application context, and the Firebase stand-ins (auth, instance id, messaging)
 * keep their state on the device in its "firebase" SharedPreferences. initializeApp must run
 * before FirebaseAuth/FirebaseInstanceId/FirebaseMessaging.getInstance(), as without the
 * library's own start-up provider; a new application context makes a new default app.
 */
public class FirebaseApp {

    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static FirebaseApp initializeApp(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (defaultApp == null || defaultApp.applicationContext != applicationContext) {
            defaultApp = new FirebaseApp(applicationContext);
        }
        return defaultApp;
    }

    public static FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized: call FirebaseApp.initializeApp(Context) first");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
