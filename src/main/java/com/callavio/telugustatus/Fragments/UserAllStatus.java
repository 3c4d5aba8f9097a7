/*
 * Shows one user's statuses as an endless, page-by-page list, reading the "uid" argument and
 * asking the server for one page at a time through getUserStaus(page, uid). Each load checks
 * connectivity and picks either the live Retrofit service or the cached one. The first page is
 * fetched when the view is built, and later pages are pulled by the scroll listener, which bumps
 * currentPage and calls loadNextPage. The listener and the response callbacks share isLoading,
 * isLastPage and the page counters, and these decide when the adapter's loading footer is added or
 * when paging stops.
 */
package com.callavio.telugustatus.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.callavio.telugustatus.R;
import com.callavio.telugustatus.oldadapterupdate.OldAdapterUpdated;
import com.callavio.telugustatus.api.MovieServiceOld;
import com.callavio.telugustatus.api.RetrofitManager;
import com.callavio.telugustatus.models.AllMainStatus;
import com.callavio.telugustatus.models.StatusReadNew;
import com.callavio.telugustatus.utils.PaginationScrollListener;
import com.callavio.telugustatus.utils.UserStatus;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserAllStatus extends Fragment {

    private static final String TAG = "Home";
    OldAdapterUpdated adapter;
    LinearLayoutManager linearLayoutManager;
    RecyclerView rv;
    ProgressBar progressBar;
    LinearLayout errorLayout, nodatalayout;
    Button btnRetry;
    TextView txtError;
    /**
     * Page numbers start at 1, and onCreateView also resets currentPage to 1.
     */
    private final int PAGE_START = 1;
    /**
     * Reported to the scroll listener. It is set true when a next page is requested and cleared
     * only when that page comes back with a body, so after a failed page it stays true until a
     * retry succeeds.
     */
    private boolean isLoading = false;
    /**
     * Set once the server's page count is passed or the first page is empty or has no body;
     * loadFirstPage clears it again.
     */
    private boolean isLastPage = false;
    /**
     * Placeholder until the first reply; each successful page overwrites it with the server's
     * total_pages.
     */
    private int TOTAL_PAGES = 1000;

    public int currentPage = PAGE_START;
    String uid = "";
    boolean follow = true;
    private MovieServiceOld movieService,cachedmovieservice;
    private RetrofitManager retrofitManager;
    View homeView;
    private LinearLayout mSignInButtonGoogle;
    private RelativeLayout mainview;

    public UserAllStatus() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        homeView = inflater.inflate(R.layout.fragment_home_user, container, false);
        Bundle bundle= getArguments();
        // The fragment needs arguments holding "uid", because getArguments() is dereferenced
        // without a check; a missing key yields the empty string.
        uid = bundle.getString("uid", "");
        follow = bundle.getBoolean("follow");
        // Paging restarts from page 1 every time the view is rebuilt.
        currentPage = 1;
        // Two services over the same API: the live one for connected loads, and a cached one used
        // when isNetworkConnected reports no network.
        movieService = new RetrofitManager(getContext()).getRetrofit().create(MovieServiceOld.class);
        cachedmovieservice = new RetrofitManager(getContext()).getCachedRetrofit().create(MovieServiceOld.class);
        mainview = (RelativeLayout) homeView.findViewById(R.id.mainview);
        rv = (RecyclerView) homeView.findViewById(R.id.main_recycler);
        progressBar = (ProgressBar) homeView.findViewById(R.id.main_progress);
        errorLayout = (LinearLayout) homeView.findViewById(R.id.error_layout);
        btnRetry = (Button) homeView.findViewById(R.id.error_btn_retry);
        txtError = (TextView) homeView.findViewById(R.id.error_txt_cause);
        nodatalayout = (LinearLayout) homeView.findViewById(R.id.nodata_layout);
        // The adapter receives the live service, not the cached one.
        adapter = new OldAdapterUpdated(getContext(), true,movieService,2);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);
        rv.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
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

            @Override
            protected void loadMoreItems() {
                // Reported through isLoading() above, and cleared in loadNextPage's success path.
                isLoading = true;
                // The page number is bumped before the call because callStatusApi reads
                // currentPage when it builds the request.
                currentPage++;
                loadNextPage();
            }
        });
        loadFirstPage();
        // Retry reloads with whatever currentPage holds, which is still 1 while only the first
        // page has been tried, since only loadMoreItems and onCreateView change it.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFirstPage();
            }
        });
        return homeView;
    }

    /**
     * Builds a fresh call for the page in currentPage, so that value must be set before this runs.
     */
    private Call<AllMainStatus> callStatusApi() {
        return movieService.getUserStaus(
                currentPage,uid
        );
    }

    private Call<AllMainStatus> callStatusApiCached() {
        return cachedmovieservice.getUserStaus(
                currentPage,uid
        );
    }

    /**
     * Clears the error view and the last-page flag first, so a retry from the error screen brings
     * the progress bar back and lets paging resume.
     */
    private void loadFirstPage() {
        Log.e(TAG, "loadFirstPage: " + currentPage);
        hideErrorView();
        isLastPage = false;
        if (UserStatus.isNetworkConnected(getContext())) {
            callStatusApi().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                    hideErrorView();
                    // A reply without a body (fetchTotalPosts gives -1) shows the generic error
                    // and stops paging, while zero posts shows the no-data layout instead.
                    if(fetchTotalPosts(response)==-1){
                        displayErrorView();
                        isLastPage = true;
                    }else if(fetchTotalPosts(response)==0){
                        nodatalayout.setVisibility(View.VISIBLE);
                        isLastPage = true;
                    }else{
                        List<StatusReadNew> results = fetchResults(response);
                        progressBar.setVisibility(View.GONE);
                        adapter.addAll(results);
                        TOTAL_PAGES = fetchTotalPages(response);
                        // The footer stays while currentPage is at most TOTAL_PAGES: with
                        // total_pages 3, the replies for pages 1, 2 and 3 each add it, and paging
                        // stops only once the page-4 reply arrives.
                        if (currentPage <= TOTAL_PAGES) adapter.addLoadingFooter();
                        else isLastPage = true;
                    }
                }

                @Override
                public void onFailure(Call<AllMainStatus> call, Throwable t) {
                    t.printStackTrace();
                    showErrorView(t);
                }
            });
        } else {
            // Offline path with the same handling, except a total of 0 is not singled out, so
            // nodatalayout is never shown from here and an empty list is added as is.
            callStatusApiCached().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                    hideErrorView();
                    if(fetchTotalPosts(response)==-1){
                        displayErrorView();
                        isLastPage = true;
                    }else{
                        List<StatusReadNew> results = fetchResults(response);
                        progressBar.setVisibility(View.GONE);
                        adapter.addAll(results);
                        TOTAL_PAGES = fetchTotalPages(response);
                        if (currentPage <= TOTAL_PAGES) adapter.addLoadingFooter();
                        else isLastPage = true;
                    }
                }

                @Override
                public void onFailure(Call<AllMainStatus> call, Throwable t) {
                    t.printStackTrace();
                    showErrorView(t);
                }
            });
        }

    }

    /**
     * Fetches the page already in currentPage; loadMoreItems bumps it first, while retryPageLoad
     * leaves it unchanged.
     */
    private void loadNextPage() {
        Log.e(TAG, "loadNextPage: " + currentPage);
        if (UserStatus.isNetworkConnected(getContext())) {
            callStatusApi().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                    // A reply without a body is routed into onFailure, so the footer and isLoading
                    // stay as they were and the adapter shows its retry state.
                    if (fetchTotalPosts(response) == -1) { onFailure(call, new Throwable()); return; }
                    // The footer is removed before the new rows are appended, and it is re-added
                    // after them only if more pages remain.
                    adapter.removeLoadingFooter();
                    isLoading = false;
                    List<StatusReadNew> results = fetchResults(response);
                    adapter.addAll(results);
                    TOTAL_PAGES = fetchTotalPages(response);
                    if (currentPage <= TOTAL_PAGES) adapter.addLoadingFooter();
                    else isLastPage = true;
                }

                @Override
                public void onFailure(Call<AllMainStatus> call, Throwable t) {
                    t.printStackTrace();
                    adapter.showRetry(true, fetchErrorMessage(t));
                }
            });
        } else {
            // Same as the live branch, but served by the cached service.
            callStatusApiCached().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                    if (fetchTotalPosts(response) == -1) { onFailure(call, new Throwable()); return; }
                    adapter.removeLoadingFooter();
                    isLoading = false;
                    List<StatusReadNew> results = fetchResults(response);
                    adapter.addAll(results);
                    TOTAL_PAGES = fetchTotalPages(response);
                    if (currentPage <= TOTAL_PAGES) adapter.addLoadingFooter();
                    else isLastPage = true;
                }

                @Override
                public void onFailure(Call<AllMainStatus> call, Throwable t) {
                    t.printStackTrace();
                    adapter.showRetry(true, fetchErrorMessage(t));
                }
            });
        }


    }

    private List<StatusReadNew> fetchResults(Response<AllMainStatus> response) {
        // The response body from body() is used without a null check here. Callers must only pass
        // responses whose body fetchTotalPosts has already confirmed; a body-less next page is
        // handled as a failed one.
        return response.body().getResults();
    }

    /**
     * Like fetchResults, this reads body() unchecked, so it relies on the same earlier
     * fetchTotalPosts check.
     */
    private int fetchTotalPages(Response<AllMainStatus> response) {
        return response.body().getTotal_pages();
    }

    // Returns -1 when the response has no body.
    private int fetchTotalPosts(Response<AllMainStatus> response) {
        AllMainStatus page = response.body();
        // Retrofit leaves body() null for unsuccessful HTTP responses, so server error statuses
        // also end up as -1.
        if(page == null){
            return -1;
        }
        return page.getTotal_posts();
    }

    /**
     * Acts only when the error layout is hidden, so repeated failures keep the first message and
     * leave the progress bar alone.
     */
    private void showErrorView(Throwable throwable) {
        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            txtError.setText(fetchErrorMessage(throwable));
        }
    }
    /**
     * Same as showErrorView, but for a reply without a body, where there is no throwable to pass
     * on.
     */
    private void displayErrorView() {
        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            txtError.setText(fetchErrorMessage(new Throwable()));
        }
    }
    /**
     * Restores the progress bar only when hiding a visible error layout; otherwise both views are
     * left untouched.
     */
    private void hideErrorView() {
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The throwable is ignored, so every error shows this fixed text.
     */
    private String fetchErrorMessage(Throwable throwable) {
        return "Sorry! Couldn't fetch Posts. \n Might be internet is not available. or \n Server Not Responding!! Please try after some time.";
    }

    /**
     * Public retry entry that reloads currentPage without incrementing it, so the failed page is
     * requested again.
     */
    public void retryPageLoad() {
        loadNextPage();
    }


}
