package status;

import android.net.Uri;

/**
 * A status file the viewer shows: its path and the Uri it is read through.
 */
public class StatusItem {
    private final String path;
    private final Uri uri;

    /**
     * Both fields are final and taken as given, with no null check.
     */
    public StatusItem(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return uri;
    }
}
