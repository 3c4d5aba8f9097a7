package com.callavio.telugustatus.statussaver;

/**
 * The Images tab: WAVideoFragment's list, refresh and selection over the image statuses; a tapped
 * image opens in the same viewer as a video.
 */
public class WAImageFragment extends WAVideoFragment {

    @Override
    boolean isStatus(String name) {
        return isImage(name);
    }

    /**
     * Case-sensitive: a name ending in ".JPG" is not counted as an image.
     */
    static boolean isImage(String name) {
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
    }
}
