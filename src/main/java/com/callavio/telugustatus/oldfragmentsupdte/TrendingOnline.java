/*
 * Shows a paged feed of status posts, either one per row in a vertical list or in a two-column
 * grid, chosen by the line setting read from UserStatus when the view is created. onCreateView
 * reads the fragment arguments and builds two services, one live and one from getCachedRetrofit.
 * It then calls setSingleline or setDoubleline, which resets the paging state, attaches a fresh
 * adapter and scroll listener, and loads page 1. Scrolling raises currentPage and calls
 * loadNextPage. Each load uses the live service when UserStatus reports a connection and the
 * cached one otherwise, inserts native-ad placeholders into the results, appends them, and keeps a
 * loading footer while pages remain.
 */
package com.callavio.telugustatus.oldfragmentsupdte;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.callavio.telugustatus.R;
import com.callavio.telugustatus.api.MovieServiceOld;
import com.callavio.telugustatus.api.RetrofitManager;
import com.callavio.telugustatus.models.AllMainStatus;
import com.callavio.telugustatus.models.StatusReadNew;
import com.callavio.telugustatus.oldadapterupdate.OldAdapterGridUpdated;
import com.callavio.telugustatus.oldadapterupdate.OldAdapterUpdated;
import com.callavio.telugustatus.utils.PaginationScrollListener;
import com.callavio.telugustatus.utils.UserStatus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrendingOnline extends Fragment {

    /**
     * Log tag used by the page-load log lines.
     */
    private static final String TAG = "Home";
    View homeView;
    /**
     * Read from the arguments; 0 selects the general trending feed in callStatusApi and
     * callStatusApiCached, and any other value selects that category's feed.
     */
    int cat;
    /**
     * View-type codes compared against adaptergrid.getItemViewType to size grid cells; NATIVEAD is
     * also passed to StatusReadNew to build ad placeholders.
     */
    public final int ITEM = 0;
    public final int LOADING = 1;
    public final int ITEMIMAGE = 2;
    public final int ITEMVIDEO = 3;
    public final int NATIVEAD = 4;
    int premium;
    private RetrofitManager retrofitManager;
    /**
     * Static, so one value is shared by every instance of this fragment. Every load callback
     * branches on it: 1 drives adapter and 2 drives adaptergrid, and any other value skips both.
     */
    public static int lines=1;
    boolean followfeed;
    int type;

    /**
     * movieService serves requests while UserStatus reports a connection; cachedmovieservice
     * serves them otherwise.
     */
    private MovieServiceOld movieService,cachedmovieservice;

    /**
     * Only one of these two adapters is fed at a time, picked by lines.
     */
    OldAdapterUpdated adapter;
    OldAdapterGridUpdated adaptergrid;
    GridLayoutManager gridLayoutManager;
    LinearLayoutManager linearLayoutManager;

    private static final int PAGE_START = 1;
    /**
     * Set by loadMoreItems and cleared only in the next-page onResponse paths, so the scroll
     * listener sees a load in flight until a response arrives.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;


    /**
     * Placeholder page count until the first response replaces it with the server's total_pages.
     */
    private int TOTAL_PAGES = 10000;
    public int currentPage = PAGE_START;



    private RelativeLayout mainview;
    private LinearLayout mSignInButtonGoogle;
    ProgressBar progressBar;
    LinearLayout errorLayout;
    Button btnRetry;
    TextView txtError;

    RecyclerView rv;


    public TrendingOnline() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        homeView = inflater.inflate(R.layout.fragment_home_image, container, false);

        // Bundle data is fetched from fragment
        Bundle extras = getArguments();

        // Get the boolean value from bundle
        followfeed = extras.getBoolean("followfeed",false);
        Log.e("Follow Feed",""+followfeed);
        cat = extras.getInt("cat", 0);
        premium = extras.getInt("premium", 0);
        type = extras.getInt("type", 0);

        // Two separate RetrofitManager instances supply the live and the cached Retrofit; both
        // services expose the same calls, so the load paths differ only in which one they use.
        movieService = new RetrofitManager(getContext()).getRetrofit().create(MovieServiceOld.class);
        cachedmovieservice = new RetrofitManager(getContext()).getCachedRetrofit().create(MovieServiceOld.class);



        mainview = (RelativeLayout) homeView.findViewById(R.id.mainview);
        rv = (RecyclerView) homeView.findViewById(R.id.main_recycler);
        progressBar = (ProgressBar) homeView.findViewById(R.id.main_progress);
        errorLayout = (LinearLayout) homeView.findViewById(R.id.error_layout);
        btnRetry = (Button) homeView.findViewById(R.id.error_btn_retry);
        txtError = (TextView) homeView.findViewById(R.id.error_txt_cause);



        // A getLine value other than 1 or 2 leaves lines unchanged and attaches no adapter, so no
        // first load starts from here.
        if(UserStatus.getLine(getContext())==1){
            lines = 1;
            setSingleline();
        }else if (UserStatus.getLine(getContext())==2){
            lines = 2;
            setDoubleline();
        }

        // loadFirstPage requests currentPage as it stands and does not reset it to PAGE_START.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFirstPage();
            }
        });


        return homeView;
    }
    /**
     * Resets paging and wires the list layout like setSingleline, but starts no load; the live
     * first-page path calls it only when adapter is still null.
     */
    public void initSingleline(){
        isLoading = false;
        isLastPage = false;
        TOTAL_PAGES = 10000;
        currentPage = PAGE_START;
        adapter = new OldAdapterUpdated(getContext(), true, movieService,0);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);

        // The listener calls loadMoreItems on its own terms using isLoading and isLastPage.
        // isLoading is raised and the page advanced before loadNextPage, so the call is built with
        // the new page number and a second trigger is held off.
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
    }
    /**
     * Grid version of initSingleline; the live first-page path calls it only when adaptergrid is
     * still null.
     */
    public void initDoubleline(){
        isLoading = false;
        isLastPage = false;
        TOTAL_PAGES = 10000;
        currentPage = PAGE_START;
        adaptergrid = new OldAdapterGridUpdated(getContext(), true, movieService,lines);
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        // In the two-column grid, the loading footer and native ads fill a whole row (span 2) and
        // each post fills one cell, so an ad never shares a row with a post.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                switch (adaptergrid.getItemViewType(position)) {
                    case ITEM:
                        return 1;
                    case LOADING:
                        return 2;
                    case ITEMIMAGE:
                        return 1;
                    case ITEMVIDEO:
                        return 1;
                    case NATIVEAD:
                        return 2;

                    default:
                        return -1;
                }
            }
        });
        rv.setLayoutManager(gridLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adaptergrid);

        rv.addOnScrollListener(new PaginationScrollListener(gridLayoutManager) {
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
    }


    /**
     * Hides the error view, then requests currentPage from the live or cached service depending on
     * connectivity. Only the live path creates a missing adapter; the cached path expects one to
     * exist already.
     */
    private void loadFirstPage() {
        Log.e(TAG, "loadFirstPage: "+currentPage );
        hideErrorView();
        if (UserStatus.isNetworkConnected(getContext())) {
            // Retrofit on Android delivers these callbacks on the main thread, so the views and
            // adapters are updated directly inside them.
            callStatusApi().enqueue(new Callback<AllMainStatus>() {
            @Override
            public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {



                hideErrorView();

                // A null body shows the full-screen error and sets isLastPage, so scrolling
                // requests no more pages until a first page loads.
                if (fetchTotalPosts(response) == -1) {
                    displayErrorView();
                    isLastPage = true;
                } else {

                    if (lines==1){
                        if(adapter==null){
                            initSingleline();
                        }
                    }else if (lines==2){
                        if (adaptergrid==null){
                            initDoubleline();
                        }

                    }

                    // Stays an empty list when lines is neither 1 nor 2.
                    List<StatusReadNew> results = new ArrayList<>();
                    if (lines==1){
                        results = fetchResultsSingleLine(response);
                    }else if (lines==2){
                        results = fetchResultsDoubleLine(response);
                    }

                    // The progress bar is hidden only once a usable body arrives; the null-body
                    // path leaves it to displayErrorView.
                    progressBar.setVisibility(View.GONE);

                    if (lines==1){
                        adapter.addAll(results);
                    }else if (lines==2){
                        adaptergrid.addAll(results);
                    }

                    // Pages start at PAGE_START (1). The footer stays while currentPage is at or
                    // below the server's page count; past it, isLastPage stops further loads.
                    // Example: with total_pages 3, pages 1 to 3 each add the footer, and page 4
                    // would mark the end. A first page clears the end an earlier failed load set.
                    isLastPage = false;
                    TOTAL_PAGES = fetchTotalPages(response);
                    if (currentPage <= TOTAL_PAGES){
                        if (lines==1){
                            adapter.addLoadingFooter();
                        }else if (lines==2){
                            adaptergrid.addLoadingFooter();
                        }
                    }
                    else {
                        isLastPage = true;
                    }



                }
            }

            // A failed first request shows the full-screen error with its Retry button, not the
            // in-list retry used for later pages.
            @Override
            public void onFailure(Call<AllMainStatus> call, Throwable t) {
                t.printStackTrace();
                showErrorView(t);
            }
        });
        }else{
            // Offline, the same handling runs against the cached service.
            callStatusApiCached().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {



                    hideErrorView();

                    if (fetchTotalPosts(response) == -1) {
                        displayErrorView();
                        isLastPage = true;
                    } else {

                        List<StatusReadNew> results = new ArrayList<>();
                        if (lines==1){
                            results = fetchResultsSingleLine(response);
                        }else if (lines==2){
                            results = fetchResultsDoubleLine(response);
                        }

                        progressBar.setVisibility(View.GONE);

                        if (lines==1){
                            adapter.addAll(results);
                        }else if (lines==2){
                            adaptergrid.addAll(results);
                        }

                        isLastPage = false;
                        TOTAL_PAGES = fetchTotalPages(response);
                        if (currentPage <= TOTAL_PAGES){
                            if (lines==1){
                                adapter.addLoadingFooter();
                            }else if (lines==2){
                                adaptergrid.addLoadingFooter();
                            }
                        }
                        else {
                            isLastPage = true;
                        }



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
     * Runs after loadMoreItems has advanced currentPage. It mirrors loadFirstPage, but replaces
     * the footer instead of creating adapters and reports failures inside the list.
     */
    private void loadNextPage() {
        Log.e(TAG, "loadNextPage: "+currentPage );
        if (UserStatus.isNetworkConnected(getContext())) {
            callStatusApi().enqueue(new Callback<AllMainStatus>() {
            @Override
            public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                // The footer is removed before the new posts are appended, so they follow the
                // existing posts and a fresh footer can be put at the end.
                if (lines==1){
                    adapter.removeLoadingFooter();
                }else if (lines==2){
                    adaptergrid.removeLoadingFooter();
                }

                // Cleared before the body check, so a null body also ends the in-flight state;
                // onFailure does not clear it.
                isLoading = false;
                if (fetchTotalPosts(response) == -1) {
                    displayErrorView();
                    isLastPage = true;
                } else {

                    List<StatusReadNew> results = new ArrayList<>();
                    if (lines==1) {
                        results = fetchResultsSingleLine(response);
                    }else if (lines==2){
                        results = fetchResultsDoubleLine(response);
                    }

                    if (lines==1){
                        adapter.addAll(results);
                    }else if (lines==2){
                        adaptergrid.addAll(results);
                    }


                    // Same end rule as the first page: with total_pages 5, a response for page 5
                    // still adds the footer, and only a response for page 6 sets isLastPage.
                    TOTAL_PAGES = fetchTotalPages(response);
                    if (currentPage <= TOTAL_PAGES){
                        if (lines==1){
                            adapter.addLoadingFooter();
                        }else if (lines==2){
                            adaptergrid.addLoadingFooter();
                        }
                    }
                    else {
                        isLastPage = true;
                    }
                }
            }

            // currentPage is not rolled back here, so retryPageLoad asks for the same page again.
            @Override
            public void onFailure(Call<AllMainStatus> call, Throwable t) {
                t.printStackTrace();
                if (lines==1){
                    adapter.showRetry(true, fetchErrorMessage(t));
                }else if (lines==2){
                    adaptergrid.showRetry(true, fetchErrorMessage(t));
                }
            }
        });

        }else {
            // Offline, the next page comes from the cached service with the same handling.
            callStatusApiCached().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                    if (lines==1){
                        adapter.removeLoadingFooter();
                    }else if (lines==2){
                        adaptergrid.removeLoadingFooter();
                    }

                    isLoading = false;
                    if (fetchTotalPosts(response) == -1) {
                        displayErrorView();
                        isLastPage = true;
                    } else {

                        List<StatusReadNew> results = new ArrayList<>();
                        if (lines==1) {
                            results = fetchResultsSingleLine(response);
                        }else if (lines==2){
                            results = fetchResultsDoubleLine(response);
                        }

                        if (lines==1){
                            adapter.addAll(results);
                        }else if (lines==2){
                            adaptergrid.addAll(results);
                        }


                        TOTAL_PAGES = fetchTotalPages(response);
                        if (currentPage <= TOTAL_PAGES){
                            if (lines==1){
                                adapter.addLoadingFooter();
                            }else if (lines==2){
                                adaptergrid.addLoadingFooter();
                            }
                        }
                        else {
                            isLastPage = true;
                        }
                    }
                }

                @Override
                public void onFailure(Call<AllMainStatus> call, Throwable t) {
                    t.printStackTrace();
                    if (lines==1){
                        adapter.showRetry(true, fetchErrorMessage(t));
                    }else if (lines==2){
                        adaptergrid.showRetry(true, fetchErrorMessage(t));
                    }
                }
            });

        }
    }


    /**
     * cat 0 asks for the general trending feed, narrowed by the tab's type, premium and
     * followfeed (the signed-in user's follows); any other value asks for that category's feed.
     * Paging uses currentPage as it is when the call is built.
     */
    private Call<AllMainStatus> callStatusApi() {
        if(cat==0){
            return movieService.getOldTrending(
                    currentPage, type, premium, followfeed ? UserStatus.getUid(getContext()) : null, "YOUR_API_KEY"
            );
        }else{
            return movieService.getCatTrendingStatus(
                            currentPage,2,cat, "YOUR_API_KEY"
                    );
        }

    }
    /**
     * Builds the same request as callStatusApi with identical arguments, only through
     * cachedmovieservice.
     */
    private Call<AllMainStatus> callStatusApiCached() {
        if(cat==0){
            return cachedmovieservice.getOldTrending(
                    currentPage, type, premium, followfeed ? UserStatus.getUid(getContext()) : null, "YOUR_API_KEY"
            );
        }else{
            return cachedmovieservice.getCatTrendingStatus(
                    currentPage,2,cat, "YOUR_API_KEY"
            );
        }

    }


    /**
     * Ads are inserted into the list returned by response.body().getResults() itself, so each insert
     * grows that list and shifts later posts. The bound is re-read every pass, so i may equal the
     * current size and an ad can land at the very end. For 20 posts, ads go in at index 9 (size
     * becomes 21) and 18 (size 22), and the loop stops at 27. That leaves 9 posts before the first
     * ad and 8 between later ads.
     */
    private List<StatusReadNew> fetchResultsSingleLine(Response<AllMainStatus> response) {

        List<StatusReadNew> results = response.body().getResults();
        // Insert a native ad placeholder after every 9 positions
        for (int i = 0; i<=results.size();i=i+9){
            if (i!=0){
                results.add(i,new StatusReadNew(NATIVEAD));
            }
        }
        return results;
    }


    /**
     * Ads go into the response's own list as it grows. The step is 14 + j, and j grows by 1 and 2
     * in turn after each insert. i starts at 0 and skips the insert, then reaches 14 (insert,
     * j=1), 29 (insert, j=3), 46 (insert, j=4), 64 and 84. With 20 posts, one ad goes in at 14
     * (size 21), and then 29 exceeds the size and the loop ends. With 30 posts, ads land at 14 and
     * 29.
     */
    private List<StatusReadNew> fetchResultsDoubleLine(Response<AllMainStatus> response) {
        List<StatusReadNew> results = response.body().getResults();
        boolean iseven = false;
        int j = 0;
        // Insert native ad placeholders at intervals that grow alternately by 1 and 2
        for (int i = 0; i<=results.size();i=i+12+j+2){
            if (i!=0){

                results.add(i,new StatusReadNew(NATIVEAD));
                if(iseven){
                    j=j+2;
                    iseven = false;
                }else{
                    j++;
                    iseven = true;
                }

            }
        }
        return results;
    }
    /**
     * Reads the body without a null check; every caller reaches it only after fetchTotalPosts has
     * ruled out a null body.
     */
    private int fetchTotalPages(Response<AllMainStatus> response) {
        return response.body().getTotal_pages();

    }

    /**
     * Returns -1 when response.body() is null, and every caller treats that as a failed load. A valid
     * body that reports -1 posts takes the same path.
     */
    private int fetchTotalPosts(Response<AllMainStatus> response) {
        AllMainStatus body = response.body();

        if(body==null)
            return -1;
        else return body.getTotal_posts();
    }

    /**
     * Counts any active network as connected, without testing whether the server can be reached.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Acts only when the layout is hidden, so repeated failures neither restart the shake nor
     * reset the text. The text comes from fetchErrorMessage, which ignores the throwable.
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
     * Returns one fixed message whatever the throwable is, which is why displayErrorView can pass
     * a new, empty Throwable.
     */
    private String fetchErrorMessage(Throwable throwable) {
        return "Sorry! Couldn't fetch Posts. \n Might be internet is not available. or \n Server Not Responding!! Please try after some time.";

    }
    /**
     * Same as showErrorView, but used where the response arrived with a null body rather than
     * failing.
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
     * Brings back the progress bar only when the error layout was visible; otherwise both views
     * keep their current state.
     */
    private void hideErrorView() {
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Attaches the shake animation from R.anim.shake to the error image inside the error layout
     * that was just made visible.
     */
    public void AnimateError() {
        Animation shake = AnimationUtils.loadAnimation(errorLayout.getContext(), R.anim.shake);
        ImageView animimg = (ImageView) homeView.findViewById(R.id.errImage);
        animimg.setAnimation(shake);
    }




    /**
     * Repeats the next-page request for currentPage, which the failed attempt had already
     * advanced.
     */
    public void retryPageLoad() {
        loadNextPage();
    }
    /**
     * Grid counterpart of setSingleline: it resets the paging state, attaches a new
     * OldAdapterGridUpdated built with lines, and gives full-row spans to footers and ads.
     */
    public void setDoubleline() {
            isLoading = false;
            isLastPage = false;
            TOTAL_PAGES = 10000;
            currentPage = PAGE_START;
            adaptergrid = new OldAdapterGridUpdated(getContext(), true, movieService, lines);
            gridLayoutManager = new GridLayoutManager(getContext(), 2);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (adaptergrid.getItemViewType(position)) {
                        case ITEM:
                            return 1;
                        case LOADING:
                            return 2;
                        case ITEMIMAGE:
                            return 1;
                        case ITEMVIDEO:
                            return 1;
                        case NATIVEAD:
                            return 2;
                        default:
                            return -1;
                    }
                }
            });
            rv.setLayoutManager(gridLayoutManager);
            rv.setItemAnimator(new DefaultItemAnimator());
            rv.setAdapter(adaptergrid);
            rv.addOnScrollListener(new PaginationScrollListener(gridLayoutManager) {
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
        // Runs after adaptergrid is assigned, so the null check in the live first-page path finds
        // it set and does not rebuild it.
        loadFirstPage();
    }
    /**
     * Resets paging to page 1 and attaches a new vertical list adapter, built with 0 as its last
     * argument where the grid passes lines. It then starts the first load.
     */
    public void setSingleline() {
        isLoading = false;
        isLastPage = false;
        TOTAL_PAGES = 10000;
        currentPage = PAGE_START;
        adapter = new OldAdapterUpdated(getContext(), true, movieService,0);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);

        // Each call adds this listener to rv alongside any added earlier; all of them read the
        // same fields and call the same loadNextPage.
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
        // Starts the first load only after the adapter and listener are in place, because the
        // callbacks write into adapter directly.
        loadFirstPage();
    }


}
