/*
 * Shows the home screen's category grid and an optional grid of dynamic link cards, and opens
 * other screens from fixed cards. onCreateView binds the views, builds two Retrofit services,
 * fills the grid from the local database through loadFirstCachedPage, then calls loadHomeData.
 * loadHomeData fetches categories from one service when the network is reported connected and from
 * the other service otherwise. addCat rewrites the catitem table on an AsyncTask and only rebuilds
 * the grid after those writes finish. catItemsList and dynCats are shared between the loaders and
 * the touch listeners, which index them by adapter position, so each list must match what its grid
 * shows.
 */
package com.callavio.telugustatus.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.leo.simplearcloader.SimpleArcLoader;
import com.callavio.telugustatus.CatPostNew;
import com.callavio.telugustatus.DashBoard;
import com.callavio.telugustatus.DataBaseHelper;
import com.callavio.telugustatus.FragmentActivity;
import com.callavio.telugustatus.MyApplication;
import com.callavio.telugustatus.R;
import com.callavio.telugustatus.adapter.AllCatAdapter;
import com.callavio.telugustatus.adapter.AllDnyCatAdapter;
import com.callavio.telugustatus.api.MovieServiceOld;
import com.callavio.telugustatus.api.RetrofitManager;
import com.callavio.telugustatus.customframe.PersonalInfo;
import com.callavio.telugustatus.models.AllCat;
import com.callavio.telugustatus.models.Category;
import com.callavio.telugustatus.models.DynCat;
import com.callavio.telugustatus.statussaver.HelperMethods;
import com.callavio.telugustatus.statussaver.WhatsappSaver;
import com.callavio.telugustatus.utils.UserStatus;
import com.callavio.telugustatus.web.WebActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import es.dmoral.toasty.Toasty;

public class AllCategoryNew extends Fragment {

    /**
     * Request code that onActivityResult matches to recognise the folder-picker result started by
     * againCheck.
     */
    private static final int REQUEST_ACTION_OPEN_DOCUMENT_TREE = 22;
    View catView,homeView;
    /**
     * Categories currently shown in rv; reassigned each time a new AllCatAdapter is filled so
     * position lookups in the click handler hit the displayed items.
     */
    List<Category> catItemsList = new ArrayList<>();
    /**
     * Dynamic cards from the last connected response; rvdny's click handler reads their where and
     * link values by position.
     */
    List<DynCat> dynCats = new ArrayList<>();
    DataBaseHelper dataBaseHelper;
    AllCatAdapter adapter;
    AllDnyCatAdapter dnyCatAdapter;
    private static final String TAG = "Category";
    GridLayoutManager gridLayoutManager;
    SimpleArcLoader progressBar;
    LinearLayout errorLayout,main;
    Button btnRetry;

    CardView whatsapp,downloader,gallary,dnycard;
    TextView txtError;
    CardView frame_card;
    RecyclerView rv,rvdny;
    private RetrofitManager retrofitManager;
    /**
     * Built from getCachedRetrofit; loadHomeData uses it only when no network connection is
     * reported.
     */
    private MovieServiceOld cachedmovieservice;
    /**
     * Built from getRetrofit; loadHomeData uses it when the network is reported connected.
     */
    private MovieServiceOld movieService;
    /**
     * Writable handle shared by addCat's delete on the calling thread and the inserts and updates
     * in its background task.
     */
    SQLiteDatabase db;


    private void displayErrorView() {
    }

    public void retryPageLoad() {
    }

    /**
     * Returns the same fixed message whatever throwable is passed.
     */
    private String fetchErrorMessage(Throwable throwable) {
        String errorMsg = "Sorry! Couldn\\'t fetch Posts. \\n Might be internet is not available. or \\n Server Not Responding!! Please try after some time.";

        return errorMsg;
    }


    public void hideErrorView() {

    }

    private void showErrorView(Throwable throwable) {

    }

    private Call<AllCat> callCategoryApi() {

        return movieService.getAllCat();
    }

