/*
 * Static helpers that scale the red, green and blue channels of a packed ARGB color by a fraction
 * while keeping its alpha unchanged. The file also holds a fixed array of color resource ids.
 */
package com.callavio.telugustatus.downloader.utils;

import android.graphics.Color;

import com.callavio.telugustatus.R;

public class ColorUtil {

    /**
     * Holds resource ids rather than color values, so they must be resolved before use; there are
     * 14 entries, and holo_blue_bright and holo_blue_dark each appear twice.
     */
    public static Integer[] mThumbIds = new Integer[]{android.R.color.holo_blue_light,
            android.R.color.holo_green_light, R.color.back_home_compose,
            R.color.back_home_explore, android.R.color.holo_blue_bright, R.color.back_tooltip_compose, R.color.back_home_feed, android.R.color.holo_red_light, android.R.color.holo_blue_bright, android.R.color.holo_blue_dark, android.R.color.holo_red_dark, android.R.color.holo_purple, R.color.back_home_profile, android.R.color.holo_blue_dark,};

    /**
     * Each channel c becomes c minus c times fraction, for example 200 with 0.25 gives 150.
     */
    public static int darken(int color, double fraction) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        r = darkenColor(r, fraction);
        g = darkenColor(g, fraction);
        b = darkenColor(b, fraction);

        return Color.argb(Color.alpha(color), r, g, b);
    }

    private static int darkenColor(int color, double fraction) {
        // A fraction above 1 would go negative, so the result is clamped to 0, and the int cast
        // truncates.
        return (int) Math.max(color - (color * fraction), 0);
    }

    public static int lighten(int color, double fraction) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        r = lightenColor(r, fraction);
        g = lightenColor(g, fraction);
        b = lightenColor(b, fraction);

        return Color.argb(Color.alpha(color), r, g, b);
    }

    /**
     * The increase is proportional, so a channel of 0 stays 0; 200 with 0.5 gives 300, capped to
     * 255.
     */
    private static int lightenColor(int color, double fraction) {
        return (int) Math.min(color + (color * fraction), 255);
    }

}
