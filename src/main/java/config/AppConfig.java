package config;

import android.os.Environment;

/**
 * Where saved statuses go: the app's folder in Pictures, where its other saves go too.
 */
public class AppConfig {
    /**
     * Computed once, when the class first loads. Later changes to external storage are not seen.
     * CustomStatusTest looks for shared cards in Pictures/TeluguStatus.
     */
    public static String savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/TeluguStatus";
}
