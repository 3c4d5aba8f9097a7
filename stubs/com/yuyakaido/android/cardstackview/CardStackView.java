package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for CardStackView (com.yuyakaido.android.cardstackview): a RecyclerView whose
 * CardStackLayoutManager stacks the cards. A finger that moves past the touch slop drags the top
 * card; letting go hands the drag to the layout manager, which swipes the card off or puts it
 * back. Taps still reach the card's own views.
 */
public class CardStackView extends RecyclerView {

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Any other layout manager gets plain RecyclerView handling here, while the library's
        // setLayoutManager rejects it with IllegalArgumentException.
        if (!(getLayoutManager() instanceof CardStackLayoutManager)) {
            return super.onInterceptTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!(getLayoutManager() instanceof CardStackLayoutManager)) {
            return super.onTouchEvent(event);
        }
        CardStackLayoutManager manager = (CardStackLayoutManager) getLayoutManager();
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                manager.drag(dx, dy);
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Only the drag distance decides. Fling speed is ignored, unlike the library,
                    // where a fast enough fling also swipes the card.
                    manager.release(dx, dy);
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    manager.release(0, 0);
                }
                dragging = false;
                break;
        }
        return true;
    }
}
