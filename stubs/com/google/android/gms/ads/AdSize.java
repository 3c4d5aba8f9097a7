package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads AdSize (com.google.android.gms.ads): a banner size in dp.
 */
public final class AdSize {

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The full given width; the height is a sixth of the screen height, kept within 50 to 90 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        int screenHeight = context.getResources().getConfiguration().screenHeightDp;
        return new AdSize(width, Math.max(50, Math.min(90, screenHeight / 6)));
    }

    /** The older name of the same adaptive size. */
    public static AdSize getCurrentOrientationBannerAdSizeWithWidth(Context context, int width) {
        return getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, width);
    }
}
