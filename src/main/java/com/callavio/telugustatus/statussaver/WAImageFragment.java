package com.callavio.telugustatus.statussaver;

/**
 * The Images tab: WAVideoFragment's list, refresh and selection over the image statuses. The app
 * has no screen for one image, so a tap only selects while items are being selected.
 */
public class WAImageFragment extends WAVideoFragment {

    public WAImageFragment() {
        viewer = null;
    }

    @Override
    boolean isStatus(String name) {
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
    }
}
