/*
 * Shows a paged, snapping vertical list of facts fetched through Retrofit. Each load picks the
 * live or the cached MovieServiceFact by checking connectivity. Every first-page response rebuilds
 * the adapter and scroll listener through initSingleline before adding results. The
 * PaginationScrollListener then raises currentPage and calls loadNextPage, and the shared
 * isLoading, isLastPage and TOTAL_PAGES fields decide when it fires again. Placeholders are
 * spliced into each page, first-page errors replace the list with an error layout, and a swipe
 * tutorial dialog appears after a live load once the fragment becomes visible.
 */
package com.callavio.telugustatus.fact;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.callavio.telugustatus.R;
import com.callavio.telugustatus.api.MovieServiceFact;
import com.callavio.telugustatus.api.RetrofitManager;
import com.callavio.telugustatus.utils.PaginationScrollListener;
import com.callavio.telugustatus.utils.UserStatus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FactFragment extends Fragment {

    // data object fields
    private RelativeLayout mainview;
    private RetrofitManager retrofitManager;
    /**
     * Two services over the same interface: movieService goes through the fact Retrofit and
     * cachedmovieservice through the cached one, and each loader picks between them by
     * connectivity.
     */
    private MovieServiceFact movieService, cachedmovieservice;
    FactAdpter adapter;
    LinearLayoutManager linearLayoutManager;
    RecyclerView rv;

    View homeView;

    // Swipe Tuto
    int animcount = 0;
    // UI components
    ProgressBar progressBar;
    LinearLayout errorLayout;
    Button btnRetry;
    TextView txtError;

    private static final String TAG = "Home";

    // init paging params
    private int PAGE_START = 1;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Placeholder upper bound until the first response replaces it with the server's total_pages.
     */
    private int TOTAL_PAGES = 10000;
    /**
     * 1-based; loadMoreItems raises it before loadNextPage, and retryPageLoad reuses it unchanged
     * so the failed page is requested again.
     */
    public int currentPage = 1;

    //Others
    int cat = 0;
    /**
     * Set only by a successful live first-page load and cleared by setUserVisibleHint, so the
     * tutorial check runs at most once per such load.
     */
    boolean loaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundles = getArguments();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        homeView = inflater.inflate(R.layout.fragment_fact_old, container, false);
        Bundle bundle = this.getArguments();

        movieService = new RetrofitManager(getContext()).getFactRetrofit().create(MovieServiceFact.class);
        cachedmovieservice = new RetrofitManager(getContext()).getCachedFactRetrofit().create(MovieServiceFact.class);


        mainview = (RelativeLayout) homeView.findViewById(R.id.mainview);
        rv = (RecyclerView) homeView.findViewById(R.id.main_recycler);
        progressBar = (ProgressBar) homeView.findViewById(R.id.main_progress);
        errorLayout = (LinearLayout) homeView.findViewById(R.id.error_layout);
        btnRetry = (Button) homeView.findViewById(R.id.error_btn_retry);
        txtError = (TextView) homeView.findViewById(R.id.error_txt_cause);

        // Retry restarts from the first page; loadFirstPage hides the error layout before sending
        // its request.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFirstPage();
            }
        });

        loadFirstPage();
        return homeView;
    }


    /**
     * Resets paging state and installs a new empty adapter, so a reload replaces the list instead
     * of adding to the old one.
     */
    public void initSingleline() {
        PAGE_START = 1;
        isLoading = false;
        isLastPage = false;
        TOTAL_PAGES = 10000;
        currentPage = PAGE_START;
        adapter = new FactAdpter(getContext(), true, movieService, 0);

        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        // Clearing first keeps listeners from piling up when this runs again on a later first-page
        // load.
        rv.clearOnScrollListeners();
        // Needed because attaching a SnapHelper to a RecyclerView that already has a fling
        // listener throws IllegalStateException, which a second call would otherwise hit.
        rv.setOnFlingListener(null);

        LinearSnapHelper snapHelper = new LinearSnapHelper(); // Or PagerSnapHelper
        snapHelper.attachToRecyclerView(rv);

        rv.setAdapter(adapter);

        // The listener reads the paging fields through these overrides, so assigning them in the
        // response callbacks changes its behaviour at once.
        rv.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Set before the request so the listener stops asking for more until the response
                // clears it.
                isLoading = true;
                currentPage += 1;
                loadNextPage();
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
    }

    /**
     * Same reset as initSingleline followed by a fresh first-page request; that request's response
     * runs initSingleline again before adding results.
     */
    public void setSingleline() {
        PAGE_START = 1;
        isLoading = false;
        isLastPage = false;
        TOTAL_PAGES = 10000;
        currentPage = PAGE_START;
        adapter = new FactAdpter(getContext(), true, movieService, 0);

        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.clearOnScrollListeners();
        rv.setOnFlingListener(null);

        LinearSnapHelper snapHelper = new LinearSnapHelper(); // Or PagerSnapHelper
        snapHelper.attachToRecyclerView(rv);

        rv.setAdapter(adapter);

        rv.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage += 1;
                loadNextPage();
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
        loadFirstPage();
    }

    /**
     * A cat of 0 requests the unfiltered feed for currentPage; any other value asks for that
     * category's page.
     */
    private Call<AllFacts> callFactsApi() {
        if (cat == 0) {
            return movieService.getFacts(
                    currentPage
            );
        } else
            return movieService.getCatFacts(
                    currentPage,
                    cat
            );
    }

    /**
     * Same choice as callFactsApi, but through the cached service, which the loaders use when no
     * network is reported.
     */
    private Call<AllFacts> callFactsApiCached() {
        if (cat == 0) {
            return cachedmovieservice.getFacts(
                    currentPage
            );
        } else
            return cachedmovieservice.getCatFacts(
                    currentPage,
                    cat
            );
    }

    /**
     * Always requests PAGE_START. A response with a body rebuilds the list, fills it and adds a
     * footer while more pages remain; a network failure shows the error layout instead.
     */
    private void loadFirstPage() {
        currentPage = PAGE_START;
        Log.e(TAG, "loadFirstPage: " + currentPage);

        hideErrorView();

        if (UserStatus.isNetworkConnected(getContext())) {
            callFactsApi().enqueue(new Callback<AllFacts>() {
                @Override
                public void onResponse(Call<AllFacts> call, Response<AllFacts> response) {
                    // Got data. Send it to adapter
                    hideErrorView();
                    // A null body, which Retrofit gives for an unsuccessful HTTP status, becomes
                    // -1 here and is treated as an error with no further paging.
                    if (fetchTotalPosts(response) == -1) {
                        displayErrorView();
                        isLastPage = true;
                    } else {
                        // Only the live branch sets loaded, so cached results never trigger the
                        // tutorial.
                        loaded = true;
                        // Runs before addAll so the results go into the new adapter; running it
                        // afterwards would discard them.
                        initSingleline();
                        List<FactsPojo> results = new ArrayList<>();

                        results = fetchResultsSingleLine(response);
                        progressBar.setVisibility(View.GONE);
                        adapter.addAll(results);
                        TOTAL_PAGES = fetchTotalPages(response);
                        // A footer is added while pages remain after currentPage; the last page
                        // sets isLastPage instead.
                        if (currentPage < TOTAL_PAGES) adapter.addLoadingFooter();
                        else isLastPage = true;
                    }
                }

                @Override
                public void onFailure(Call<AllFacts> call, Throwable t) {
                    t.printStackTrace();
                    showErrorView(t);
                }
            });
        } else {
            // Offline, the same flow runs against the cached service.
            callFactsApiCached().enqueue(new Callback<AllFacts>() {
                @Override
                public void onResponse(Call<AllFacts> call, Response<AllFacts> response) {
                    hideErrorView();
                    if (fetchTotalPosts(response) == -1) {
                        displayErrorView();
                        isLastPage = true;
                    } else {
                        List<FactsPojo> results = new ArrayList<>();
                        initSingleline();
                        results = fetchResultsSingleLine(response);
                        progressBar.setVisibility(View.GONE);
                        adapter.addAll(results);
                        TOTAL_PAGES = fetchTotalPages(response);
                        if (currentPage < TOTAL_PAGES) adapter.addLoadingFooter();
                        else isLastPage = true;
                    }
                }

                @Override
                public void onFailure(Call<AllFacts> call, Throwable t) {
                    t.printStackTrace();
                    showErrorView(t);
                }
            });
        }
    }

    /**
     * Fetches currentPage, which loadMoreItems has already advanced; the footer added by the
     * previous load is removed before new items go in, so the footer stays at the end.
     */
    private void loadNextPage() {
        Log.e(TAG, "loadNextPage: " + currentPage);

        if (UserStatus.isNetworkConnected(getContext())) {
            callFactsApi().enqueue(new Callback<AllFacts>() {
                @Override
                public void onResponse(Call<AllFacts> call, Response<AllFacts> response) {
                    adapter.removeLoadingFooter();
                    // Cleared before the body is checked, so the scroll listener may request
                    // again.
                    isLoading = false;
                    if (fetchTotalPosts(response) == -1) {
                        displayErrorView();
                        isLastPage = true;
                    } else {
                        List<FactsPojo> results = new ArrayList<>();

                        results = fetchResultsSingleLine(response);
                        adapter.addAll(results);
                        TOTAL_PAGES = fetchTotalPages(response);
                        if (currentPage < TOTAL_PAGES) adapter.addLoadingFooter();
                        else isLastPage = true;
                    }
                }

                @Override
                public void onFailure(Call<AllFacts> call, Throwable t) {
                    t.printStackTrace();
                    // A next-page failure leaves the loaded list on screen and shows a retry row
                    // in the adapter; retryPageLoad then asks for the same page again.
                    adapter.showRetry(true, fetchErrorMessage(t));
                }
            });
        } else {
            callFactsApiCached().enqueue(new Callback<AllFacts>() {
                @Override
                public void onResponse(Call<AllFacts> call, Response<AllFacts> response) {
                    adapter.removeLoadingFooter();
                    isLoading = false;
                    if (fetchTotalPosts(response) == -1) {
                        displayErrorView();
                        isLastPage = true;
                    } else {
                        List<FactsPojo> results = new ArrayList<>();

                        results = fetchResultsSingleLine(response);
                        adapter.addAll(results);
                        TOTAL_PAGES = fetchTotalPages(response);
                        if (currentPage < TOTAL_PAGES) adapter.addLoadingFooter();
                        else isLastPage = true;
                    }
                }

                @Override
                public void onFailure(Call<AllFacts> call, Throwable t) {
                    t.printStackTrace();
                    adapter.showRetry(true, fetchErrorMessage(t));
                }
            });
        }
    }

    /**
     * Works on the body's own list, inserting FactsPojo(5) into it; callers check fetchTotalPosts
     * first, so the body is non-null here. Because the bound uses the growing size, 20 items get
     * inserts at 9 and 18 for 22 entries, and exactly 9 items end with a placeholder; an empty
     * list is returned as is.
     */
    private List<FactsPojo> fetchResultsSingleLine(Response<AllFacts> response) {
        List<FactsPojo> results = response.body().getResults();
        // Insert a placeholder item (type 5) after every 9 positions
        for (int i = 0; i <= results.size(); i += 9) {
            if (i != 0)
                results.add(i, new FactsPojo(5));
        }

        return results;
    }

    /**
     * Called only after fetchTotalPosts has ruled out a null body.
     */
    private int fetchTotalPages(Response<AllFacts> response) {
        return response.body().getTotal_pages();
    }

    private int fetchTotalPosts(Response<AllFacts> response) {
        AllFacts res = response.body();
        // -1 sends the callers into their error branch.
        if (res == null) return -1;
        return res.getTotal_posts();
    }

    /**
     * Acts only when the error layout is hidden, so repeated failures neither restart the shake
     * nor rewrite the text.
     */
    private void showErrorView(Throwable throwable) {

        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            AnimateError();
            progressBar.setVisibility(View.GONE);

            txtError.setText(fetchErrorMessage(throwable));
        }
    }

    /**
     * Same as showErrorView, but for a response without a body, where there is no throwable to
     * pass on.
     */
    private void displayErrorView() {

        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            AnimateError();
            progressBar.setVisibility(View.GONE);

            txtError.setText(fetchErrorMessage(new Throwable()));
        }
    }

    public void AnimateError() {
        Animation shake = AnimationUtils.loadAnimation(errorLayout.getContext(), R.anim.shake);
        ImageView errorImage = (ImageView) homeView.findViewById(R.id.errImage);
        errorImage.setAnimation(shake);

    }

    /**
     * Returns one fixed message whatever the throwable, so every error source shows the same text.
     */
    private String fetchErrorMessage(Throwable throwable) {
        return "Sorry! Couldn't fetch Posts. \n Might be internet is not available. or \n Server Not Responding!! Please try after some time.";
    }

    /**
     * Brings the progress bar back only when the error layout was the one that had replaced it.
     */
    private void hideErrorView() {
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        return networkInfo != null;
    }

    public void retryPageLoad() {
        loadNextPage();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The tutorial shows only if a live first page has loaded and UserStatus still has the
        // tutorial flag set; loaded is cleared either way.
        if (isVisibleToUser && loaded) {
            if (UserStatus.getFactTutoStatus(getContext())) {
                showTuto();
            }
            loaded = false;
        }
    }

    public void showTuto() {
        // Any touch on the dialog dismisses it at once.
        final Dialog dialog = new Dialog(getContext()) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {

                this.dismiss();
                return true;
            }
        };

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.swipetute);
        final ImageView swipe = (ImageView) dialog.findViewById(R.id.swipethumb);

        Animation slideUp = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
        slideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // With animcount starting at 0, the increment before the first start makes it 1;
                // the first end raises it to 2 and replays, and the second end dismisses, so the
                // slide plays twice. animcount is not reset, so a later call plays it once.
                if (animcount < 2) {
                    animcount++;
                    Animation slideUp = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
                    slideUp.setAnimationListener(this);
                    swipe.startAnimation(slideUp);
                } else {

                    dialog.dismiss();
                }

            }

            @Override

            public void onAnimationRepeat(Animation animation) {

            }
        });
        animcount++;
        swipe.startAnimation(slideUp);

        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The overlay colour takes the place of the dimming cleared on the line above.
        window.setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.black_overlay)));
        dialog.setCancelable(true);
        dialog.show();
        // Clearing the flag keeps setUserVisibleHint from showing the tutorial again.
        UserStatus.setFactTutoStatus(false, getContext());
    }


}
