/*
 * Shows video statuses from the status server in a vertical list, fetched one page at a time
 * through MovieServiceOld.getVideoStatus. onCreateView reads the cat argument, connects the
 * RecyclerView to a VideoAdapter and a PaginationScrollListener, and then asks for the first page.
 * The listener and the network callbacks share currentPage, isLoading, isLastPage and TOTAL_PAGES.
 * The listener sets isLoading and advances currentPage before each request. The callbacks clear
 * isLoading, append the results and work out isLastPage from the server's page total. A failed
 * request moves currentPage back, so the same page is asked for again.
 */
package com.callavio.telugustatus.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavio.telugustatus.R;
import com.callavio.telugustatus.adapter.VideoAdapter;
import com.callavio.telugustatus.api.MovieServiceOld;
import com.callavio.telugustatus.api.RetrofitManager;
import com.callavio.telugustatus.models.AllMainStatus;
import com.callavio.telugustatus.utils.PaginationScrollListener;
import com.callavio.telugustatus.utils.UserStatus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The video tab: the server's video statuses of category cat (0 for all), a page at a time as
 * the list is scrolled to its end.
 */
public class VideoFeed extends Fragment {

    // video rows are tall: a few to a page
    private static final int PAGE_COUNT = 2;
    View homeView;
    RecyclerView rv;
    ProgressBar progressBar;
    TextView txtError;
    VideoAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    private MovieServiceOld movieService;
    private boolean isLoading = false;
    /**
     * Starts false so that the first scroll to the end can load a page; it is worked out again
     * after each good page.
     */
    private boolean isLastPage = false;
    /**
     * Stays 1 until the first answer replaces it with the server's total_pages.
     */
    private int TOTAL_PAGES = 1;
    /**
     * Holds the 1-based number of the page last requested. loadMoreItems raises it before calling
     * loadPage, and onFailure lowers it again.
     */
    public int currentPage = 1;
    int cat;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        homeView = inflater.inflate(R.layout.fragment_video, container, false);
        // getArguments() must not be null, so the fragment has to be created with a Bundle; if the
        // cat key is absent the value is 0, which means every category.
        cat = getArguments().getInt("cat", 0);
        // Uses the live Retrofit instance, not the cache-only one, so each page comes from the
        // network.
        movieService = new RetrofitManager(getContext()).getRetrofit().create(MovieServiceOld.class);

        rv = (RecyclerView) homeView.findViewById(R.id.video_recycler);
        progressBar = (ProgressBar) homeView.findViewById(R.id.video_progress);
        txtError = (TextView) homeView.findViewById(R.id.video_error);
        adapter = new VideoAdapter(getContext(), getChildFragmentManager());
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(adapter);
        rv.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Set before the request so the scroll listener stops asking for pages while this
                // one is in flight; both callbacks clear it.
                isLoading = true;
                currentPage += 1;
                loadPage();
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
        // Loads page 1 without waiting for a scroll; the progress bar is hidden when the answer
        // arrives.
        loadPage();
        return homeView;
    }

    private void loadPage() {
        // A cat of 0 is sent as null, and Retrofit leaves a null query value out, so the server
        // returns every category; cat 5 instead adds cat=5 to the query.
        movieService.getVideoStatus(currentPage, PAGE_COUNT, cat == 0 ? null : cat, UserStatus.getKey(getContext())).enqueue(new Callback<AllMainStatus>() {
            @Override
            public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                progressBar.setVisibility(View.GONE);
                isLoading = false;
                AllMainStatus page = response.body();
                // Retrofit gives a null body for a non-2xx answer, so a server error reaches this
                // branch rather than onFailure.
                if (page == null) {
                    showError();
                    return;
                }
                adapter.addAll(page.getResults());
                TOTAL_PAGES = page.getTotal_pages();
                // With total_pages 3, loading page 3 gives 3 >= 3, so isLastPage becomes true and
                // the listener stops asking; a total of 0 makes page 1 the last page.
                isLastPage = currentPage >= TOTAL_PAGES;
            }

            @Override
            public void onFailure(Call<AllMainStatus> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                isLoading = false;
                // the page is asked again on the next scroll to the end
                if (currentPage > 1) currentPage--;
                showError();
            }
        });
    }

    private void showError() {
        txtError.setVisibility(View.VISIBLE);
    }
}
