/*
 * Shows a paged list of statuses in one of three layouts, a single-column list or a two- or
 * three-column grid, chosen from a saved user preference and loaded through Retrofit services.
 * onCreateView reads the category arguments, builds a live and a cached service, and calls one of
 * setSingleline, setDoubleline or setThreeline. Each setter resets the paging fields, installs a
 * fresh adapter and layout manager, and registers a scroll listener that increments currentPage
 * and calls loadNextPage. loadFirstPage and loadNextPage pick the live or cached service by
 * whether a network is active, insert full-width NATIVEAD rows into each page, and append a
 * loading footer while more pages remain. The setters and every callback share lines, currentPage,
 * TOTAL_PAGES, isLoading and isLastPage, so the layout must be installed before any load starts.
 */
package com.callavio.telugustatus.oldfragments;

import android.net.ConnectivityManager;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.callavio.telugustatus.R;
import com.callavio.telugustatus.api.MovieServiceOld;
import com.callavio.telugustatus.api.RetrofitManager;
import com.callavio.telugustatus.models.AllMainStatusOld;
import com.callavio.telugustatus.oldadapterupdate.OldAdapterUpdated;
import com.callavio.telugustatus.oldadapterupdate.OldAdapterGridUpdated;
import com.callavio.telugustatus.pojo.StatusRead;
import com.callavio.telugustatus.utils.PaginationScrollListener;
import com.callavio.telugustatus.utils.UserStatus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainImageOldServer extends Fragment {
    private static final String TAG = "Image Fragment";
    private RetrofitManager retrofitManager;
    private RelativeLayout mainview;
    RecyclerView rv;
    OldAdapterUpdated adapter;
    OldAdapterGridUpdated adaptergrid;
    OldAdapterGridUpdated adaptergridthree;
    ProgressBar progressBar;
    LinearLayout errorLayout;
    Button btnRetry;
    TextView txtError;
    View homeView;
    LinearLayoutManager linearLayoutManager;
    GridLayoutManager gridLayoutManager;
    private LinearLayout mSignInButtonGoogle;
    /**
     * View-type codes that the span lookups switch on; NATIVEAD is also the code given to the rows
     * that the fetchResults*Line methods insert into each page.
     */
    public final int ITEM = 0;
    public final int LOADING = 1;
    public final int ITEMIMAGE = 2;
    public final int ITEMVIDEO = 3;
    public final int NATIVEAD = 4;
    /**
     * Static, so it is shared by every instance of this fragment; it holds 1, 2 or 3 for the
     * active layout, and every response callback reads it to choose which adapter field to use.
     */
    public static int lines =1;
    private int PAGE_START = 1;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Starts at 10 and is overwritten by fetchTotalPages on every successful page load.
     */
    private int TOTAL_PAGES = 10;
    /**
     * movieService goes to the network; cachedmovieservice comes from getCachedRetrofit and is
     * used when no network is active and for the early cached first page.
     */
    private MovieServiceOld movieService,cachedmovieservice;
    /**
     * Page to request next; the scroll listener increments it before calling loadNextPage, so at
     * load time it already holds the new page number.
     */
    public int currentPage = PAGE_START;
    /**
     * cat and all come from the fragment arguments and decide which endpoint callStatusApi and
     * callStatusApiCached build.
     */
    int cat;
    int all;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=this.getArguments();


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        homeView = inflater.inflate(R.layout.fragment_home_image,container, false);
        Bundle bundle= getArguments();
        // Expects an arguments bundle to be set; missing keys default to 0, which selects the
        // endpoints without a category.
        cat=bundle.getInt("cat",0);
        all=bundle.getInt("all",0);
        // Both services are created here, before any layout setter runs, because the setters start
        // loading immediately.
        movieService = new RetrofitManager(getContext()).getRetrofit().create(MovieServiceOld.class);
        cachedmovieservice = new RetrofitManager(getContext()).getCachedRetrofit().create(MovieServiceOld.class);

        mainview=(RelativeLayout)homeView.findViewById(R.id.mainview);
        rv = (RecyclerView)homeView.findViewById(R.id.main_recycler);
        progressBar = (ProgressBar) homeView.findViewById(R.id.main_progress);
        errorLayout = (LinearLayout) homeView.findViewById(R.id.error_layout);
        btnRetry = (Button)homeView.findViewById(R.id.error_btn_retry);
        txtError = (TextView) homeView.findViewById(R.id.error_txt_cause);
        // The preference is written into the static lines before the setter runs, since the
        // setters and callbacks read lines to pick the adapter; a value other than 1, 2 or 3
        // leaves the list with no adapter and loads nothing.
        if(UserStatus.getLine(getContext())==1){
            this.lines=1;
            setSingleline(true);}
        else if(UserStatus.getLine(getContext())==2){
            this.lines=2;
            setDoubleline(true);}
        else if(UserStatus.getLine(getContext())==3){
            this.lines=3;
            setThreeline(true);}
        // Retry reloads the first page with whatever layout was last installed, using currentPage
        // as it stands; it does not reset currentPage.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFirstPage();
            }
        });

        return homeView;
    }




    /**
     *
     * Pagination
     *
     */
    public void setDoubleline(boolean isload){
        // Each layout setter resets paging to page 1, so switching layouts starts a fresh list
        // instead of continuing the old page count.
        this.PAGE_START = 1;
        this.isLoading = false;
        this.isLastPage = false;
        this.TOTAL_PAGES = 10;
        this.currentPage = PAGE_START;

        // The grid adapter is given the current lines value, whereas setSingleline passes 0 to
        // OldAdapterUpdated.
        adaptergrid = new OldAdapterGridUpdated(getContext(),true,movieService,lines);
        gridLayoutManager=new GridLayoutManager(getContext(), 2);
        // LOADING footers and NATIVEAD rows span the full 2 columns, and every other known type
        // takes one cell. These values must match the view types produced by OldAdapterGridUpdated.
        // Unknown types return -1.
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

        // Each call drops the scroll listener of the layout before it and registers its own.
        rv.clearOnScrollListeners();
        // The overrides read the fragment's fields on each call, so the listener always sees the
        // latest state set by the callbacks rather than values captured at registration.
        rv.addOnScrollListener(new PaginationScrollListener(gridLayoutManager) {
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

                // isLoading is set before the request goes out; the listener reads it through
                // isLoading(), and loadNextPage clears it only when a response arrives.
                isLoading = true;
                currentPage += 1;

                loadNextPage();
            }
        });

        // The cached copy is requested first so something can show quickly. loadFirstPage then
        // builds a fresh adapter on its response, which drops whatever the cached call added. If
        // the cached reply arrives later, the list already has rows and it is dropped.
        if(isload){
            loadFirstCachedPage();
            loadFirstPage();
        }else{
            loadFirstPage();
        }
    }

    public void setSingleline(boolean isload){


        this.PAGE_START = 1;
        this.isLoading = false;
        this.isLastPage = false;
        this.TOTAL_PAGES = 10;
        this.currentPage = PAGE_START;

        // No span lookup is needed here because a LinearLayoutManager gives every row the full
        // width.
        adapter = new OldAdapterUpdated(getContext(),true,movieService,0);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);

        rv.setItemAnimator(new DefaultItemAnimator());

        rv.setAdapter(adapter);

        rv.clearOnScrollListeners();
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

                isLoading = true;
                currentPage += 1;

                loadNextPage();
            }
        });
        // Same cached-then-live order as in setDoubleline.
        if(isload){
            loadFirstCachedPage();
            loadFirstPage();
        }else{
            loadFirstPage();
        }
    }
    public void setThreeline(boolean isload){

        this.PAGE_START = 1;
        this.isLoading = false;
        this.isLastPage = false;
        this.TOTAL_PAGES = 10;
        this.currentPage = PAGE_START;

        adaptergridthree = new OldAdapterGridUpdated(getContext(),true,movieService,lines);
        // Same pattern as the two-column grid: LOADING and NATIVEAD fill all 3 columns, while
        // ITEM, ITEMIMAGE and ITEMVIDEO each take one cell.
        gridLayoutManager=new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (adaptergridthree.getItemViewType(position)) {
                    case ITEM:
                        return 1;
                    case LOADING:
                        return 3;
                    case ITEMIMAGE:
                        return 1;
                    case ITEMVIDEO:
                        return 1;
                    case NATIVEAD:
                        return 3;
                    default:
                        return -1;
                }
            }
        });


        rv.setLayoutManager(gridLayoutManager);

        rv.setItemAnimator(new DefaultItemAnimator());

        rv.setAdapter(adaptergridthree);

        rv.clearOnScrollListeners();
        rv.addOnScrollListener(new PaginationScrollListener(gridLayoutManager) {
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

                isLoading = true;
                currentPage += 1;

                loadNextPage();
            }
        });
        if(isload){
            loadFirstCachedPage();
            loadFirstPage();
        }else{
            loadFirstPage();
        }
    }






    /**
     * Builds the status request for {@link #currentPage}.
     * Same call is used for pagination, as the scroll listener
     * increments {@link #currentPage} before loading the next page.
     */
    private Call<AllMainStatusOld> callStatusApi() {
        // The four branches must stay identical to callStatusApiCached, except for the
        // service they use, so cached and live pages contain the same data.
        if(cat==0){
            // A cat of 0 sends no category, and all equal to 1 picks the getOldAll family over
            // getMainImages or getCatStatus; every variant sends currentPage and the stored key.
            if(all==1){
                return movieService.getOldAll(
                        currentPage,UserStatus.getKey(getContext())
                );
            }else {
                return movieService.getMainImages(
                        currentPage,UserStatus.getKey(getContext())
                );
            }
        }else{
            if(all==1){
                return movieService.getOldAllCat(
                        currentPage,cat,UserStatus.getKey(getContext())
                );
            }else {
                return movieService.getCatStatus(
                        currentPage,2,cat,UserStatus.getKey(getContext())
                );
            }
        }
    }

    /**
     * Same request selection as callStatusApi, but built on the Retrofit instance from
     * getCachedRetrofit().
     */
    private Call<AllMainStatusOld> callStatusApiCached() {
        if(cat==0){
            if(all==1){
                return cachedmovieservice.getOldAll(
                        currentPage,UserStatus.getKey(getContext())
                );
            }else {
                return cachedmovieservice.getMainImages(
                        currentPage,UserStatus.getKey(getContext())
                );
            }
        }else{
            if(all==1){
                return cachedmovieservice.getOldAllCat(
                        currentPage,cat,UserStatus.getKey(getContext())
                );
            }else {
                return cachedmovieservice.getCatStatus(
                        currentPage,2,cat,UserStatus.getKey(getContext())
                );
            }
        }
    }

    /**
     * @param response response to extract the list of {@link StatusRead} from
     * @return the results of the response
     */
    private List<StatusRead> fetchResults(Response<AllMainStatusOld> response) {
        return response.body().getResults();
    }

    /**
     * Inserts NATIVEAD rows into the list from getResults() in place and returns that same list.
     * Trace for 30 items: i goes from 0 to 14, a row goes in at 14 (size 31) and exblownum becomes
     * 1; then i = 14+14+1 = 29, a row goes in at 29 (size 32) and exblownum becomes 3; then i =
     * 29+14+3 = 46 > 32 and the loop ends. That leaves 14 items before the first row and 14
     * between the two, which is 7 full rows of the 2-column grid each.
     */
    private List<StatusRead> fetchResultsDoubleLine(Response<AllMainStatusOld> response) {
        List<StatusRead> results = response.body().getResults();

        boolean isex=false;
        int exblownum=0;
        // The bound is <= size, so when the next position equals the size the row is appended at
        // the end; a page of exactly 14 items ends with one. isex makes exblownum grow by +1 and
        // +2 in turn.
        for (int i = 0; i <=results.size(); i=i+exblownum) {
            if(i!=0){
                results.add(i,new StatusRead(NATIVEAD));
                if(isex){
                    exblownum=exblownum+2;
                    isex=false;
                }else{
                    exblownum=exblownum+1;
                    isex=true;
                }

            }



            i=i+14;
        }
        return results;
    }

    /**
     * Same pattern with a step of 21 for the three-column grid. Trace for 50 items: rows go in at
     * 21 (exblownum becomes 1) and then at 21+21+1 = 43 (exblownum becomes 3); the next index,
     * 43+21+3 = 67, is beyond the size of 52, so the loop stops, leaving 21 items, or 7 rows of 3,
     * before and between the two inserted rows.
     */
    private List<StatusRead> fetchResultsThreeLine(Response<AllMainStatusOld> response) {
        List<StatusRead> results = response.body().getResults();


        boolean isex=false;
        int exblownum=0;
        for (int i = 0; i <=results.size(); i=i+exblownum) {

            if(i!=0){
                results.add(i,new StatusRead(NATIVEAD));
                if(isex){
                    exblownum=exblownum+2;
                    isex=false;
                }else{
                    exblownum=exblownum+1;
                    isex=true;
                }

            }



            i=i+21;
        }
        return results;
    }

    /**
     * Step of 9 with no growing offset. Trace for 20 items: rows go in at 9 and 18, then i = 27 is
     * beyond the size of 22. That gives 9 items before the first inserted row and 8 between each
     * pair after it, since the step counts the inserted row itself. The loop ends because each
     * pass adds 9 to i but only one element to the list.
     */
    private List<StatusRead> fetchResultsSingleLine(Response<AllMainStatusOld> response) {
        List<StatusRead> results = response.body().getResults();

        // The update clause does nothing; i advances only through the addition at the end of the
        // body.
        for (int i = 0; i <=results.size(); i=i) {
            if(i!=0){
                results.add(i,new StatusRead(NATIVEAD));}

            i=i+9;
        }
        return results;
    }

    /**
     * @param response response to extract the total page count from
     * @return total pages
     */
    private int fetchTotalPages(Response<AllMainStatusOld> response) {
        return response.body().getTotal_pages();

    }

    /**
     * A null body, as Retrofit returns for a non-success HTTP status, yields -1. Every callback
     * treats -1 as a failed load: it shows the error view and sets isLastPage to stop paging.
     * fetchTotalPages is only called after this check passes.
     */
    private int fetchTotalPosts(Response<AllMainStatusOld> response) {
        AllMainStatusOld body = response.body();
        if (body!=null) {
            return body.getTotal_posts();
        } else {
            return -1;
        }
    }

    /**
     * The throwable is ignored and every error path shows this same fixed text; displayErrorView
     * relies on that by passing a new empty Throwable.
     */
    private String fetchErrorMessage(Throwable throwable) {
        return "Sorry! Couldn't fetch Posts. \n Might be internet is not available. or \n Server Not Responding!! Please try after some time.";

    }

    /**
     * Requests currentPage again without incrementing it, because loadMoreItems already advanced
     * it before the failed attempt.
     */
    public void retryPageLoad() {
        loadNextPage();

    }

    /**
     * Called only from the layout setters when isload is true, just before loadFirstPage. It
     * appends to the adapter that the setter just installed rather than building a new one.
     */
    private void loadFirstCachedPage() {
        Log.e(TAG, "loadFirstCachedPage: " + currentPage);
        // To ensure list is visible when retry button in error view is clicked

        hideErrorView();
        callStatusApiCached().enqueue(new Callback<AllMainStatusOld>() {
            @Override
            public void onResponse(Call<AllMainStatusOld> call, Response<AllMainStatusOld> response) {
                // The live first page came first: keep it.
                if (rv.getAdapter().getItemCount() > 0) return;
                // Got data. Send it to adapter
                hideErrorView();
                if (fetchTotalPosts(response)==-1) {
                    displayErrorView();
                    isLastPage=true;
                }
                else {
                    List<StatusRead> results = new ArrayList<>();
                    // The insertion step has to match the layout: 9 for the list, 14 for two
                    // columns and 21 for three. Any lines value other than 1 or 2 uses the
                    // three-column form.
                    if (lines == 1) {
                        results = fetchResultsSingleLine(response);
                    } else if (lines == 2) {
                        results = fetchResultsDoubleLine(response);
                    } else {
                        results = fetchResultsThreeLine(response);
                    }

                    progressBar.setVisibility(View.GONE);

                    if (lines == 1) {
                        adapter.addAll(results);
                    } else if (lines == 2) {
                        adaptergrid.addAll(results);
                    } else if (lines == 3) {
                        adaptergridthree.addAll(results);
                    }

                    // Example: on page 1 with TOTAL_PAGES of 3, 1 <= 3, so a loading footer is
                    // added and scrolling can request page 2. Once currentPage exceeds the total,
                    // isLastPage is set and reported to the listener.
                    TOTAL_PAGES = fetchTotalPages(response);
                    if (currentPage <= TOTAL_PAGES) {
                        if (lines == 1) {
                            adapter.addLoadingFooter();
                        } else if (lines == 2) {
                            adaptergrid.addLoadingFooter();
                        } else if (lines == 3) {
                            adaptergridthree.addLoadingFooter();
                        }

                    } else isLastPage = true;
                }
            }

            @Override
            public void onFailure(Call<AllMainStatusOld> call, Throwable t) {
                // showErrorView throwable
                t.printStackTrace();
                showErrorView(t);
            }
        });
    }

    /**
     * Same as showErrorView but used for a response with no body; it acts only while the error
     * layout is hidden, so repeated calls do not reset the text.
     */
    private void displayErrorView() {
        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            txtError.setText(fetchErrorMessage(new Throwable()));

        }
    }


    /**
     * Loads the first page, from the cache when there is no network.
     */
    private void loadFirstPage() {
        // To ensure list is visible when retry button in error view is clicked
        hideErrorView();
        // The live service is used when a network is active and the cached one otherwise; both
        // branches handle the response the same way.
        if(isNetworkConnected()) {
            callStatusApi().enqueue(new Callback<AllMainStatusOld>() {
                @Override
                public void onResponse(Call<AllMainStatusOld> call, Response<AllMainStatusOld> response) {
                    // Got data. Send it to adapter
                    Log.e(TAG, "loadFirstPage Image: "+currentPage );
                    hideErrorView();
                    if (fetchTotalPosts(response)==-1) {
                        displayErrorView();
                        isLastPage=true;
                    }
                    else {

                        List<StatusRead> results = new ArrayList<>();
                        if (lines == 1) {
                            results = fetchResultsSingleLine(response);
                            // Each successful first page builds and attaches a new adapter,
                            // discarding rows from an earlier cached load or a previous run, so
                            // Retry does not duplicate the list.
                            adapter = new OldAdapterUpdated(getContext(), true, movieService, 0);
                            rv.setAdapter(adapter);

                        } else if (lines == 2) {
                            results = fetchResultsDoubleLine(response);
                            adaptergrid = new OldAdapterGridUpdated(getContext(), true, movieService, lines);
                            rv.setAdapter(adaptergrid);

                        } else {
                            results = fetchResultsThreeLine(response);
                            adaptergridthree = new OldAdapterGridUpdated(getContext(), true, movieService, lines);

                            rv.setAdapter(adaptergridthree);

                        }
                        progressBar.setVisibility(View.GONE);
                        if (lines == 1) {
                            adapter.addAll(results);
                        } else if (lines == 2) {
                            adaptergrid.addAll(results);
                        } else if (lines == 3) {
                            adaptergridthree.addAll(results);
                        }

                        // Cleared here because an earlier -1 response may have set it;
                        // loadFirstCachedPage never clears it.
                        isLastPage = false;
                        TOTAL_PAGES = fetchTotalPages(response);
                        if (currentPage <= TOTAL_PAGES) {
                            if (lines == 1) {
                                adapter.addLoadingFooter();
                            } else if (lines == 2) {
                                adaptergrid.addLoadingFooter();
                            } else if (lines == 3) {
                                adaptergridthree.addLoadingFooter();
                            }

                        } else isLastPage = true;
                    }
                }

                @Override
                public void onFailure(Call<AllMainStatusOld> call, Throwable t) {
                    // showErrorView throwable
                    t.printStackTrace();
                    showErrorView(t);
                }
            });
        }else {
            // Offline path with the same handling as the live branch, but reading from the cached
            // service; the new adapters are still constructed with movieService.
            callStatusApiCached().enqueue(new Callback<AllMainStatusOld>() {
                @Override
                public void onResponse(Call<AllMainStatusOld> call, Response<AllMainStatusOld> response) {
                    // Got data. Send it to adapter
                    hideErrorView();
                    if (fetchTotalPosts(response)==-1) {
                        displayErrorView();
                        isLastPage=true;
                    }
                    else {
                        List<StatusRead> results = new ArrayList<>();
                        if (lines == 1) {
                            results = fetchResultsSingleLine(response);
                            adapter = new OldAdapterUpdated(getContext(), true, movieService, 0);
                            rv.setAdapter(adapter);

                        } else if (lines == 2) {
                            results = fetchResultsDoubleLine(response);
                            adaptergrid = new OldAdapterGridUpdated(getContext(), true, movieService, lines);
                            rv.setAdapter(adaptergrid);

                        } else {
                            results = fetchResultsThreeLine(response);
                            adaptergridthree = new OldAdapterGridUpdated(getContext(), true, movieService, lines);
                            rv.setAdapter(adaptergridthree);

                        }
                        progressBar.setVisibility(View.GONE);
                        if (lines == 1) {
                            adapter.addAll(results);
                        } else if (lines == 2) {
                            adaptergrid.addAll(results);
                        } else if (lines == 3) {
                            adaptergridthree.addAll(results);
                        }

                        isLastPage = false;
                        TOTAL_PAGES = fetchTotalPages(response);
                        if (currentPage <= TOTAL_PAGES) {
                            if (lines == 1) {
                                adapter.addLoadingFooter();
                            } else if (lines == 2) {
                                adaptergrid.addLoadingFooter();
                            } else if (lines == 3) {
                                adaptergridthree.addLoadingFooter();
                            }

                        } else isLastPage = true;
                    }
                }

                @Override
                public void onFailure(Call<AllMainStatusOld> call, Throwable t) {
                    // showErrorView throwable
                    t.printStackTrace();
                    showErrorView(t);
                }
            });
        }
    }

    /**
     * @param throwable error passed on to {@link #fetchErrorMessage(Throwable)}
     */
    private void showErrorView(Throwable throwable) {

        // Acts only while the error layout is hidden, so the progress bar is hidden and the text
        // set once per error; hideErrorView reverses both.
        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            txtError.setText(fetchErrorMessage(throwable));
        }
    }

    /**
     * Showing the progress bar here is what makes it visible during a retry; each successful
     * first-page callback hides it again before adding the results.
     */
    private void hideErrorView() {
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Called by RecyclerView-s onScrollListener to load the next page
     */
    private void loadNextPage() {

        // Chooses the service by network state as loadFirstPage does, but appends to the existing
        // adapter instead of replacing it.
        if(isNetworkConnected()) {
        callStatusApi().enqueue(new Callback<AllMainStatusOld>() {
            @Override
            public void onResponse(Call<AllMainStatusOld> call, Response<AllMainStatusOld> response) {
                // The previous page's footer comes off before the new rows are added, so a
                // re-added footer always ends up after the last item.
                if(lines ==1){
                    adapter.removeLoadingFooter();
                }else if(lines ==2){adaptergrid.removeLoadingFooter();}else if(lines ==3){adaptergridthree.removeLoadingFooter();}


                // Cleared on every response, including the -1 case, where isLastPage is set at the
                // same time, so the listener reads the updated state.
                isLoading = false;

                if (fetchTotalPosts(response)==-1) {
                    displayErrorView();
                    isLastPage=true;
                }
                else{
                List<StatusRead> results = new ArrayList<>();
                if(lines ==1){
                    results = fetchResultsSingleLine(response);
                }else if(lines ==2){results = fetchResultsDoubleLine(response);}else{results = fetchResultsThreeLine(response);}
                if(lines ==1){
                    adapter.addAll(results);
                }else if(lines ==2){adaptergrid.addAll(results);}else if(lines ==3){adaptergridthree.addAll(results);}

                TOTAL_PAGES = fetchTotalPages(response);
                if (currentPage <= TOTAL_PAGES) {
                    if(lines ==1){
                        adapter.addLoadingFooter();
                    }else if(lines ==2){adaptergrid.addLoadingFooter();}else if(lines ==3){adaptergridthree.addLoadingFooter();}
                } else isLastPage = true;
                }
            }

            // A failure keeps the loaded rows and shows a retry inside the adapter instead of the
            // full-screen error. isLoading stays true, so no further page is triggered until a
            // retryPageLoad call gets a response.
            @Override
            public void onFailure(Call<AllMainStatusOld> call, Throwable t) {
                t.printStackTrace();
                if(lines ==1) {
                    adapter.showRetry(true, fetchErrorMessage(t));
                }else if(lines ==2){
                    adaptergrid.showRetry(true, fetchErrorMessage(t));
                }else if(lines ==3){
                    adaptergridthree.showRetry(true, fetchErrorMessage(t));
                }
            }
        });}else{
        // Offline counterpart of the block above, with identical handling but using
        // cachedmovieservice.
        callStatusApiCached().enqueue(new Callback<AllMainStatusOld>() {
            @Override
            public void onResponse(Call<AllMainStatusOld> call, Response<AllMainStatusOld> response) {

                Log.e(TAG, "CCCCCCCCCCCCCCC: "+currentPage );
                if(lines ==1){
                    adapter.removeLoadingFooter();
                }else if(lines ==2){adaptergrid.removeLoadingFooter();}else if(lines ==3){adaptergridthree.removeLoadingFooter();}


                isLoading = false;

                if (fetchTotalPosts(response)==-1) {
                    displayErrorView();
                    isLastPage=true;
                }
                else{

                List<StatusRead> results = new ArrayList<>();
                if(lines ==1){
                    results = fetchResultsSingleLine(response);
                }else if(lines ==2){results = fetchResultsDoubleLine(response);}else{results = fetchResultsThreeLine(response);}
                if(lines ==1){
                    adapter.addAll(results);
                }else if(lines ==2){adaptergrid.addAll(results);}else if(lines ==3){adaptergridthree.addAll(results);}

                TOTAL_PAGES = fetchTotalPages(response);
                if (currentPage <= TOTAL_PAGES) {
                    if(lines ==1){
                        adapter.addLoadingFooter();
                    }else if(lines ==2){adaptergrid.addLoadingFooter();}else if(lines ==3){adaptergridthree.addLoadingFooter();}
                } else isLastPage = true;
            }}

            @Override
            public void onFailure(Call<AllMainStatusOld> call, Throwable t) {
                t.printStackTrace();
                if(lines ==1) {
                    adapter.showRetry(true, fetchErrorMessage(t));
                }else if(lines ==2){
                    adaptergrid.showRetry(true, fetchErrorMessage(t));
                }else if(lines ==3){
                    adaptergridthree.showRetry(true, fetchErrorMessage(t));
                }
            }
        });}
    }
    /**
     * Any active network counts as connected; getActiveNetworkInfo returns null when there is
     * none, which routes loads to the cached service.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(getContext().CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

}
