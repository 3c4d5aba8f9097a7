package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for CardStackView's CardStackLayoutManager (com.yuyakaido.android.cardstackview). It
 * lays the top card and the two after it over each other, each card below scaled by the scale
 * interval once more. The top card follows a drag; let go past a quarter of the view in the swipe
 * setting's direction, it flies off that way with the setting's duration and interpolator, the
 * next card becomes the top, and the listener hears of it. Let go earlier, it goes back
 * (onCardCanceled).
 */
public class CardStackLayoutManager extends RecyclerView.LayoutManager {

    private static final int VISIBLE_COUNT = 3;

    private final CardStackListener listener;
    private SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();
    private RewindAnimationSetting rewindAnimationSetting = new RewindAnimationSetting.Builder().build();
    private float scaleInterval = 0.95f;
    private int topPosition;
    private int appearedPosition = RecyclerView.NO_POSITION;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.listener = listener;
    }

    public void setSwipeAnimationSetting(SwipeAnimationSetting swipeAnimationSetting) {
        this.swipeAnimationSetting = swipeAnimationSetting;
    }

    public void setRewindAnimationSetting(RewindAnimationSetting rewindAnimationSetting) {
        this.rewindAnimationSetting = rewindAnimationSetting;
    }

    public void setScaleInterval(float scaleInterval) {
        this.scaleInterval = scaleInterval;
    }

    /** The adapter position of the card on top. */
    public int getTopPosition() {
        return topPosition;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int last = Math.min(topPosition + VISIBLE_COUNT, state.getItemCount()) - 1;
        // the lowest card first, so the top card is drawn last, over the others
        for (int position = last; position >= topPosition; position--) {
            View card = recycler.getViewForPosition(position);
            addView(card);
            measureChildWithMargins(card, 0, 0);
            layoutDecoratedWithMargins(card, getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            float scale = (float) Math.pow(scaleInterval, position - topPosition);
            card.setTranslationX(0);
            card.setTranslationY(0);
            card.setScaleX(scale);
            card.setScaleY(scale);
        }
        if (topPosition <= last && appearedPosition != topPosition) {
            appearedPosition = topPosition;
            listener.onCardAppeared(findViewByPosition(topPosition), topPosition);
        }
    }

    void drag(float dx, float dy) {
        View top = findViewByPosition(topPosition);
        if (top == null) {
            return;
        }
        // The card only moves; the library also tilts a dragged card, up to 20 degrees by default.
        top.setTranslationX(dx);
        top.setTranslationY(dy);
        Direction direction = Math.abs(dx) > Math.abs(dy)
                ? (dx < 0 ? Direction.Left : Direction.Right)
                : (dy < 0 ? Direction.Top : Direction.Bottom);
        float ratio = Math.min(1f, Math.max(Math.abs(dx) / getWidth(), Math.abs(dy) / getHeight()));
        listener.onCardDragging(direction, ratio);
    }

    void release(float dx, float dy) {
        final View top = findViewByPosition(topPosition);
        if (top == null) {
            return;
        }
        final Direction direction = swipeAnimationSetting.getDirection();
        boolean far;
        float toX = 0;
        float toY = 0;
        switch (direction) {
            case Left:
                // The limit is a quarter of the width or height; the library's default swipe
                // threshold is 0.3.
                far = dx < -getWidth() / 4f;
                toX = -getWidth() * 1.5f;
                break;
            case Right:
                far = dx > getWidth() / 4f;
                toX = getWidth() * 1.5f;
                break;
            case Top:
                far = dy < -getHeight() / 4f;
                toY = -getHeight() * 1.5f;
                break;
            default:
                far = dy > getHeight() / 4f;
                toY = getHeight() * 1.5f;
                break;
        }
        if (!far) {
            top.animate().translationX(0).translationY(0).setDuration(Duration.Normal.duration);
            listener.onCardCanceled();
            return;
        }
        final int swipedPosition = topPosition;
        top.animate().translationX(toX).translationY(toY)
                .setDuration(swipeAnimationSetting.getDuration())
                .setInterpolator(swipeAnimationSetting.getInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCardDisappeared(top, swipedPosition);
                        topPosition = swipedPosition + 1;
                        listener.onCardSwiped(direction);
                        requestLayout();
                    }
                });
    }
}
