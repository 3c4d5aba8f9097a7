package com.callavio.telugustatus.utils;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtil {
    private static Typeface defaultFont;

    /**
     * The status text font, read once from the assets.
     */
    public static Typeface getDefaultFont(Context context) {
        // Loaded on the first call and kept for every later one, whichever context they pass.
        if (defaultFont == null) {
            defaultFont = Typeface.createFromAsset(context.getAssets(), "fonts/default_font.ttf");
        }
        return defaultFont;
    }
}
