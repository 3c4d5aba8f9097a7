/*
 * Shows the stored categories in a three-column bottom sheet and hands the tapped one to a
 * CategoryCallback before dismissing. setupDialog inflates the content, resolves the callback from
 * the constructor argument or the parent fragment, and then calls initFireBase. That call must
 * come before the touch listener is added, because it assigns rv and catItemsList, which the
 * listener uses.
 */
package com.callavio.telugustatus.Fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.callavio.telugustatus.DataBaseHelper;
import com.callavio.telugustatus.R;
import com.callavio.telugustatus.adapter.AllCatAdapter;
import com.callavio.telugustatus.models.Category;
import com.callavio.telugustatus.utils.CategoryCallback;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetCat extends BottomSheetDialogFragment {

    private static final String TAG = "Category";
    View contentView;
    DataBaseHelper dataBaseHelper;
    List<Category> catItemsList = new ArrayList<>();
    AllCatAdapter adapter;

    GridLayoutManager gridLayoutManager;
    ProgressBar progressBar;
    LinearLayout errorLayout;
    Button btnRetry;

    int cat;
    String catname,catimage;
    TextView txtError;
    RecyclerView rv;


    CategoryCallback callback;


    /**
     * The callback is held only in this field, not in the fragment's arguments.
     */
    public BottomSheetCat(CategoryCallback callback) {
        this.callback = callback;
    }

    /**
     * Used when the framework recreates the sheet; the callback is then the parent fragment.
     */
    public BottomSheetCat() {
    }

    /**
     * Loads categories only from DataBaseHelper.getMainGridItems, with no network call;
     * contentView must already be inflated, since every view lookup goes through it.
     */
    public void initFireBase()
    {
        dataBaseHelper = new DataBaseHelper(getActivity());
        rv = (RecyclerView) contentView.findViewById(R.id.trend_recycler);
        progressBar = (ProgressBar) contentView.findViewById(R.id.main_progress);
        errorLayout = (LinearLayout)  contentView.findViewById(R.id.error_layout);
        btnRetry = (Button)  contentView.findViewById(R.id.error_btn_retry);
        txtError = (TextView)  contentView.findViewById(R.id.error_txt_cause);
        adapter = new AllCatAdapter(getContext());
        dataBaseHelper = new DataBaseHelper(getActivity());
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);

        // The click handler indexes this list by position, so it is the same list that is added to
        // the adapter.
        catItemsList = dataBaseHelper.getMainGridItems();

        adapter.addAll(catItemsList);



    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        contentView = View.inflate(getContext(), R.layout.fragment_modal_bottomsheet_cat, null);
        dialog.setContentView(contentView);

        getArguments();
        // With no callback passed, the parent fragment is used; the cast throws ClassCastException
        // if the parent does not implement CategoryCallback, and a null parent leaves callback
        // null.
        if (callback == null) callback = (CategoryCallback) getParentFragment();


        initFireBase();

        rv.addOnItemTouchListener(new AllCatAdapter.RecyclerTouchListener(getContext(), rv, new AllCatAdapter.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                // Passes the tapped category's id, name and image in that order, then closes the
                // sheet.
                callback.getCategory(catItemsList.get(position).getId(), catItemsList.get(position).getName(), catItemsList.get(position).getImage());
                dismiss();

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }
}
