/*
 * Shows a paged feed of status posts in a RecyclerView, laid out as a one-column list or as a two-
 * or three-column grid according to the stored line setting, with native ad placeholders spliced
 * into each page. onCreateView reads the category argument, builds a live and a cached Retrofit
 * service, then calls one of three layout setters. Each setter resets paging state, installs a new
 * adapter, layout manager and scroll listener, and loads page 1. The scroll listener's
 * loadMoreItems advances currentPage and runs loadNextPage, which appends to whichever adapter
 * matches the static lines value when the response arrives. When no network is active, the loaders
 * use the cached service instead. On page 1, a failure or a missing body shows the error panel; on
 * later pages, a failure asks the adapter for its retry row.
 */
package com.callavio.telugustatus.oldfragments;

import android.content.Context;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Every setter and loader touches rv, progressBar and errorLayout, which are assigned in
 * onCreateView, so none of them may run before the view exists.
 */
public class MainStatusOldServer extends Fragment {
    /**
     * Used only as the log tag for the Log.e traces of the page being loaded.
     */
    private static final String TAG = "Image Fragment";
    LinearLayout errorLayout;
    Button btnRetry;
    TextView txtError;
    /**
     * Category from the fragment arguments. A value of 0 sends callStatusApi and
     * callStatusApiCached to the main feed; any other value goes to the category endpoint together
     * with this value.
     */
    int cat;
    /**
     * Static, so it is shared by every instance of this fragment. The callbacks read it when a
     * response arrives, not when the request was made, so results go to the adapter of the layout
     * that is current at that moment.
     */
    public static int lines = 1;
    private RelativeLayout mainview;
    /**
     * View-type codes that the span lookups compare with what the grid adapters return from
     * getItemViewType. NATIVEAD is also the type given to the ad placeholders built in the
     * fetchResults methods.
     */
    public final int ITEM = 0;
    public final int LOADING = 1;
    public final int ITEMIMAGE = 2;
    public final int ITEMVIDEO = 3;
    public final int NATIVEAD = 4;
    private LinearLayout mSignInButtonGoogle;
    /**
     * Paging state. Each setter puts it back to page 1, not loading, not last, and a provisional
     * total of 1000 pages that the first response replaces.
     */
    private int PAGE_START = 1;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 1000;
    /**
     * The page the next request asks for. callStatusApi and callStatusApiCached read it when the
     * call is built, and the scroll listener advances it before calling loadNextPage.
     */
    public int currentPage = PAGE_START;
    ProgressBar progressBar;
    RecyclerView rv;
    GridLayoutManager gridLayoutManager;
    /**
     * Only one of these three adapters is in use at a time. The callbacks pick adapter,
     * adaptergrid or adaptergridthree from lines, and loadFirstPage swaps the chosen one for a new
     * instance.
     */
    OldAdapterUpdated adapter;
    OldAdapterGridUpdated adaptergrid;
    OldAdapterGridUpdated adaptergridthree;
    LinearLayoutManager linearLayoutManager;
    View homeView;
    /**
     * Service built on the cached Retrofit client. It serves loadFirstCachedPage, and every
     * first-page and next-page load made while no network is active.
     */
    private MovieServiceOld cachedmovieservice;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getArguments();

    }


    /**
     * If the stored line setting is 1, 2 or 3, a request for page 1 has been queued by the time
     * this returns; its results arrive later on the callback.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        homeView = inflater.inflate(R.layout.fragment_home_image, container, false);
        Bundle bundle = this.getArguments();
        // Precondition: the fragment must be created with an arguments bundle, since getInt is
        // called on it directly. If the "cat" key is missing, cat is 0 and the main feed is shown.
        cat = bundle.getInt("cat", 0);
        // The live service is also handed to each adapter this fragment builds. It and
        // cachedmovieservice come from two separate RetrofitManager instances.
        movieService = new RetrofitManager(getContext()).getRetrofit().create(MovieServiceOld.class);
        cachedmovieservice = new RetrofitManager(getContext()).getCachedRetrofit().create(MovieServiceOld.class);
        mainview = homeView.findViewById(R.id.mainview);
        rv = homeView.findViewById(R.id.main_recycler);
        progressBar = homeView.findViewById(R.id.main_progress);

        errorLayout = homeView.findViewById(R.id.error_layout);
        btnRetry = homeView.findViewById(R.id.error_btn_retry);
        txtError = homeView.findViewById(R.id.error_txt_cause);

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying reloads page 1 with the page number as it stands. It does not reset
                // paging state, and its response replaces the adapter that is already there.
                loadFirstPage();

            }
        });

        // The stored line setting picks the layout, as in the sibling feeds; one load per layout.
        if (UserStatus.getLine(getContext()) == 1)
            setSingleline(false);
        else if (UserStatus.getLine(getContext()) == 2)
            setDoubleline(false);
        else if (UserStatus.getLine(getContext()) == 3)
            setThreeline(false);
        // When the stored line setting is not 1, 2 or 3, none of the setters runs, so the view is
        // returned with no layout manager, no adapter and no load.
        return homeView;
    }

    /**
     * Assigned in onCreateView. It is used for live requests and is passed to every adapter
     * constructor.
     */
    private MovieServiceOld movieService;
    private RetrofitManager retrofitManager;
    /**
     * Switches the feed to a single-column list and restarts paging from page 1. When b is true, a
     * cached first page is requested as well as the live one. It must run after onCreateView has
     * set rv and both services.
     */
    public void setSingleline(boolean b) {

        PAGE_START = 1;
        isLoading = false;
        isLastPage = false;
        TOTAL_PAGES = 1000;
        // lines must be set before any load starts, because every response callback branches on it
        // to pick the adapter and the ad spacing.
        lines = 1;
        currentPage = PAGE_START;
        // The single-line adapter gets 0 as its last argument, where the grid setters pass their
        // column count.
        adapter = new OldAdapterUpdated(getContext(), true, movieService, 0);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        rv.setLayoutManager(linearLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());

        rv.setAdapter(adapter);

        // Each setter drops the listener of the layout before it, so one scroll runs one listener.
        rv.clearOnScrollListeners();
        // loadMoreItems sets isLoading before advancing currentPage. The flag stays true until
        // loadNextPage's onResponse or a layout setter clears it, so isLoading() reports a request
        // in flight for the whole call.
        rv.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage += 1;
                loadNextPage();
            }

            @Override
            public int getTotalPageCount() {
                // Returns the total from the most recent response, or 1000 before any response has
                // arrived.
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

        // When b is set, a cached first page is requested before the live one, so there is
        // something to show while the network call runs. The two calls are not ordered; the
        // live page replaces the cached one, and a cached page arriving after it is dropped.
        if (b) {
            loadFirstCachedPage();
            loadFirstPage();
        } else
            loadFirstPage();
    }

    /**
     * Follows the same steps as setSingleline, but for a two-column grid; the adapter learns the
     * column count through lines.
     */
    public void setDoubleline(boolean b) {
        PAGE_START = 1;
        isLoading = false;
        isLastPage = false;
        TOTAL_PAGES = 1000;
        lines = 2;
        currentPage = PAGE_START;
        adaptergrid = new OldAdapterGridUpdated(getContext(), true, movieService, lines);
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        // The lookup reads the adaptergrid field on every call instead of holding one instance. It
        // therefore keeps following the adapter after loadFirstPage installs a new one.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (adaptergrid.getItemViewType(position)) {
                    // Posts, images and videos take one of the two columns, while the loading
                    // footer and ad placeholders span both. Each row therefore holds either up to
                    // two posts or one full-width row.
                    case ITEM:
                        return 1;
                    case LOADING:
                        return 2;
                    case ITEMIMAGE:
                        return 1;
                    case NATIVEAD:
                        return 2;
                    case ITEMVIDEO:
                        return 1;
                    default:
                        return -1;
                }

            }
        });
        rv.setLayoutManager(gridLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());

        rv.setAdapter(adaptergrid);

        rv.clearOnScrollListeners();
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
        if (b) {
            loadFirstCachedPage();
            loadFirstPage();
        } else
            loadFirstPage();
    }

    /**
     * Three-column version of setDoubleline. Here the footer and the ads span all three columns.
     */
    public void setThreeline(boolean b) {

        PAGE_START = 1;
        isLoading = false;
        isLastPage = false;
        TOTAL_PAGES = 1000;
        lines = 3;
        currentPage = PAGE_START;
        adaptergridthree = new OldAdapterGridUpdated(getContext(), true, movieService, lines);
        gridLayoutManager = new GridLayoutManager(getContext(), 3);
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
                    case NATIVEAD:
                        return 3;
                    case ITEMVIDEO:
                        return 1;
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
        if (b) {
            loadFirstCachedPage();
            loadFirstPage();
        } else
            loadFirstPage();
    }

    /**
     * Loads currentPage from the cached service into the adapter the setter installed, adding to
     * it rather than replacing it.
     */
    private void loadFirstCachedPage() {
        // This always reads the cached service. It runs just before loadFirstPage, whose response
        // puts its page in a fresh adapter, so the first page shows once whichever comes first.
        Log.e(TAG, "loadFirstCachedPage: " + currentPage);
        hideErrorView();

        callStatusApiCached().enqueue(new Callback<AllMainStatusOld>() {

            @Override
            public void onResponse(Call<AllMainStatusOld> call, Response<AllMainStatusOld> response) {
                // The first page from loadFirstPage came first: keep it.
                if (rv.getAdapter().getItemCount() > 0) return;
                // Got data. Send it to adapter

                hideErrorView();
                // fetchTotalPosts returns -1 for a missing body. That check guards the
                // fetchResults and fetchTotalPages calls below, which read the body without
                // testing it.
                if (fetchTotalPosts(response) == -1) {
                    displayErrorView();
                    // With isLastPage set, the listener's isLastPage() reports true, so scrolling
                    // asks for no more pages after a bodiless response.
                    isLastPage = true;
                } else {
                    List<StatusRead> results = new ArrayList<>();
                    // The ad spacing depends on the layout: in the single-line layout an ad goes
                    // every nine posts, while the grids use wider gaps that grow as the page goes
                    // on.
                    if (lines == 1) {
                        results = fetchResultsSingleLine(response);
                    } else if (lines == 2) {
                        results = fetchResultsDoubleLine(response);
                    } else
                        results = fetchResultsThreeLine(response);

                    progressBar.setVisibility(View.GONE);

                    if (lines == 1) {
                        adapter.addAll(results);
                    } else if (lines == 2) {
                        adaptergrid.addAll(results);
                    } else if (lines == 3) {
                        adaptergridthree.addAll(results);
                    }
                    // Unlike loadFirstPage, this path leaves isLastPage as it was before it reads
                    // the new total.
                    TOTAL_PAGES = fetchTotalPages(response);
                    // Example: with currentPage 1 and a total of 5, a footer row is appended. Only
                    // when currentPage is beyond the total, say 6 of 5, is isLastPage set and no
                    // footer added.
                    if (currentPage <= TOTAL_PAGES) {
                        if (lines == 1) {
                            adapter.addLoadingFooter();
                        } else if (lines == 2) {
                            adaptergrid.addLoadingFooter();
                        } else if (lines == 3) {
                            adaptergridthree.addLoadingFooter();
                        }
                    } else
                        isLastPage = true;
                }

            }

            @Override
            public void onFailure(Call<AllMainStatusOld> call, Throwable t) {
                t.printStackTrace();
                // showErrorView shows the panel and hides the progress bar only if the panel was
                // hidden. The error text it sets does not depend on t.
                showErrorView(t);
            }
        });
    }

    /**
     * Performs a Retrofit call to the status API, falling back to the cached service when offline.
     * Same API call for Pagination.
     * As {@link #currentPage} will be incremented automatically
     * by @{@link PaginationScrollListener} to load next page.
     */
    private void loadFirstPage() {
        // If the error panel is showing, hiding it brings the progress bar back while the request
        // runs. Retrying from the panel relies on this.
        hideErrorView();
        // The connectivity check picks the service once per call. Both branches then handle the
        // response in the same way.
        if (isNetworkConnected()) {

            callStatusApi().enqueue(new Callback<AllMainStatusOld>() {
                @Override
                public void onResponse(Call<AllMainStatusOld> call, Response<AllMainStatusOld> response) {
                    // Got data. Send it to adapter
                    Log.e(TAG, "loadFirstPage Image: " + currentPage);
                    hideErrorView();
                    if (fetchTotalPosts(response) == -1) {
                        displayErrorView();
                        isLastPage = true;
                    } else {
                        List<StatusRead> results = new ArrayList<>();
                        if (lines == 1) {
                            results = fetchResultsSingleLine(response);
                            // A new adapter is installed before the results are added. Page 1
                            // therefore replaces whatever was shown, cached results included, and
                            // a repeated retry never stacks a second copy.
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

                        // Clearing isLastPage lets paging resume after an earlier bodiless
                        // response had set it.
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
                        } else
                            isLastPage = true;
                    }

                }

                @Override
                public void onFailure(Call<AllMainStatusOld> call, Throwable t) {
                    t.printStackTrace();
                    showErrorView(t);
                }
            });
        } else {
            // Offline branch: it handles the response exactly as the live branch above does, but
            // the data comes from the cached service.
            callStatusApiCached().enqueue(new Callback<AllMainStatusOld>() {
                @Override
                public void onResponse(Call<AllMainStatusOld> call, Response<AllMainStatusOld> response) {
                    // Got data. Send it to adapter

                    hideErrorView();
                    if (fetchTotalPosts(response) == -1) {
                        displayErrorView();
                        isLastPage = true;
                    } else {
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
                        } else
                            isLastPage = true;
                    }

                }

                @Override
                public void onFailure(Call<AllMainStatusOld> call, Throwable t) {
                    t.printStackTrace();
                    showErrorView(t);
                }
            });
        }
    }

    /**
     * @param response response whose results get native ad placeholders inserted
     * @return List of {@link StatusRead}.
     */

    private List<StatusRead> fetchResultsDoubleLine(Response<AllMainStatusOld> response) {
        List<StatusRead> results = response.body().getResults();
        int k = 0;
        int num = 0;
        // Inserts placeholders with gaps that widen as the loop runs. Trace: the first ad goes at
        // index 14, then steps of 15, 17 and 18 put the next ones at 29, 46 and 64. Because the
        // loop uses <= size, an ad can land at the very end; an empty list stays empty.
        for (int i = 0; i <= results.size(); i += 14 + num) {
            if (i == 0) {
                num = 0;
            } else {
                // The placeholder is built with NATIVEAD, which both grid
                // lookups give full width. The list from the response body is changed in place, so
                // the same object gets the ads.
                results.add(i, new StatusRead(NATIVEAD));
                // k alternates between 0 and 1, so num grows by 1, then 2, then 1, and so on.
                // Since num is reset only while i is 0, each later step is longer than the one
                // before.
                if (k != 0) {
                    num += 2;
                    k = 0;
                } else {
                    num += 1;
                    k = 1;
                }
            }
        }

        return results;
    }

    private List<StatusRead> fetchResultsSingleLine(Response<AllMainStatusOld> response) {
        List<StatusRead> results = response.body().getResults();

        // Every ninth index from 9 on gets a placeholder, counted on the list as it grows. With 20
        // posts: an ad at 9 (size 21), an ad at 18 (size 22), then 27 is past the end. So nine
        // posts precede the first ad and eight sit between later ones. A list of exactly 9 gets
        // one ad appended at its end.
        for (int i = 0; i <= results.size(); i += 9) {
            if (i == 0) {
            } else {
                results.add(i, new StatusRead(NATIVEAD));

            }
        }

        return results;
    }

    private List<StatusRead> fetchResultsThreeLine(Response<AllMainStatusOld> response) {
        List<StatusRead> results = response.body().getResults();

        int k = 0;
        int num = 0;
        // Same widening pattern with a base step of 21. Ads land at 21, 43, 67 and 92, as num
        // grows to 1, 3, 4 and then 6.
        for (int i = 0; i <= results.size(); i += 21 + num) {
            if (i == 0) {
                num = 0;
            } else {
                // Built with NATIVEAD, which the three-column lookup spreads across the full row.
                results.add(i, new StatusRead(NATIVEAD));
                if (k != 0) {
                    num += 2;
                    k = 0;
                } else {
                    num += 1;
                    k = 1;
                }
            }
        }

        return results;
    }

    /**
     * Performs a Retrofit call to the status API, falling back to the cached service when offline.
     * Same API call for Pagination.
     * As {@link #currentPage} will be incremented automatically
     * by @{@link PaginationScrollListener} to load next page.
     */
    private void loadNextPage() {

        // The scroll listener has already advanced currentPage, so this requests the following
        // page. Results are appended to the current adapter rather than replacing it.
        if (isNetworkConnected()) {
            callStatusApi().enqueue(new Callback<AllMainStatusOld>() {
                @Override
                public void onResponse(Call<AllMainStatusOld> call, Response<AllMainStatusOld> response) {
                    // The footer added after the previous page is removed first. New posts then
                    // follow the last post directly, and a new footer can go at the end.
                    if (lines == 1) {
                        adapter.removeLoadingFooter();
                    } else if (lines == 2) {
                        adaptergrid.removeLoadingFooter();
                    } else if (lines == 3) {
                        adaptergridthree.removeLoadingFooter();
                    }

                    // isLoading is cleared on any response, with a body or without one, so the
                    // listener can start the next load.
                    isLoading = false;
                    // A missing body here shows the full-screen error panel over pages already
                    // loaded, and it stops further paging.
                    if (fetchTotalPosts(response) == -1) {
                        displayErrorView();
                        isLastPage = true;
                    } else {
                        List<StatusRead> results = new ArrayList<>();
                        if (lines == 1) {
                            results = fetchResultsSingleLine(response);
                        } else if (lines == 2) {
                            results = fetchResultsDoubleLine(response);
                        } else
                            results = fetchResultsThreeLine(response);
                        if (lines == 1) {
                            adapter.addAll(results);
                        } else if (lines == 2) {
                            adaptergrid.addAll(results);
                        } else if (lines == 3) {
                            adaptergridthree.addAll(results);
                        }
                        TOTAL_PAGES = fetchTotalPages(response);
                        if (currentPage <= TOTAL_PAGES) {
                            if (lines == 1) {
                                adapter.addLoadingFooter();
                            } else if (lines == 2) {
                                adaptergrid.addLoadingFooter();
                            } else if (lines == 3) {
                                adaptergridthree.addLoadingFooter();
                            }
                        } else
                            isLastPage = true;
                    }

                }

                // Failures on later pages leave the loaded posts in place and ask the adapter for
                // its retry row instead of the error panel. isLoading and currentPage keep their
                // values.
                @Override
                public void onFailure(Call<AllMainStatusOld> call, Throwable t) {
                    t.printStackTrace();
                    if (lines == 1) {
                        adapter.showRetry(true, fetchErrorMessage(t));
                    } else if (lines == 2) {
                        adaptergrid.showRetry(true, fetchErrorMessage(t));
                    } else if (lines == 3) {
                        adaptergridthree.showRetry(true, fetchErrorMessage(t));
                    }
                }
            });
        } else {
            // Cached-service version of the branch above, handled the same way.
            callStatusApiCached().enqueue(new Callback<AllMainStatusOld>() {
                @Override
                public void onResponse(Call<AllMainStatusOld> call, Response<AllMainStatusOld> response) {
                    Log.e(TAG, "CCCCCCCCCCCCCCC: " + currentPage);
                    if (lines == 1) {
                        adapter.removeLoadingFooter();
                    } else if (lines == 2) {
                        adaptergrid.removeLoadingFooter();
                    } else if (lines == 3) {
                        adaptergridthree.removeLoadingFooter();
                    }

                    isLoading = false;
                    if (fetchTotalPosts(response) == -1) {
                        displayErrorView();
                        isLastPage = true;
                    } else {
                        List<StatusRead> results = new ArrayList<>();
                        if (lines == 1) {
                            results = fetchResultsSingleLine(response);
                        } else if (lines == 2) {
                            results = fetchResultsDoubleLine(response);
                        } else
                            results = fetchResultsThreeLine(response);
                        if (lines == 1) {
                            adapter.addAll(results);
                        } else if (lines == 2) {
                            adaptergrid.addAll(results);
                        } else if (lines == 3) {
                            adaptergridthree.addAll(results);
                        }
                        TOTAL_PAGES = fetchTotalPages(response);
                        if (currentPage <= TOTAL_PAGES) {
                            if (lines == 1) {
                                adapter.addLoadingFooter();
                            } else if (lines == 2) {
                                adaptergrid.addLoadingFooter();
                            } else if (lines == 3) {
                                adaptergridthree.addLoadingFooter();
                            }
                        } else
                            isLastPage = true;
                    }

                }

                @Override
                public void onFailure(Call<AllMainStatusOld> call, Throwable t) {
                    t.printStackTrace();
                    if (lines == 1) {
                        adapter.showRetry(true, fetchErrorMessage(t));
                    } else if (lines == 2) {
                        adaptergrid.showRetry(true, fetchErrorMessage(t));
                    } else if (lines == 3) {
                        adaptergridthree.showRetry(true, fetchErrorMessage(t));
                    }
                }
            });
        }


    }

    /**
     * @param response extracts List<{@link StatusRead>} from response
     * @return the results of the response body
     */
    private List<StatusRead> fetchResults(Response<AllMainStatusOld> response) {
        AllMainStatusOld topRatedFile = response.body();
        return topRatedFile.getResults();
    }

    /**
     * @param response response to read the total post count from
     * @return the total post count, or -1 if the response has no body
     */
    private int fetchTotalPosts(Response<AllMainStatusOld> response) {
        // A body whose total is -1 would take the same error path in the callers as a missing
        // body.
        AllMainStatusOld topRatedFile = response.body();
        if (topRatedFile == null) {
            return -1;
        } else
            return topRatedFile.getTotal_posts();
    }

    private int fetchTotalPages(Response<AllMainStatusOld> response) {
        // Reads the body without a null check. Callers reach it only after fetchTotalPosts has
        // found a body.
        return response.body().getTotal_pages();
    }

    private void showErrorView(Throwable throwable) {
        // Acts only when the panel is hidden. A second error therefore keeps the first message and
        // does not touch the progress bar again.
        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            txtError.setText(fetchErrorMessage(throwable));
        }
    }

    /**
     * Reruns loadNextPage with currentPage unchanged, so it requests the same page whose load
     * failed.
     */
    public void retryPageLoad() {
        loadNextPage();
    }


    private void hideErrorView() {
        // Shows the progress bar as it hides the panel, since a load follows each call; the
        // success callbacks hide the bar again once results arrive.
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void displayErrorView() {
        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            // fetchErrorMessage ignores its argument, so a bare Throwable is enough to get the
            // fixed message.
            txtError.setText(fetchErrorMessage(new Throwable()));
        }
    }


    private String fetchErrorMessage(Throwable throwable) {
        // Returns the same text for every error; the throwable is never read.
        return "Sorry! Couldn't fetch Posts. \n Might be internet is not available. or \n Server Not Responding!! Please try after some time.";
    }

    private boolean isNetworkConnected() {
        // Only the presence of an active network decides between the live and cached services. A
        // live call that then fails goes to onFailure; it does not fall back to the cache.
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * When cat is 0, getMainStatus gets currentPage; otherwise getCatStatus gets currentPage, the
     * constant 1 and the category. Both send the user key from UserStatus. currentPage is read as
     * the call is built, so it must already hold the wanted page.
     */
    private Call<AllMainStatusOld> callStatusApi() {
        if (cat == 0)
            return movieService.getMainStatus(currentPage, UserStatus.getKey(getContext()));
        else
            return movieService.getCatStatus(currentPage, 1, cat, UserStatus.getKey(getContext()));

    }

    private Call<AllMainStatusOld> callStatusApiCached() {
        // This matches callStatusApi but goes through the cached service, so both paths
        // send the same page number and key.
        if (cat == 0)
            return cachedmovieservice.getMainStatus(currentPage, UserStatus.getKey(getContext()));
        else
            return cachedmovieservice.getCatStatus(currentPage, 1, cat, UserStatus.getKey(getContext()));

    }
}
