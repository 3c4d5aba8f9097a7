/*
 * Shows one fact, passed in as JSON, at the top of a vertical, snapping RecyclerView, then appends
 * pages of further facts fetched through Retrofit. onCreateView parses the fact, builds a live and
 * a cached service, seeds the list through initSingleline and then calls loadFirstPage; the scroll
 * listener advances currentPage and calls loadNextPage. Each fetch uses the live service when
 * UserStatus reports a connection and the cached one otherwise, and a response with no body is
 * treated as an error. The callbacks and the listener coordinate through the shared fields
 * isLoading, isLastPage, currentPage and TOTAL_PAGES, and a first page loaded from the live
 * service lets a swipe tutorial appear once when the fragment becomes visible.
 */
package com.callavio.telugustatus.fact.stacklayoutmanager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.callavio.telugustatus.R;
import com.callavio.telugustatus.api.MovieServiceFact;
import com.callavio.telugustatus.api.RetrofitManager;
import com.callavio.telugustatus.fact.AllFacts;
import com.callavio.telugustatus.fact.FactAdpter;
import com.callavio.telugustatus.fact.FactsPojo;
import com.callavio.telugustatus.utils.PaginationScrollListener;
import com.callavio.telugustatus.utils.UserStatus;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FactFragmentNoti extends Fragment {

    private static final String TAG = "Home";
    /**
     * movieService serves requests made while a network is connected; cachedmovieservice comes
     * from RetrofitManager's cached builder and serves requests made without one.
     */
    private MovieServiceFact movieService,cachedmovieservice;
    RecyclerView rv;
    LinearLayoutManager linearLayoutManager;
    FactAdpter adapter;
    ProgressBar progressBar;
    LinearLayout errorLayout;
    Button btnRetry;
    TextView txtError;
    View homeView;
    int animcount = 0;
    private int PAGE_START = 1;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Stays at 10000 until the first response replaces it with the server's total_pages, so the
     * footer test has a bound before anything is loaded.
     */
    private int TOTAL_PAGES = 10000;
    /**
     * Both fetch builders read this when the call is created, so it must be set to the wanted page
     * before callFactsApi or callFactsApiCached runs.
     */
    public int currentPage = PAGE_START;
    /**
     * Zero selects the notification endpoint keyed on the fact id; any other value selects the
     * category endpoint keyed on this number.
     */
    int cat=0;
    private RelativeLayout mainview;
    FactsPojo factsPojo;

    /**
     * Set only by a successful first page from the live service and cleared by setUserVisibleHint
     * once the tutorial is shown.
     */
    boolean loaded= false;

    private RetrofitManager retrofitManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        homeView = inflater.inflate(R.layout.fragment_fact_old, container, false);
        // The fragment needs arguments that carry a "factjson" string; the FactsPojo parsed from
        // it supplies the id for every fetch and is the first item shown.
        String factJson = getArguments().getString("factjson");
        factsPojo = new Gson().fromJson(factJson, FactsPojo.class);
        movieService = new RetrofitManager(getContext()).getFactRetrofit().create(MovieServiceFact.class);
        cachedmovieservice = new RetrofitManager(getContext()).getCachedFactRetrofit().create(MovieServiceFact.class);

        mainview = (RelativeLayout) homeView.findViewById(R.id.mainview);
        rv = (RecyclerView) homeView.findViewById(R.id.main_recycler);
        progressBar = (ProgressBar) homeView.findViewById(R.id.main_progress);
        errorLayout = (LinearLayout) homeView.findViewById(R.id.error_layout);
        btnRetry = (Button) homeView.findViewById(R.id.error_btn_retry);
        txtError = (TextView) homeView.findViewById(R.id.error_txt_cause);

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFirstPage();
            }
        });

        // Must run before loadFirstPage, because it creates the adapter that the response
        // callbacks fill and places the passed fact ahead of the first page.
        initSingleline();

        loadFirstPage();
        return homeView;
    }

    /**
     * Does the same setup as initSingleline but does not re-add the passed fact; instead it
     * fetches page 1 again into the fresh, empty adapter.
     */
    public void setSingleline() {
        PAGE_START = 1;
        isLoading = false;
        isLastPage = false;
        TOTAL_PAGES = 10000;
        currentPage = 1;

        adapter = new FactAdpter(getContext(),true,movieService,0);
        linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);


        rv.setLayoutManager(linearLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());

        new LinearSnapHelper().attachToRecyclerView(rv);

        rv.setAdapter(adapter);
        // loadMoreItems marks the list as loading and moves currentPage forward before fetching,
        // because the request reads currentPage when it is built.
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
     * Resets paging to page 1, builds a fresh adapter, layout manager and snap helper, and
     * attaches a pagination listener that reports TOTAL_PAGES, isLastPage and isLoading from the
     * fragment's fields.
     */
    public void initSingleline() {
        PAGE_START = 1;
        isLoading = false;
        isLastPage = false;
        TOTAL_PAGES = 10000;
        currentPage = 1;

        adapter = new FactAdpter(getContext(),true,movieService,0);
        linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);


        rv.setLayoutManager(linearLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());

        new LinearSnapHelper().attachToRecyclerView(rv);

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

        // The passed fact goes in first, so it stays at the top and every fetched page is appended
        // below it.
        adapter.add(factsPojo);
    }


    private void loadFirstPage() {
        // Loads currentPage into the adapter and decides from the reported total whether a loading
        // footer follows; a body-less response shows the full-screen error and stops paging.
        Log.e(TAG, "loadFirstPage: " + currentPage);
        // The fact alone in the list would make the scroll listener ask for page 2 before page 1
        // is in; it waits for the first page.
        isLoading = true;
        isLastPage = false;
        hideErrorView();
        if (UserStatus.isNetworkConnected(getContext())) {
            callFactsApi(factsPojo.getId()).enqueue(new Callback<AllFacts>() {
                @Override
                public void onResponse(Call<AllFacts> call, Response<AllFacts> response) {
                    isLoading = false;
                    hideErrorView();

                    if (fetchTotalPosts(response)==-1){
                        displayErrorView();
                        isLastPage = true;
                    }

                    else {
                        // Only this live branch sets loaded; the cached branch below leaves it
                        // unchanged, so the tutorial does not appear after an offline load.
                        loaded = true;

                        List<FactsPojo> results = fetchResultsSingleLine(response);
                        progressBar.setVisibility(View.GONE);
                        adapter.addAll(results);
                        TOTAL_PAGES = fetchTotalPages(response);
                        // The footer stays while currentPage is below the reported total. For
                        // example, page 3 of 3 adds no footer and sets isLastPage.
                        if (currentPage < TOTAL_PAGES) adapter.addLoadingFooter();
                        else isLastPage = true;
                    }
                }

                @Override
                public void onFailure(Call<AllFacts> call, Throwable t) {
                    t.printStackTrace();
                    // On failure isLoading is not cleared; the full-screen error shows, and its
                    // retry button calls loadFirstPage again.
                    showErrorView(t);
                }
            });
        }

        else {
            callFactsApiCached(factsPojo.getId()).enqueue(new Callback<AllFacts>() {
                @Override
                public void onResponse(Call<AllFacts> call, Response<AllFacts> response) {
                    isLoading = false;
                    hideErrorView();

                    if (fetchTotalPosts(response)==-1){
                        displayErrorView();
                        isLastPage = true;
                    }
                    else {

                    List<FactsPojo> results = fetchResultsSingleLine(response);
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
     * Fetches the page that loadMoreItems has already moved currentPage to, choosing the live or
     * cached service in the same way as loadFirstPage.
     */
    private void loadNextPage() {
        Log.e(TAG, "loadNextPage: " + currentPage);

        if (UserStatus.isNetworkConnected(getContext())) {
            callFactsApi(factsPojo.getId()).enqueue(new Callback<AllFacts>() {
                @Override
                public void onResponse(Call<AllFacts> call, Response<AllFacts> response) {
                    // The footer added after the previous page is removed first, so the new
                    // results follow the last real item and a new footer can be added after them.
                    adapter.removeLoadingFooter();
                    isLoading = false;

                    if (fetchTotalPosts(response)==-1){
                        displayErrorView();
                        isLastPage = true;
                    }
                    else {


                        List<FactsPojo> results = fetchResultsSingleLine(response);


                        adapter.addAll(results);
                        TOTAL_PAGES = fetchTotalPages(response);
                        if (currentPage < TOTAL_PAGES) adapter.addLoadingFooter();
                        else isLastPage = true;
                    }


                }

                @Override
                public void onFailure(Call<AllFacts> call, Throwable t) {
                    t.printStackTrace();
                    // The error appears as a retry in the list rather than the full-screen view,
                    // so loaded items stay visible; currentPage still names the failed page, and
                    // retryPageLoad asks for it again.
                    adapter.showRetry(true, fetchErrorMessage(t));
                }
            });
        }

        else {
            callFactsApiCached(factsPojo.getId()).enqueue(new Callback<AllFacts>() {
                @Override
                public void onResponse(Call<AllFacts> call, Response<AllFacts> response) {
                    adapter.removeLoadingFooter();
                    isLoading = false;

                    if (fetchTotalPosts(response)==-1){
                        displayErrorView();
                        isLastPage = true;
                    }

                    else {


                        List<FactsPojo> results = fetchResultsSingleLine(response);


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
     * Builds an uncalled request for currentPage on the live service; cat decides whether the
     * notification endpoint, keyed on the fact id, or the category endpoint is used.
     */
    private Call<AllFacts> callFactsApi(int factsPojoId) {

        if (cat==0){
            return movieService.getNotiFacts(currentPage,factsPojoId);
        }

        else
        return movieService.getCatFacts(currentPage,cat);
    }

    /**
     * Same choice as callFactsApi, made on the cached service.
     */
    private Call<AllFacts> callFactsApiCached(int factsPojoId) {

        if (cat==0){
            return cachedmovieservice.getNotiFacts(currentPage,factsPojoId);
        }

        else
            return cachedmovieservice.getCatFacts(currentPage,cat);
    }

    // Inserts a placeholder item (type 5) after every 9 results
    private List<FactsPojo> fetchResultsSingleLine(Response<AllFacts> response) {
        // Callers reach this only after fetchTotalPosts has confirmed a non-null body; the body's
        // own list is changed in place and returned.
        List<FactsPojo> results = response.body().getResults();
        // The loop bound reads the size after each insert. With 20 results, placeholders go to
        // indices 9 and 18, so the first follows 9 results and the next follows 8, and the list
        // ends at 22; with exactly 9 results the placeholder is appended at the end.
        for (int i = 0; i <= results.size(); i= i+9) {
            if (i!=0) results.add(i,new FactsPojo(5));
        }
        return results;
    }

    /**
     * Valid only for a non-null body, so it is called after the fetchTotalPosts check.
     */
    private int fetchTotalPages(Response<AllFacts> response) {
        return response.body().getTotal_pages();
    }



    /**
     * Returns -1 as the error sign when the response has no body, as Retrofit gives for an
     * unsuccessful HTTP status; otherwise returns the server's total_posts count.
     */
    private int fetchTotalPosts(Response<AllFacts> response) {
        AllFacts allFacts = response.body();

        if (allFacts==null){

            return -1;}

        else return allFacts.getTotal_posts();
    }

    /**
     * Treats any active network as connected; the fetch paths use UserStatus.isNetworkConnected
     * for this check.
     */
    private boolean isNetworkConnected() {
        return ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }

    /**
     * Returns the same fixed text whatever throwable it is given.
     */
    private String fetchErrorMessage(Throwable throwable) {
        String errorMsg = "Sorry! Couldn't fetch Posts." +
                " \n Might be internet is not available. or" +
                " \n Server Not Responding!! Please try after some time.";


        return errorMsg;
    }

    /**
     * Acts only while the error layout is hidden, so repeated failures don't restart the shake or
     * reset the text; it also hides the progress bar.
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
     * Same as showErrorView, used for responses with no body, where no throwable exists.
     */
    private void displayErrorView() {

        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            AnimateError();
            progressBar.setVisibility(View.GONE);

            txtError.setText(fetchErrorMessage(new Throwable()));
        }
    }

    /**
     * setAnimation attaches the shake to the error image, which plays it when the image is next
     * drawn; the image is looked up in homeView each time.
     */
    public void AnimateError() {
        Animation shake;
        shake = AnimationUtils.loadAnimation(errorLayout.getContext(), R.anim.shake);
        ImageView errorImage = (ImageView) homeView.findViewById(R.id.errImage);
        errorImage.setAnimation(shake);
    }


    /**
     * Reverses showErrorView and shows the progress bar again; the success branches of
     * loadFirstPage hide it once results are added.
     */
    private void hideErrorView() {
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);

            progressBar.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Needs both the fragment becoming visible and a finished live first page; clearing loaded
        // makes this fire once per such load.
        if (isVisibleToUser && loaded) {

            showTuto();
            loaded = false;
        }
    }


    /**
     * Shows a full-screen, undimmed overlay with a swipe image that slides up, and closes it on a
     * touch or after the replays below.
     */
    public void showTuto(){
        final Dialog dialog = new Dialog(getContext()) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // Tap anywhere to close dialog.
                this.dismiss();
                return true;
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.swipetute);
        final ImageView swipe = (ImageView) dialog.findViewById(R.id.swipethumb);
        final Animation animation = AnimationUtils.loadAnimation(getContext(),
                R.anim.slide_up);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Replay the swipe hint until it has run three times, then close
                if (animcount < 2){
                    animcount++;
                    Animation slideUp = AnimationUtils.loadAnimation(getContext(),
                            R.anim.slide_up);
                    // Reusing this listener on each new animation is what chains the replays.
                    slideUp.setAnimationListener(this);
                    swipe.startAnimation(slideUp);
                }

                else dialog.dismiss();

            }
        });

        // Counts the first run before it starts; the end handler relies on this count.
        animcount++;
        swipe.startAnimation(animation);


        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Dimming is cleared so that only the overlay colour set below darkens the screen.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.black_overlay)));
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Retries the fetch for the unchanged currentPage, that is, the page whose earlier request
     * failed.
     */
    public void retryPageLoad() {
        loadNextPage();
    }
}
