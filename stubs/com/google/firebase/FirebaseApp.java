package com.google.firebase;

import android.app.ActivityThread;
import android.content.Context;

/**
 * Stand-in for FirebaseApp (com.google.firebase). No Firebase service is reached: the app object
 * only holds the application context, and the Firebase stand-ins (auth, instance id, messaging)
 * keep their state on the device in its "firebase" SharedPreferences. As the library's start-up
 * provider does on a device, getInstance() sets the default app up for the running application
 * when initializeApp has not (or was called for another application object, as in a new test).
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
        // Never throws, unlike the library, which throws IllegalStateException when no default app
        // exists.
        return initializeApp(ActivityThread.currentApplication());
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
