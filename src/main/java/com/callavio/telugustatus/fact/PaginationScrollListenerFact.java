package com.callavio.telugustatus.fact;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yuyakaido.android.cardstackview.CardStackLayoutManager;

/**
 * The card stack's twin of utils.PaginationScrollListener: asks for the next page when the cards
 * from the top one down reach the end of the list, unless a page is loading or the last page is
 * in.
 */
public abstract class PaginationScrollListenerFact extends RecyclerView.OnScrollListener {

    private final CardStackLayoutManager layoutManager;

    public PaginationScrollListenerFact(CardStackLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int topPosition = layoutManager.getTopPosition();

        // onScrolled fires many times in one swipe. These checks stop a second request while one
        // is loading or after the last page.
        if (!isLoading() && !isLastPage()) {
            // Counts from the top card down. For example, 3 cards drawn from top position 7 in a
            // list of 10 gives 3 + 7 >= 10, so the next page loads.
            if (visibleItemCount + topPosition >= totalItemCount) {
                loadMoreItems();
            }
        }
    }

    protected abstract void loadMoreItems();

    /**
     * Not read by this class; subclasses report it for their own use.
     */
    public abstract int getTotalPageCount();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();
}
