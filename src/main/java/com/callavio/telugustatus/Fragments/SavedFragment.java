/*
 * Lists the statuses saved in the local database in a vertical RecyclerView. onCreateView finds
 * the views and creates a network MovieServiceOld. setSingleline then attaches an
 * OldAdapterUpdated and calls loadFirstPage, which reads DataBaseHelper.getSaved() and hands the
 * rows to the adapter. The retry button runs loadFirstPage again. No request is made in this file;
 * the service is only passed to the adapter.
 */
package com.callavio.telugustatus.Fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.callavio.telugustatus.DataBaseHelper;
import com.callavio.telugustatus.R;
import com.callavio.telugustatus.oldadapterupdate.OldAdapterUpdated;
import com.callavio.telugustatus.api.MovieServiceOld;
import com.callavio.telugustatus.api.RetrofitManager;
import com.callavio.telugustatus.models.StatusReadNew;

import java.util.ArrayList;
import java.util.List;

public class SavedFragment extends Fragment {


    public static int lines = 1;
    View homeView;
    RecyclerView rv;
    OldAdapterUpdated adapter;
    Button btnRetry;
    TextView txtError;
    LinearLayout nodatalayout;
    ProgressBar progressBar;
    LinearLayout errorLayout;


    int cat;
    private RelativeLayout mainview;
    DataBaseHelper dataBaseHelper;
    private LinearLayout mSignInButtonGoogle;


    public final int ITEM = 0;
    public final int LOADING = 1;
    public final int ITEMIMAGE = 2;
    public final int ITEMVIDEO = 3;
    public final int NATIVEAD = 4;

    private boolean isLoading;
    private int PAGE_START = 1, TOTAL_PAGES = 10000;
    private boolean isLastPage = false;
    public int currentPage = PAGE_START;



    private static final String TAG = "Home";



    LinearLayoutManager linearLayoutManager;
    MovieServiceOld movieService;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        homeView = inflater.inflate(R.layout.fragment_home_saved, container, false);
        movieService = new RetrofitManager(getContext()).getRetrofit().create(MovieServiceOld.class);
        mainview = homeView.findViewById(R.id.mainview);
        nodatalayout = homeView.findViewById(R.id.nodata_layout);
        rv = (RecyclerView) homeView.findViewById(R.id.main_recycler);
        progressBar = (ProgressBar) homeView.findViewById(R.id.main_progress);
        errorLayout = (LinearLayout) homeView.findViewById(R.id.error_layout);
        btnRetry = (Button) homeView.findViewById(R.id.error_btn_retry);
        txtError = (TextView) homeView.findViewById(R.id.error_txt_cause);


        // Must come after the findViewById calls, because setSingleline and loadFirstPage use rv,
        // progressBar and nodatalayout.
        setSingleline();
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFirstPage();
            }
        });
        return homeView;
    }

    public void setSingleline() {
            // The trailing 3 is passed to the adapter as is; its meaning lies in
            // OldAdapterUpdated.
            adapter = new OldAdapterUpdated(getContext(), true, movieService, 3);

        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,
                false);
        rv.setLayoutManager(linearLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);
        loadFirstPage();
    }


    /**
     * Reads the database synchronously on the calling thread, which is the main thread when
     * reached from onCreateView. getSaved() must not return null, since its size is read straight
     * away.
     */
    private void loadFirstPage() {
        hideErrorView();
        dataBaseHelper = new DataBaseHelper(getContext());

        List<StatusReadNew> results = new ArrayList<>();
        results = dataBaseHelper.getSaved();
        // An empty result shows the no-data layout, and the adapter still receives the empty list.
        if(results.size()==0)
        {
            nodatalayout.setVisibility(View.VISIBLE);
        }
        // The progress bar is hidden whether or not any rows were found, which undoes the VISIBLE
        // set by hideErrorView.
        progressBar.setVisibility(View.GONE);
        adapter.addAll(results);


    }






    /**
     * Acts only while the error layout is showing: it hides that layout and shows the progress
     * bar, which loadFirstPage hides again once the rows are read.
     */
    private void hideErrorView() {
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }


    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        return activeNetwork != null;
    }

}
