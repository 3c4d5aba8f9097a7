/*
 * Checks that the pagination scroll listener asks for another page only once the end of a vertical
 * list is in view, no page is loading and the last page is not in. A real RecyclerView is put in a
 * Robolectric activity and scrolled by forcing layouts. The listener reads its loading and
 * last-page answers from this test's fields and counts its page requests in asked, so each step
 * sets a field, scrolls and checks the count.
 */
package com.callavio.telugustatus.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaginationScrollListenerTest {
    private boolean loading;
    private boolean lastPage;
    /**
     * Each loadMoreItems call adds one, and the test expects it to stay 0 until the last step.
     */
    private int asked;

    /** A feed as the screens build it: 30 rows of 100px in a 1000px list, paged by the listener. */
    private RecyclerView feed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() { return 30; }
        });
        rv.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() { asked++; }

            @Override
            public int getTotalPageCount() { return 5; }

            @Override
            public boolean isLastPage() { return lastPage; }

            @Override
            public boolean isLoading() { return loading; }
        });
        // The 1000px height holds ten of the 100px rows, so the list starts with rows 0 to 9 in
        // view and 20 more below.
        activity.setContentView(rv, new FrameLayout.LayoutParams(1000, 1000));
        shadowOf(Looper.getMainLooper()).idle();
        return rv;
    }

    private void scrollTo(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        // scrollToPosition only requests a layout, so measuring and laying out at the same 1000px
        // size and idling the looper carries it out now; RecyclerView then reports the changed
        // visible range to its scroll listeners through onScrolled.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 1000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void asksForTheNextPageOnlyAtTheEndWhenIdleAndNotOnTheLastPage() {
        RecyclerView rv = feed();
        scrollTo(rv, 15);
        assertEquals("in the middle of the list", 0, asked);

        loading = true;
        scrollTo(rv, 29);
        assertEquals("a page is still loading", 0, asked);

        loading = false;
        lastPage = true;
        // Going back to the top first means the jump to 29 changes the visible range again and
        // calls the listener anew.
        scrollTo(rv, 0);
        scrollTo(rv, 29);
        assertEquals("the last page is in", 0, asked);

        lastPage = false;
        scrollTo(rv, 0);
        scrollTo(rv, 29);
        assertEquals(1, asked);
    }
}
