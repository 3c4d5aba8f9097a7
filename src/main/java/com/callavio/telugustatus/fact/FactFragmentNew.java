/*
 * Shows facts as a swipeable card stack and pages through them from a server. onCreateView builds
 * a live service and a cached one, then loadFirstPage picks between them with
 * UserStatus.isNetworkConnected and, on a usable response, rebuilds the adapter and
 * CardStackLayoutManager through initSingleline before adding page one. A scroll listener then
 * raises currentPage and calls loadNextPage, which appends each later page and adds or drops a
 * loading footer. The paging fields isLoading, isLastPage, TOTAL_PAGES and currentPage are shared
 * by the listener and the callbacks, and both request builders read currentPage at call time, so
 * it must be set before any request is built.
 */
package com.callavio.telugustatus.fact;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.callavio.telugustatus.R;
import com.callavio.telugustatus.api.MovieServiceFact;
import com.callavio.telugustatus.api.RetrofitManager;
import com.callavio.telugustatus.utils.UserStatus;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.CardStackListener;
import com.yuyakaido.android.cardstackview.Direction;
import com.yuyakaido.android.cardstackview.Duration;
import com.yuyakaido.android.cardstackview.RewindAnimationSetting;
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FactFragmentNew extends Fragment implements CardStackListener {
    private static final String TAG = "Home";
    private int PAGE_START = 1;
    /**
     * Set by the scroll listener just before it asks for a page and cleared when loadNextPage gets
     * a response, so the listener does not request the same page again while one is in flight.
     */
    private boolean isLoading = false;
    /**
     * Set once currentPage reaches TOTAL_PAGES or a response comes back without a body; the
     * listener then stops asking for more items.
     */
    private boolean isLastPage = false;
    /**
     * Upper bound until a response supplies total_pages; every usable response overwrites it with
     * the server's value.
     */
    private int TOTAL_PAGES = 10000;
    /**
     * Page number sent with each request; loadFirstPage and both init methods put it back to 1.
     */
    public int currentPage = 1;
    View homeView;
    CardStackView rv;
    FactAdpter adapter;
    CardStackLayoutManager cardStackLayoutManager;
    ProgressBar progressBar;
    LinearLayout errorLayout;
    Button btnRetry;
    TextView txtError;
    private RetrofitManager retrofitManager;
    private MovieServiceFact movieService;
    /**
     * Built from getCachedFactRetrofit and used in place of movieService whenever no network is
     * reported.
     */
    private MovieServiceFact cachedmovieservice;
    private RelativeLayout mainview;
    /**
     * 0 requests all facts through getFacts; any other value is sent as a category through
     * getCatFacts.
     */
    int cat = 0;

    /**
     * Attaches the shake animation from R.anim.shake to the error image; both error-view methods
     * call it when the error layout turns visible.
     */
    public void AnimateError() {
        Animation shake = AnimationUtils.loadAnimation(errorLayout.getContext(), R.anim.shake);
        ImageView errorImage = homeView.findViewById(R.id.errImage);
        errorImage.setAnimation(shake);
    }

    /**
     * Acts only while the error layout is hidden, so repeated errors do not restart the shake; it
     * swaps the progress bar for the error message.
     */
    private void displayErrorView() {
        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            AnimateError();
            progressBar.setVisibility(View.GONE);

            // fetchErrorMessage returns the same text for any throwable, so a fresh one is enough
            // here.
            Throwable t = new Throwable();
            txtError.setText(fetchErrorMessage(t));
        }
    }

    /**
     * Undoes the error view only while it is showing, bringing the progress bar back for the new
     * request.
     */
    private void hideErrorView() {
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        homeView = inflater.inflate(R.layout.fragment_fact, container, false);
        Bundle bundle = getArguments();

        // The two services come from separate RetrofitManager instances: the live one serves
        // connected loads and the cached one is read when offline.
        movieService = new RetrofitManager(getContext()).getFactRetrofit().create(MovieServiceFact.class);
        cachedmovieservice = new RetrofitManager(getContext()).getCachedFactRetrofit().create(MovieServiceFact.class);


        mainview = homeView.findViewById(R.id.mainview);
        rv = homeView.findViewById(R.id.main_recycler);
        progressBar = homeView.findViewById(R.id.main_progress);
        errorLayout = homeView.findViewById(R.id.error_layout);
        btnRetry = homeView.findViewById(R.id.error_btn_retry);
        txtError = homeView.findViewById(R.id.error_txt_cause);

        // Retry restarts from page one rather than resuming the page that failed.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFirstPage();

            }
        });
        // The first load has to follow the findViewById calls, because hideErrorView and the
        // response callbacks use progressBar, errorLayout and the list.
        loadFirstPage();

        return homeView;
    }

    /**
     * Resets paging and builds a new adapter and card stack so the first page lands in an empty
     * list; loadFirstPage calls it on each usable response, just before adding the results.
     */
    public void initSingleline() {
        PAGE_START = 1;
        isLoading = false;
        isLastPage = false;
        TOTAL_PAGES = 10000;
        currentPage = 1;
        adapter = new FactAdpter(getContext(), true, movieService, 0);

        SwipeAnimationSetting.Builder swipeBuilder = new SwipeAnimationSetting.Builder();
        swipeBuilder.setInterpolator(new AccelerateInterpolator());
        swipeBuilder.setDuration(Duration.Normal.duration);
        // Cards leave upward on a swipe and come back from the bottom on rewind, both at the
        // library's normal duration.
        swipeBuilder.setDirection(Direction.Top);
        SwipeAnimationSetting swipeSetting = swipeBuilder.build();

        RewindAnimationSetting.Builder rewindBuilder = new RewindAnimationSetting.Builder();
        rewindBuilder.setDirection(Direction.Bottom);
        rewindBuilder.setDuration(Duration.Normal.duration);
        rewindBuilder.setInterpolator(new DecelerateInterpolator());
        RewindAnimationSetting rewindSetting = rewindBuilder.build();

        cardStackLayoutManager = new CardStackLayoutManager(getContext(), this);
        cardStackLayoutManager.setSwipeAnimationSetting(swipeSetting);
        cardStackLayoutManager.setRewindAnimationSetting(rewindSetting);
        cardStackLayoutManager.setScaleInterval(0.9f);
        rv.setLayoutManager(cardStackLayoutManager);


        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);

        // The listener of an earlier first-page load goes, so only this one requests pages.
        rv.clearOnScrollListeners();
        rv.addOnScrollListener(new PaginationScrollListenerFact(cardStackLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is set before currentPage grows so the listener will not fire again
                // for the same position before loadNextPage answers.
                isLoading = true;
                currentPage++;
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
     * Builds a plainer card stack with a LinearSnapHelper and default animations, then starts
     * loadFirstPage; a usable first response runs initSingleline, which replaces the adapter and
     * layout manager set here.
     */
    public void setSingleline() {
        PAGE_START = 1;
        isLoading = false;
        isLastPage = false;
        TOTAL_PAGES = 10000;
        currentPage = 1;
        adapter = new FactAdpter(getContext(), true, movieService, 0);

        cardStackLayoutManager = new CardStackLayoutManager(getContext(), this);
        rv.setLayoutManager(cardStackLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        LinearSnapHelper snapHelperStart = new LinearSnapHelper();
        snapHelperStart.attachToRecyclerView(rv);
        rv.setAdapter(adapter);
        rv.addOnScrollListener(new PaginationScrollListenerFact(cardStackLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage++;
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

    private void loadFirstPage() {
        // Reset first because callFactsApi and callFactsApiCached read currentPage when they build
        // the request.
        currentPage = 1;
        Log.e(TAG, "loadFirstPage: " + currentPage);
        hideErrorView();
        // With no network the same page is asked of the cached service, so a stored reply can
        // still fill the list.
        if (UserStatus.isNetworkConnected(getContext())) {
            callFactsApi().enqueue(new Callback<AllFacts>() {
                @Override
                public void onResponse(Call<AllFacts> call, Response<AllFacts> response) {
                    hideErrorView();
                    // A -1 from fetchTotalPosts means the body was null, so paging stops and the
                    // error layout is shown instead of cards.
                    if (fetchTotalPosts(response) == -1) {
                        displayErrorView();
                        isLastPage = true;
                    } else {
                        // Runs before addAll so the results go into the new adapter; it also sets
                        // currentPage back to 1, matching the page just received.
                        initSingleline();

                        List<FactsPojo> results = new ArrayList<>();
                        results = fetchResultsSingleLine(response);

                        progressBar.setVisibility(View.GONE);
                        adapter.addAll(results);

                        TOTAL_PAGES = fetchTotalPages(response);

                        // Example: with total_pages 5, pages 1–4 keep a loading footer, and page 5
                        // sets isLastPage, so page 6 is never requested.
                        if (currentPage < TOTAL_PAGES) {
                            adapter.addLoadingFooter();
                        } else {
                            isLastPage = true;
                        }
                    }

                }

                @Override
                public void onFailure(Call<AllFacts> call, Throwable t) {
                    t.printStackTrace();
                    showErrorView(t);
                }
            });
        } else {
            callFactsApiCached().enqueue(new Callback<AllFacts>() {
                @Override
                public void onResponse(Call<AllFacts> call, Response<AllFacts> response) {
                    hideErrorView();
                    if (fetchTotalPosts(response) == -1) {
                        displayErrorView();
                        isLastPage = true;
                    } else {
                        initSingleline();

                        List<FactsPojo> results = new ArrayList<>();
                        results = fetchResultsSingleLine(response);

                        progressBar.setVisibility(View.GONE);
                        adapter.addAll(results);

                        TOTAL_PAGES = fetchTotalPages(response);

                        if (currentPage < TOTAL_PAGES) {
                            adapter.addLoadingFooter();
                        } else {
                            isLastPage = true;
                        }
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
     * Requests currentPage, already raised by the scroll listener, and appends whatever comes back
     * to the existing adapter.
     */
    private void loadNextPage() {
        Log.e(TAG, "loadNextPage: " + currentPage);
        if (UserStatus.isNetworkConnected(getContext())) {
            callFactsApi().enqueue(new Callback<AllFacts>() {
                @Override
                public void onResponse(Call<AllFacts> call, Response<AllFacts> response) {

                    // The footer added after the previous page comes off before new items are
                    // appended, so at most one footer sits at the end.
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

                        if (currentPage < TOTAL_PAGES) {
                            adapter.addLoadingFooter();
                        } else {
                            isLastPage = true;
                        }
                    }
                }

                @Override
                public void onFailure(Call<AllFacts> call, Throwable t) {
                    // A failed later page keeps the cards already loaded and switches the adapter
                    // to its retry state; currentPage stays raised, so retryPageLoad asks for the
                    // same page.
                    t.printStackTrace();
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

                        if (currentPage < TOTAL_PAGES) {
                            adapter.addLoadingFooter();
                        } else {
                            isLastPage = true;
                        }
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
     * Reads currentPage and cat at the moment it is called, so callers set currentPage before
     * calling it.
     */
    private Call<AllFacts> callFactsApi() {
        if (cat == 0) {
            return movieService.getFacts(currentPage);
        } else {
            return movieService.getCatFacts(currentPage, cat);
        }
    }

    /**
     * Same choice as callFactsApi, made against the cached service.
     */
    private Call<AllFacts> callFactsApiCached() {
        if (cat == 0) {
            return cachedmovieservice.getFacts(currentPage);
        } else {
            return cachedmovieservice.getCatFacts(currentPage, cat);
        }

    }

    /**
     * Returns one fixed message whatever the throwable is.
     */
    private String fetchErrorMessage(Throwable throwable) {
        return "Sorry! Couldn't fetch Posts. \n Might be internet is not available. or \n Server Not Responding!! Please try after some time.";
    }

    /**
     * Callers reach this only after fetchTotalPosts has returned something other than -1, so the
     * body is present.
     */
    private int fetchTotalPages(Response<AllFacts> response) {

        return response.body().getTotal_pages();
    }

    /**
     * Retrofit gives a null body for an unsuccessful response, and that case maps to -1, which
     * every callback treats as an error.
     */
    private int fetchTotalPosts(Response<AllFacts> response) {
        AllFacts allFacts = response.body();
        if (allFacts == null) {
            return -1;
        } else {

            return allFacts.getTotal_posts();
        }
    }

    // Inserts an item of type 5 at every ninth position of the page's results
    private List<FactsPojo> fetchResultsSingleLine(Response<AllFacts> response) {
        List<FactsPojo> fetchresults = response.body().getResults();


        // The bound is checked against the growing list, and i counts the markers already
        // inserted. Example with 20 results: a marker goes in at 9 (size 21), another at 18 (size
        // 22), then i = 27 ends the loop, leaving 9 items before the first marker and 8 between
        // the two. An empty list gets none; exactly 9 items get one at the end.
        for (int i = 0; i <= fetchresults.size(); i += 9) {
            // Skipping 0 keeps a marker off the top of each page.
            if (i != 0) {
                fetchresults.add(i, new FactsPojo(5));
            }

        }


        return fetchresults;
    }

    /**
     * Counts any active network as connected, without checking that it reaches the server.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Calls loadNextPage without raising currentPage, so the page that failed is requested again.
     */
    public void retryPageLoad() {
        loadNextPage();
    }


    /**
     * The card callbacks take no action; new pages come only from the scroll listener.
     */
    @Override
    public void onCardAppeared(View view, int i) {

    }

    @Override
    public void onCardCanceled() {

    }

    @Override
    public void onCardDisappeared(View view, int i) {

    }

    @Override
    public void onCardDragging(Direction direction, float v) {

    }

    @Override
    public void onCardRewound() {

    }

    @Override
    public void onCardSwiped(Direction direction) {

    }

    /**
     * Same as displayErrorView except that it hands the real failure to fetchErrorMessage.
     */
    private void showErrorView(Throwable throwable) {

        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            AnimateError();
            progressBar.setVisibility(View.GONE);
            txtError.setText(fetchErrorMessage(throwable));
        }
    }


}
