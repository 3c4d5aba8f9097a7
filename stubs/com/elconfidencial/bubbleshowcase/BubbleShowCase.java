package com.elconfidencial.bubbleshowcase;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for BubbleShowCase (com.elconfidencial.bubbleshowcase): one showing step. Over the
 * whole window it lays a dimmed layer with a clear spot on the target view and a bubble (image,
 * title, description, close image) above the target (arrow at the bottom) or below it (other
 * arrow positions). Taps on the dim, the target, the bubble and the close image go to the
 * listener; the close image also dismisses the step.
 */
public class BubbleShowCase {

    public enum ArrowPosition {
        LEFT, RIGHT, TOP, BOTTOM
    }

    private final BubbleShowCaseBuilder builder;
    private FrameLayout overlay;

    BubbleShowCase(BubbleShowCaseBuilder builder) {
        this.builder = builder;
    }

    /** Waits for a layout pass, so the target view has its place on screen. */
    void show() {
        final ViewGroup root = (ViewGroup) builder.activity.getWindow().getDecorView();
        View anchor = builder.targetView != null ? builder.targetView : root;
        anchor.post(new Runnable() {
            @Override
            public void run() {
                attach(root);
            }
        });
    }

    private void attach(ViewGroup root) {
        Activity activity = builder.activity;
        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(0x99000000);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.listener.onBackgroundDimClick(BubbleShowCase.this);
            }
        });

        int[] rootPlace = new int[2];
        int[] targetPlace = new int[2];
        root.getLocationInWindow(rootPlace);
        int targetTop = 0;
        int targetBottom = 0;
        if (builder.targetView != null) {
            builder.targetView.getLocationInWindow(targetPlace);
            targetTop = targetPlace[1] - rootPlace[1];
            targetBottom = targetTop + builder.targetView.getHeight();
            View spot = new View(activity);
            spot.setBackgroundColor(0x00000000);
            FrameLayout.LayoutParams spotParams = new FrameLayout.LayoutParams(
                    builder.targetView.getWidth(), builder.targetView.getHeight());
            spotParams.leftMargin = targetPlace[0] - rootPlace[0];
            spotParams.topMargin = targetTop;
            spot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.listener.onTargetClick(BubbleShowCase.this);
                }
            });
            overlay.addView(spot, spotParams);
        }

        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        LinearLayout bubble = new LinearLayout(activity);
        bubble.setOrientation(LinearLayout.HORIZONTAL);
        bubble.setGravity(Gravity.CENTER_VERTICAL);
        bubble.setPadding(padding, padding, padding, padding);
        bubble.setBackgroundColor(builder.backgroundColor);
        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.listener.onBubbleClick(BubbleShowCase.this);
            }
        });
        if (builder.image != null) {
            ImageView image = new ImageView(activity);
            image.setImageDrawable(builder.image);
            bubble.addView(image, new LinearLayout.LayoutParams(padding * 4, padding * 4));
        }
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(padding, 0, padding, 0);
        TextView title = new TextView(activity);
        title.setText(builder.title);
        title.setTextColor(builder.textColor);
        title.setTextSize(builder.titleTextSize);
        texts.addView(title);
        TextView description = new TextView(activity);
        description.setText(builder.description);
        description.setTextColor(builder.textColor);
        description.setTextSize(builder.descriptionTextSize);
        texts.addView(description);
        bubble.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (builder.closeActionImage != null) {
            ImageView close = new ImageView(activity);
            close.setImageDrawable(builder.closeActionImage);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.listener.onCloseActionImageClick(BubbleShowCase.this);
                    dismiss();
                }
            });
            bubble.addView(close, new LinearLayout.LayoutParams(padding * 2, padding * 2));
        }

        FrameLayout.LayoutParams bubbleParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bubbleParams.leftMargin = padding;
        bubbleParams.rightMargin = padding;
        // Unlike the library, which draws the bubble with an arrow pointing at the target, this
        // stub draws no arrow: BOTTOM puts the bubble above the target, and every other position
        // puts it below.
        if (builder.arrowPosition == ArrowPosition.BOTTOM) {
            bubbleParams.gravity = Gravity.BOTTOM;
            bubbleParams.bottomMargin = root.getHeight() - targetTop;
        } else {
            bubbleParams.topMargin = targetBottom;
        }
        overlay.addView(bubble, bubbleParams);
        root.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Takes the step off the screen; a sequence then shows its next step. */
    public void dismiss() {
        if (overlay == null) {
            return;
        }
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        overlay = null;
        if (builder.onDismissed != null) {
            builder.onDismissed.run();
        }
    }
}