    private Call<AllCat> callCategoryApiCached() {

        return cachedmovieservice.getAllCat();
    }

    /**
     * Reads body() without a null check; the callbacks call this only after fetchTotalPosts has
     * ruled out a null body.
     */
    private List<Category> fetchCategory(Response<AllCat> response) {
        return response.body().getCategory();
    }

    private List<DynCat> fetchDnyCategory(Response<AllCat> response) {
        return response.body().getDnyCategory();
    }


    /**
     * Uses -1 as a sentinel for a null body so callers can branch away before parsing; otherwise
     * returns the category count, e.g. 12 for a body holding 12 categories.
     */
    private int fetchTotalPosts(Response<AllCat> response) {
        AllCat allCat = response.body();
        if (null == allCat) {
            return -1;
        } else {
            return allCat
                    .getCategory()
                    .size();
        }
    }

    /**
     * Gives the grid content from rows saved by an earlier addCat before the network call returns;
     * a new adapter is set rather than adding to the one from onCreateView.
     */
    private void loadFirstCachedPage() {

        hideErrorView();

        catItemsList = dataBaseHelper.getMainGridItems();

        adapter = new AllCatAdapter(getContext());
        rv.setAdapter(adapter);

        adapter.addAll(catItemsList);

    }

    /**
     * Same steps as loadFirstCachedPage: reloads the stored rows into a fresh adapter.
     */
    private void loadFromDatabasePage() {

        hideErrorView();
        catItemsList = dataBaseHelper.getMainGridItems();

        adapter = new AllCatAdapter(getContext());
        rv.setAdapter(adapter);

        adapter.addAll(catItemsList);

    }

    /**
     * Picks the service by connectivity at call time; Retrofit delivers these callbacks on the
     * Android main thread, so they can touch views directly.
     */
    private void loadHomeData() {

        hideErrorView();
        if (UserStatus.isNetworkConnected(getContext())) {
            callCategoryApi()
                    .enqueue(new Callback<AllCat>() {
                        @Override
                        public void onResponse(Call<AllCat> call, Response<AllCat> response) {

                            hideErrorView();

                            // A value of -1 means the response had no body, for example a non-2xx
                            // status, so nothing is parsed.
                            int currentTotal = fetchTotalPosts(response);
                            if (currentTotal == -1) {
                                displayErrorView();
                            } else {
                                main.setVisibility(View.VISIBLE);
                                // Kept in the field so the rvdny click handler indexes the same
                                // list the dynamic grid shows.
                                dynCats = fetchDnyCategory(response);
                                // An empty list hides the dynamic card; otherwise setUpDynamicCat
                                // chooses a layout from the list size.
                                if(dynCats.size() > 0)
                                {
                                    dnycard.setVisibility(View.VISIBLE);
                                    setUpDynamicCat();
                                }
                                else
                                {
                                    dnycard.setVisibility(View.GONE);
                                }

                                // catItemsList must be the same list the grid shows, because the
                                // grid click handler looks up ids by adapter position in it: addCat
                                // sets it when it shows the new grid.
                                addCat(fetchCategory(response));

                            }

                        }

                        @Override
                        public void onFailure(Call<AllCat> call, Throwable t) {

                            t.printStackTrace();
                            showErrorView(t);
                        }
                    });
        } else {
            // The other branch only refreshes the category grid; dynCats, main and the dynamic
            // card keep whatever state they already had.
            callCategoryApiCached()
                    .enqueue(new Callback<AllCat>() {
                        @Override
                        public void onResponse(Call<AllCat> call, Response<AllCat> response) {
                            hideErrorView();
                            int currentTotal = fetchTotalPosts(response);
                            if (currentTotal == -1) {
                                displayErrorView();
                            } else {
                                addCat(fetchCategory(response));

                            }

                        }

                        @Override
                        public void onFailure(Call<AllCat> call, Throwable t) {

                            t.printStackTrace();
                            showErrorView(t);
                        }
                    });
        }

    }

