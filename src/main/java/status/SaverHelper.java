package status;

import android.content.Context;

/**
 * Made by the video viewer for its screen; the viewer calls nothing on it.
 */
public class SaverHelper {

    /**
     * The context is not kept.
     */
    public SaverHelper(Context context) {
    }
}
