package com.callavio.telugustatus.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View

class ViewImage {
    companion object {
        /**
         * Copies the view's part of the window (API 26 and up; callers below it use getScreenShot) and hands the bitmap to callback;
         * a failed copy calls nothing.
         */
        fun getScreenShotFromView(view: View, activity: Activity, callback: (Bitmap) -> Unit) {
            // createBitmap throws for a zero width or height, so the view must already be laid
            // out.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val location = IntArray(2)
            // Window coordinates are used because PixelCopy reads from the window's surface, not
            // from the view.
            view.getLocationInWindow(location)
            val rect = Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
            // The result arrives on the main looper, so callback runs on the main thread.
            PixelCopy.request(activity.window, rect, bitmap, { result ->
                if (result == PixelCopy.SUCCESS) {
                    callback(bitmap)
                }
            }, Handler(Looper.getMainLooper()))
        }

        /**
         * The view drawn into a bitmap of its size.
         */
        fun getScreenShot(view: View): Bitmap {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            // Draws synchronously on the caller's thread and needs no API level check.
            view.draw(Canvas(bitmap))
            return bitmap
        }
    }
}
