package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.callavio.telugustatus.R;

/**
 * The app's stored settings the status saver reads.
 */
public class AppPreferences {
    private final Context context;
    private final SharedPreferences prefs;

    private AppPreferences(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static AppPreferences getInstance(Context context) {
        return new AppPreferences(context);
    }

    // The text put before a status shared to WhatsApp; the app's name until one is stored.
    public String getShareMessage() {
        return prefs.getString("share_message", context.getString(R.string.app_name));
    }
}