    /**
     * Replaces the stored categories with catItems: the delete runs at once on the calling thread,
     * the per-item writes run in doInBackground, and onPostExecute rebuilds the grid on the main
     * thread only after every write is done. An exception while opening the database or starting
     * the task is only logged, and the grid keeps what it showed before.
     */
    public void addCat(List<Category> catItems) {

        try {
            db = dataBaseHelper.getWritableDatabase();
            // Clears every row first so categories dropped from the server list do not stay in the
            // offline grid.
            db.delete("catitem", null, null);
            @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, Void> insingCatItemList = new AsyncTask<Void, Void, Void>() {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected Void doInBackground(Void... voids) {
                    // For each category, a row with the same cat id is updated, otherwise a row is
                    // inserted; after the delete above an update happens only when catItems holds
                    // an id twice, e.g. ids [3, 3] give one insert and then one update.
                    for (int i = 0; i < catItems.size(); i++) {
                        Category category = catItems.get(i);
                        String selectQuery = "select *  from catitem where cat= " + category.getId() + "";

                        // The loop runs after addCat has returned, so the shared handle is
                        // reopened here if it has been closed meanwhile.
                        if (!db.isOpen()) {
                            db = dataBaseHelper.getWritableDatabase();
                        }
                        Cursor cursor = db.rawQuery(selectQuery, null);

                        if (cursor.moveToFirst()) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("name", category.getName());
                            contentValues.put("cat", category.getId());
                            contentValues.put("sort", category.getSort());
                            contentValues.put("image", category.getImage());
                            contentValues.put("shareurl",category.getShareurl());
                            // The update matches rows on the same cat id that the select above
                            // looked for.
                            db.update("catitem", contentValues, "cat = " + category.getId(), null);

                        } else {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("name", category.getName());
                            contentValues.put("cat", category.getId());
                            contentValues.put("image", category.getImage());
                            contentValues.put("sort", category.getSort());
                            contentValues.put("shareurl", category.getShareurl());

                            db.insert("catitem", null, contentValues);

                        }

                        // Closed on every pass so a long category list does not keep a cursor open
                        // per item.
                        cursor.close();


                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);

                    // A fresh adapter is built rather than reusing the one filled from the
                    // database.
                    adapter = new AllCatAdapter(getContext());
                    rv.setAdapter(adapter);

                    catItemsList = catItems;
                    adapter.addAll(catItems);

                }

            };

            insingCatItemList.execute();


        } catch (Exception e) {

            e.printStackTrace();
        }


    }

    /**
     * On Android 10 (Q) and later, opens the system folder picker on the primary storage volume,
     * starting at a fixed statuses folder; on older versions it does nothing. The picker's own
     * EXTRA_INITIAL_URI is turned into a document URI by replacing its '/root/' segment with
     * '/document/' and appending '%3A' followed by targetDirectory, and the result is put back as
     * the initial location.
     */
    public void againCheck() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            StorageManager sm = (StorageManager) getContext().getSystemService(Context.STORAGE_SERVICE);
            StorageVolume volume = sm.getPrimaryStorageVolume();
            Intent intent = volume.createOpenDocumentTreeIntent();
            String targetDirectory = "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
            Uri uri = intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI);

            String scheme = uri.toString();
            Log.d(TAG, "INITIAL_URI scheme: " + scheme);
            scheme = scheme.replace("/root/", "/document/");
            scheme += "%3A" + targetDirectory;

            uri = Uri.parse(scheme);
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
            Log.d(TAG, "uri: " + uri.toString());
            // The chosen folder comes back to onActivityResult under
            // REQUEST_ACTION_OPEN_DOCUMENT_TREE.
            startActivityForResult(intent, REQUEST_ACTION_OPEN_DOCUMENT_TREE);
        }
    }

    /**
     * Acts only on a successful picker result that carries data: keeps read and write access to
     * the chosen tree, stores its URI string through HelperMethods, and then opens WhatsappSaver.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ACTION_OPEN_DOCUMENT_TREE) {
                if (data != null) {

                    data.getFlags();

                    Uri treeUri = data.getData();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        ContentResolver resolver = getContext().getContentResolver();

                        // A persistable grant keeps access to the tree after the app process ends,
                        // so the folder need not be picked again on each launch.
                        resolver.takePersistableUriPermission(treeUri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION
                                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    // The whatsapp card's click handler reads this value back to decide whether to
                    // open WhatsappSaver directly or show the dialog that leads to againCheck.
                    HelperMethods.setTreeUri(treeUri.toString(), getContext());

                    startActivity(new Intent(getContext(), WhatsappSaver.class));

                }
            }
        }

    }
    /**
     * Binds the views, builds both services and every click handler, then shows the stored
     * categories and starts the live load. The listeners read catItemsList and dynCats through the
     * fields, so later reassignments by addCat and loadHomeData are seen at click time.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        catView = inflater.inflate(R.layout.fragment_allcategory, container, false);
        AdView adView = catView.findViewById(R.id.adView);
        Bundle ratingBundle = new Bundle();
        ratingBundle.putString("max_ad_content_rating", "G");

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
        // The banner is made visible only once an ad has loaded.
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        rv = (RecyclerView) catView.findViewById(R.id.trend_recycler);
        rvdny = (RecyclerView) catView.findViewById(R.id.dynamic_recycler);

        dnycard =catView. findViewById(R.id.dynamic_card);
        frame_card = catView.findViewById(R.id.frame_card);
        dataBaseHelper = new DataBaseHelper(getActivity());
        adapter = new AllCatAdapter(getContext());
        dnyCatAdapter = new AllDnyCatAdapter(getContext());
        movieService = new RetrofitManager(getContext())
                .getRetrofit()
                .create(MovieServiceOld.class);


        cachedmovieservice = new RetrofitManager(getContext())
                .getCachedRetrofit()
                .create(MovieServiceOld.class);

        progressBar = (SimpleArcLoader) catView.findViewById(R.id.main_progress);
        errorLayout = (LinearLayout)  catView.findViewById(R.id.error_layout);
        main = (LinearLayout)  catView.findViewById(R.id.mainView);
        btnRetry = (Button)  catView.findViewById(R.id.error_btn_retry);
        txtError = (TextView)  catView.findViewById(R.id.error_txt_cause);
        whatsapp = (CardView) catView.findViewById(R.id.whatsapp);
        downloader = (CardView) catView.findViewById(R.id.nowatermark);
        gallary = (CardView) catView.findViewById(R.id.gallary);

        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!HelperMethods.getTreeUri(getContext()).equals("")) {
                    startActivity(new Intent(getContext(), WhatsappSaver.class));
                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(R.string.whatsqappstaus);
                    builder.setMessage(R.string.whatsqappstaus_msg);
                    // Yes starts the folder picker only when the network is reported connected;
                    // otherwise an error toast is shown and nothing else happens.
                    builder.setPositiveButton(R.string.dialog_yes, (dialog, which) -> {
                        if(UserStatus.isNetworkConnected(MyApplication.getInstance())) {
                            againCheck();
                        } else {
                            Toasty.error(MyApplication.getInstance(),getContext().getResources().getString(R.string.nopermission), Toast.LENGTH_SHORT, true).show();


                        }

                    });
                    builder.setNegativeButton(R.string.dialog_cancel, null);
                    builder.show();

                }

            }
        });
        downloader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getContext(), FragmentActivity.class);
                // The two FragmentActivity launches differ only in this extra: 0 here and 1 for
                // the gallery card.
                intent.putExtra("which", 0);
                startActivity(intent);
            }
        });

        gallary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getContext(), FragmentActivity.class);
                intent.putExtra("which", 1);
                startActivity(intent);
            }
        });
        // Three columns with vertical scrolling for the main category grid.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL);
        new GridLayoutManager(getContext(), 3);
        rv.setLayoutManager(layoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);

        // Stored rows show first and are replaced once loadHomeData's callback has run addCat.
        loadFirstCachedPage();
        loadHomeData();

        frame_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), PersonalInfo.class));
                getActivity().overridePendingTransition( R.anim.in_from_bottom, R.anim.out_to_top);
            }
        });


        rv.addOnItemTouchListener(new AllCatAdapter.RecyclerTouchListener(getContext(), rv, new AllCatAdapter.ClickListener() {
            @Override
            public void onClick(View view, int position) {


                Intent intent = new Intent(getActivity(), CatPostNew.class);
                intent.putExtra("cat", catItemsList.get(position).getId());

                // The static DashBoard.adshow flag is set before every navigation from either
                // grid.
                DashBoard.adshow = true;
                getActivity().startActivity(intent);


            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        rvdny.addOnItemTouchListener(new AllDnyCatAdapter.RecyclerTouchListener(getContext(), rv, new AllDnyCatAdapter.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                // Dispatches on the card's where value: 'in' opens the link in WebActivity, 'out'
                // hands it to an ACTION_VIEW intent, and any value containing 'intent' launches
                // the package left after removing 'intent=', e.g. 'intent=com.example.app'
                // launches com.example.app; any other value does nothing.
                if(dynCats.get(position).getWhere().equals("in"))
                {
                    Intent intent = new Intent(view.getContext(), WebActivity.class);
                    intent.putExtra("link", dynCats.get(position).getLink());
                    DashBoard.adshow = true;
                    getActivity().startActivity(intent);
                }
                else if(dynCats.get(position).getWhere().equals("out"))
                {
                    Intent viewIntent =
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(dynCats.get(position).getLink()));
                    DashBoard.adshow = true;
                    getActivity().startActivity(viewIntent);
                }
                else if(dynCats.get(position).getWhere().contains("intent"))
                {
                    DashBoard.adshow = true;
                    startNewActivity(getContext(),dynCats.get(position).getWhere().replace("intent=", ""));
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        return catView;


    }

    /**
     * Tests the card count for divisibility in the order 5, 3, 2. A multiple of 5 gets two columns
     * where positions 0, 5, 10 and so on take one span and the rest take both, e.g. 10 cards put
     * positions 0 and 5 at half width and the other eight at full width. Otherwise a multiple of 3
     * gets three columns, e.g. 9 cards, and a multiple of 2 gets two.
     */
    public void setUpDynamicCat() {
        dnyCatAdapter = new AllDnyCatAdapter(getContext());
        GridLayoutManager mainGridLayoutManager = new GridLayoutManager(getContext(), 2);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);


        if (dynCats.size() % 5 == 0) {
            mainGridLayoutManager = new GridLayoutManager(getContext(), 2);
            mainGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int index) {
                    if (index % 5 == 0)
                        return 1;
                    else
                        return 2;
                }
            });
        } else if (dynCats.size() % 3 == 0) {
            mainGridLayoutManager = new GridLayoutManager(getContext(), 3);
        } else if (dynCats.size() % 2 == 0) {
            mainGridLayoutManager = new GridLayoutManager(getContext(), 2);
        } else {
            linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        }


        // Only a count of exactly 1 uses the vertical list; any other count uses
        // mainGridLayoutManager, so a count such as 7 that fits none of the tests above shows in
        // the initial two-column grid.
        if (dynCats.size() == 1) {
            rvdny.setLayoutManager(linearLayoutManager);

        } else {
            rvdny.setLayoutManager(mainGridLayoutManager);

        }


        rvdny.setItemAnimator(new DefaultItemAnimator());
        rvdny.setAdapter(dnyCatAdapter);
        // A new adapter is built each call, so cards from an earlier response are not carried
        // over.
        dnyCatAdapter.addAll(dynCats);

    }
    /**
     * Starts the app with the given package name from its launch intent; when the package manager
     * returns no launch intent, a market details URI for that package is opened instead.
     */
    public void startNewActivity(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            // App not installed: open its store page instead
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packageName));
        }
        // Needed because context may be a non-activity context, from which starting an activity
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
