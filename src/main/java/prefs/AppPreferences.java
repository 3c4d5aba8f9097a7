package prefs;

import android.content.Context;

import com.callavio.telugustatus.utils.UserStatus;

/**
 * The app's stored settings the status saver reads.
 */
public class AppPreferences {
    private final Context context;

    private AppPreferences(Context context) {
        this.context = context;
    }

    public static AppPreferences getInstance(Context context) {
        // Each call builds a new wrapper. Nothing is cached, so every read goes to the stored
        // config.
        return new AppPreferences(context);
    }

    // The line the app puts before what it shares: the share string of its stored config.
    public String getShareMessage() {
        // Before any config is stored, this is the app's name.
        return UserStatus.getConfig(context).getSharestring();
    }
}
