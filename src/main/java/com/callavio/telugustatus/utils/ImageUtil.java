package com.callavio.telugustatus.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public class ImageUtil {

    /**
     * The view as drawn now, on white (the saved copies are JPEGs, which have no transparency).
     */
    public static Bitmap getBitmapFromView(View view) {
        // The view must already be laid out; createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }
}
