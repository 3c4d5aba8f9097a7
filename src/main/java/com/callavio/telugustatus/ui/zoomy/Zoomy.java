/*
 * The Builder takes an activity and a target view, and register attaches a ScaleGestureDetector
 * and a touch listener to that view. A pinch scales the view between 1× and 5× about the fingers'
 * focus, and when the gesture ends the view animates back to 1×. target must be set before
 * register is called, because register reads it straight away.
 */
package com.callavio.telugustatus.ui.zoomy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Pinch to zoom on a view: two fingers scale it about their focus, and it goes back to its size
 * when the fingers are lifted.
 */
public class Zoomy {

    public static class Builder {
        private final Activity activity;
        private View target;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder target(View target) {
            this.target = target;
            return this;
        }

        @SuppressLint("ClickableViewAccessibility")
        public void register() {
            final View view = target;
            final ScaleGestureDetector detector = new ScaleGestureDetector(activity, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector d) {
                    // The scale is clamped: 4 × 1.5 = 6 becomes 5, and 1 × 0.8 stays 1, so the
                    // view never shrinks below its own size. Only scaleX is read, which works
                    // because X and Y are always set together.
                    float scale = Math.max(1f, Math.min(view.getScaleX() * d.getScaleFactor(), 5f));
                    view.setPivotX(d.getFocusX());
                    view.setPivotY(d.getFocusY());
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    return true;
                }
            });
            // This takes the view's touch listener slot and returns true for every event, so the
            // view's own onTouchEvent, and with it click handling, never runs.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    detector.onTouchEvent(event);
                    int action = event.getActionMasked();
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        // ACTION_UP comes when the last finger leaves, so the reset waits until
                        // the whole pinch has ended.
                        view.animate().scaleX(1f).scaleY(1f).start();
                    }
                    return true;
                }
            });
        }
    }
}
