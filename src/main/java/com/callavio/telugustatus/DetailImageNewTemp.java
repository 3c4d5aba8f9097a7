/*
 * Shows one image post in full, decoded with Gson from the "myjson" intent extra, with its like
 * and share counts, a category or poster header, and a horizontal strip of related posts fetched
 * through Retrofit. The save, share, share-to-app and like buttons change counters on statusRead
 * and push the new totals with updateCount. The three image actions first need storage permission
 * through TedPermission. onCreate sets up a banner ad and an interstitial that is reloaded after
 * each close, and the fields from and other decide whether closing or skipping the interstitial
 * sends the user to DashBoard. Tapping a related post opens another instance of this activity with
 * from set to 10.
 */
package com.callavio.telugustatus;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.leo.simplearcloader.SimpleArcLoader;
import com.callavio.telugustatus.adapter.HomeFestivalAdapter;
import com.callavio.telugustatus.api.MovieService;
import com.callavio.telugustatus.api.RetrofitManager;
import com.callavio.telugustatus.models.StatusReadNew;
import com.callavio.telugustatus.models.TrendCatStatus;
import com.callavio.telugustatus.ui.CircleImageView;
import com.callavio.telugustatus.ui.GlideImageLoader;
import com.callavio.telugustatus.ui.zoomy.Zoomy;
import com.callavio.telugustatus.utils.ImageUtil;
import com.callavio.telugustatus.utils.NewLikeManager;
import com.callavio.telugustatus.utils.ShareUtil;
import com.callavio.telugustatus.utils.TimeAgo;
import com.callavio.telugustatus.utils.UserStatus;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import es.dmoral.toasty.Toasty;

public class DetailImageNewTemp extends AppCompatActivity {
    long timestamp;
    String catname, catimage;
    DataBaseHelper dataBaseHelper;
    TextView userName, userStatus, postTime, postlike, postshare, cattitle, catseemore;
    CircleImageView profileView;

    PhotoView mainImage;
    ImageView report, favAnimView, shareAnimView, whatsAnimView;
    /**
     * The post being shown, parsed in onCreate and changed in place by the counter buttons, so its
     * counts are the base for each later updateCount call.
     */
    StatusReadNew statusRead;
    CardView trend;
    ImageView animationView;
    CircularProgressBar progressBar;
    Intent intent;
    String image, ustatus;
    String postKey;
    String catshare;
    HomeFestivalAdapter adapterfestival;
    /**
     * Related posts from the last parsed response; latestRecycle fills the adapter from it and the
     * item click reads from it by position, so both see the same list.
     */
    List<StatusReadNew> latastList = new ArrayList<>();
    RecyclerView recyclerView;
    SimpleArcLoader arcProgressBar;
    /**
     * Launch mode read from the "from" extra, 0 if absent; only the value 1 leads to DashBoard
     * around the interstitial, and related-post clicks pass 10.
     */
    int from;
    int cat, id;
    int adflag = 0;
    /**
     * Set to 1 by the share buttons so that onResume shows the interstitial when the user comes
     * back; while it is 1 the back and ad-close paths skip the DashBoard jump, and
     * displayInterstitial or onAdClosed (when which is not 1) put it back to 0.
     */
    int other = 0;
    PermissionListener permissionlistener;
    private boolean maindownloading = false;
    InterstitialAd interstitial;
    AdRequest interstitialRequest;
    FrameLayout relative_layout_progress_fragement_video;
    TextView text_view_progress_fragement_video;
    ProgressBar progress_bar_fragement_video;

    private RetrofitManager retrofitManager;
    /**
     * movieService handles live calls and count updates; cachedmovieservice, built from
     * getCachedRetrofit, is what loadHomeData uses when there is no connection.
     */
    private MovieService cachedmovieservice;
    private MovieService movieService;
    /**
     * Read in onAdClosed: 1 reloads the ad and shows the images-downloaded toast, any other value
     * clears other and reloads; it starts at 2.
     */
    int which = 2;

    File sharefile = null;

    /**
     * Builds, without sending, the related-posts request for a category and type in the language
     * from UserStatus.getLang; the caller enqueues it.
     */
    private Call<TrendCatStatus> callStatusApi(final int cat, int type) {
        return movieService.getTrendCatStatus(cat, type, UserStatus.getLang(this));
    }

    private Call<TrendCatStatus> callStatusApiCached(int cat, int type) {
        return cachedmovieservice.getTrendCatStatus(cat, type, UserStatus.getLang(this));
    }

    /**
     * The third argument carries the value to store, computed by the caller, e.g. a like count
     * going from 5 to 6 sends 6.
     */
    private Call<String> callUpdateCount(int id, int type, int count) {
        return movieService.updateCount(id, type, count);
    }

    /**
     * Call only after fetchTotalPosts returned something other than -1, since that check is what
     * guards against a null body.
     */
    private List<StatusReadNew> fetchLatest(Response<TrendCatStatus> response) {
        return response.body().getResults();
    }

    /**
     * Returns -1 for a null body, which Retrofit gives for a non-2xx status, otherwise the number
     * of results; callers use -1 only as a parse flag, so an empty list still passes.
     */
    private int fetchTotalPosts(Response<TrendCatStatus> response) {
        TrendCatStatus latestResponse = response.body();
        if (latestResponse == null)
            return -1;
        return latestResponse.getResults().size();

    }

    /**
     * Treats any active network as connected, without checking that it can reach the internet.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The adaptive banner API takes the width in dp, so pixels are divided by density: 1080 px
        // at density 3.0 gives 360.
        int adWidth = (int) (widthPixels / density);

        // Return the AdSize.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Requests related posts and, on any parsed response, rebuilds the strip via latestRecycle. A
     * non-empty uid flips the type so 1 becomes 2 and every other value becomes 1. Online it uses
     * the live service and shows the arc loader; offline it uses the cached service without the
     * loader. Failures are only printed, leaving the strip as it was.
     */
    private void loadHomeData(final int cat, int type) {
        Log.d("Loading", "loadFirstPage: ");
        // User posts use the opposite type
        if (statusRead.getUid() != null && !statusRead.getUid().isEmpty() && !statusRead.getUid().equals(""))
            type = type == 1 ? 2 : 1;

        if (UserStatus.isNetworkConnected(this)) {

            arcProgressBar.setVisibility(View.VISIBLE);

            callStatusApi(cat, type).enqueue(new Callback<TrendCatStatus>() {
                @Override
                public void onResponse(Call<TrendCatStatus> call, Response<TrendCatStatus> response) {
                    arcProgressBar.setVisibility(View.GONE);
                    // The loader is hidden before this check, so it disappears whether or not the
                    // body parsed.
                    if (fetchTotalPosts(response) != -1) {
                        Log.e("Responce", "" + response.toString());
                        latastList = fetchLatest(response);
                        latestRecycle();
                    }
                }

                @Override
                public void onFailure(Call<TrendCatStatus> call, Throwable t) {
                    arcProgressBar.setVisibility(View.GONE);
                    t.printStackTrace();
                }
            });
        } else {

            // Same handling as the online branch, but without touching the loader.
            callStatusApiCached(cat, type).enqueue(new Callback<TrendCatStatus>() {
                @Override
                public void onResponse(Call<TrendCatStatus> call, Response<TrendCatStatus> response) {
                    if (fetchTotalPosts(response) != -1) {
                        Log.e("Responce", "" + response.toString());
                        latastList = fetchLatest(response);
                        latestRecycle();
                    }
                }

                @Override
                public void onFailure(Call<TrendCatStatus> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }


    /**
     * Counter update whose result is ignored: whichType 0 is used for shares, 1 for likes and 2
     * for reports. Nothing is sent when offline, and the on-screen count set by the caller is not
     * rolled back on failure.
     */
    private void updateCount(int id, int whichType, int type) {

        Log.e("Update", "loadFirstPage: ");
        if (UserStatus.isNetworkConnected(this)) {
            callUpdateCount(id, whichType, type).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Asks for both storage permissions through permissionlistener, which onCreate creates via
     * permissionInit before any button is wired. A grant only shows a toast, so the user must tap
     * the action again.
     */
    public void checkPermission() {

        TedPermission.with(this)
                .setPermissionListener(permissionlistener)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .check();
    }

    /**
     * Shows the interstitial if one is loaded and leaves navigation to onAdClosed. Otherwise a
     * launch with from 1 and no pending share goes straight to DashBoard, and any other case just
     * clears other so onResume does not retry.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        } else {
            if (from == 1 && other == 0) {
                startActivity(new Intent(this, DashBoard.class));
            } else {
                other = 0;
            }
        }
    }

    /**
     * Binds views and builds both Retrofit services; onCreate calls it before reading statusRead
     * into these views and before loadHomeData uses the services.
     */
    public void initView() {
        dataBaseHelper = new DataBaseHelper(this);
        userName = findViewById(R.id.profile_title);
        userStatus = findViewById(R.id.profile_status);
        postlike = findViewById(R.id.post_like);
        postshare = findViewById(R.id.post_share);
        postTime = findViewById(R.id.post_time);
        cattitle = findViewById(R.id.cattitle);
        catseemore = findViewById(R.id.catseemore);
        profileView = findViewById(R.id.user_image);
        progressBar = findViewById(R.id.progressBar);
        mainImage = findViewById(R.id.mainImage);
        animationView = findViewById(R.id.likeView);
        whatsAnimView = findViewById(R.id.shareWhatsView);
        favAnimView = findViewById(R.id.favView);
        shareAnimView = findViewById(R.id.shareView);
        animationView.setImageResource(R.drawable.whitesave);
        recyclerView = findViewById(R.id.cat_recycler);
        movieService = new RetrofitManager(this).getRetrofit().create(MovieService.class);
        cachedmovieservice = new RetrofitManager(this).getCachedRetrofit().create(MovieService.class);
        arcProgressBar = findViewById(R.id.progress_bar);
        trend = findViewById(R.id.trendcard);
        report = findViewById(R.id.card_option_button);
        relative_layout_progress_fragement_video = findViewById(R.id.relative_layout_progress_fragement_video);
        text_view_progress_fragement_video = findViewById(R.id.text_view_progress_fragement_video);
        progress_bar_fragement_video = findViewById(R.id.progress_bar_fragement_video);
    }


    /**
     * super finishes the activity first; the interstitial or DashBoard launch then follows, and
     * only for launches with from 1 and no pending share. The single & evaluates both comparisons
     * and gives the same result as &&.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (from == 1 & other == 0) {
            displayInterstitial();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detai_image_new);
        intent = getIntent();
        from = intent.getIntExtra("from", 0);
        // onAdLoaded below makes this container visible once a banner arrives.
        final FrameLayout adContainerView = findViewById(R.id.adView);
        // Step 1 - Create an AdView and set the ad unit ID on it.
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.addView(adView);
        AdRequest bannerRequest = new AdRequest.Builder().build();

        adView.setAdSize(getAdSize());
        adView.loadAd(bannerRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adContainerView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        // One interstitial and one request are reused: onAdClosed loads the same request again so
        // an ad can be ready for the next displayInterstitial.
        interstitialRequest = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId((getResources().getString(R.string.inter_ad)));
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Mirrors displayInterstitial: from 1 with no pending share goes to DashBoard,
                // otherwise the ad is reloaded.
                if (from == 1 & other == 0) {
                    adflag = 0;
                    other = 0;
                    startActivity(new Intent(DetailImageNewTemp.this, DashBoard.class));
                } else {
                    if (which == 1) {
                        interstitial.loadAd(interstitialRequest);
                        Toasty.success(getApplicationContext(), getResources().getString(R.string.images_downloaded), Toast.LENGTH_SHORT, true).show();
                    } else {
                        other = 0;
                        interstitial.loadAd(interstitialRequest);
                    }
                }
            }
        });
        interstitial.loadAd(interstitialRequest);
        // permissionInit must come before any checkPermission call, and initView before the view
        // and service use below.
        permissionInit();
        initView();
        final Gson gson = new Gson();
        Log.e("Data", "" + intent.getStringExtra("myjson"));
        // Precondition: the caller puts the post as JSON in "myjson"; related-post clicks in
        // latestRecycle do this with Gson too.
        statusRead = gson.fromJson(intent.getStringExtra("myjson"), StatusReadNew.class);
        postlike.setText("" + statusRead.getLikecount() + " " + getResources().getString(R.string.likestring));
        postshare.setText("" + statusRead.getSharecount() + " " + getResources().getString(R.string.sharestring));
        // Category name and image come from the local database; on SQLException they stay null and
        // the error is recorded with Crashlytics.
        try {
            catname = dataBaseHelper.getCatName(statusRead.getCat());
            catimage = dataBaseHelper.getCatImage(statusRead.getCat());
        } catch (SQLException e1) {
            FirebaseCrashlytics.getInstance().recordException(e1);
            e1.printStackTrace();
        }
        cattitle.setText(catname);
        postTime.setVisibility(View.GONE);
        // A non-empty uid marks a user post: the header then shows the poster's name, image and
        // status plus the post time, instead of the category and its time.
        if (statusRead.getUid() != null && !statusRead.getUid().isEmpty() && !statusRead.getUid().equals("")) {
            catname = statusRead.getName();
            catimage = statusRead.getImage();
            postTime.setText("" + TimeAgo.getTimeAgo(statusRead.getTime()));
            postTime.setVisibility(View.VISIBLE);
            userStatus.setText("" + statusRead.getUstatus());
        } else {
            userStatus.setText("" + TimeAgo.getTimeAgo(statusRead.getTime()));
        }


        userName.setText(catname);
        // Everything up to loadHomeData sits in this try, so an SQLException from getCatShareUrl
        // leaves the buttons unwired, the image unloaded and no related posts; only the report
        // button is set up after the catch.
        try {
            catshare = dataBaseHelper.getCatShareUrl(statusRead.getCat());

            // Restores the filled heart from the like state NewLikeManager keeps per post id.
            if (NewLikeManager.getLike(this, statusRead.getId())) {
                favAnimView.setImageResource(R.drawable.favorite_final);
            }

            // Save button: the share count is bumped and sent before the permission check, so a
            // tap without permission still counts. With permission it turns mainImage into a
            // bitmap with ImageUtil, saves it, then shows the interstitial or takes the fallback
            // in displayInterstitial.
            animationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int count = statusRead.getSharecount();
                    count++;
                    statusRead.setSharecount(count);
                    postshare.setText("" + count + " " + getResources().getString(R.string.sharestring));
                    updateCount(statusRead.getId(), 0, count);
                    if (!UserStatus.isStoragePermissionGranted(DetailImageNewTemp.this)) {
                        checkPermission();

                    } else {
                        Bitmap bitmap = ImageUtil.getBitmapFromView(mainImage);
                        ShareUtil.saveImage(bitmap, DetailImageNewTemp.this);

                        displayInterstitial();
                    }
                }

            });

            // Counts the same way as save; setting other to 1 before handing off the image makes
            // onResume show the interstitial when the user returns from the share.
            shareAnimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count = statusRead.getSharecount();
                    count++;
                    statusRead.setSharecount(count);
                    postshare.setText("" + count + " " + getResources().getString(R.string.sharestring));
                    updateCount(statusRead.getId(), 0, count);
                    if (!UserStatus.isStoragePermissionGranted(DetailImageNewTemp.this)) {
                        checkPermission();

                    } else {
                        Bitmap bitmap = ImageUtil.getBitmapFromView(mainImage);
                        other = 1;
                        ShareUtil.shareImage(bitmap, DetailImageNewTemp.this, catshare);
                    }
                }
            });

            // Toggles the like using NewLikeManager as the source of truth rather than
            // statusRead's fav field, e.g. a liked post with 12 likes goes to 11 and is stored as
            // unliked; the new total is sent with whichType 1.
            favAnimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NewLikeManager.getLike(DetailImageNewTemp.this, statusRead.getId())) {
                        int count = statusRead.getLikecount();
                        count--;
                        statusRead.setLikecount(count);
                        postlike.setText("" + count + " " + getResources().getString(R.string.likestring));
                        updateCount(statusRead.getId(), 1, count);
                        favAnimView.setImageResource(R.drawable.favnewwhite);
                        statusRead.setFav(0);
                        NewLikeManager.setLike(statusRead.getId(), false, DetailImageNewTemp.this);
                    } else {
                        int count = statusRead.getLikecount();
                        count++;
                        statusRead.setLikecount(count);
                        postlike.setText("" + count + " " + getResources().getString(R.string.likestring));
                        updateCount(statusRead.getId(), 1, count);
                        favAnimView.setImageResource(R.drawable.favorite_final);
                        statusRead.setFav(1);
                        NewLikeManager.setLike(statusRead.getId(), true, DetailImageNewTemp.this);
                    }

                }
            });

            // other is set to 1 before the permission check as well, so even the no-permission
            // path leaves a pending interstitial for onResume.
            whatsAnimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int count = statusRead.getSharecount();
                    count++;
                    other = 1;
                    statusRead.setSharecount(count);
                    postshare.setText("" + count + " " + getResources().getString(R.string.sharestring));
                    updateCount(statusRead.getId(), 0, count);
                    if (!UserStatus.isStoragePermissionGranted(DetailImageNewTemp.this)) {
                        checkPermission();

                    } else {
                        Bitmap bitmap = ImageUtil.getBitmapFromView(mainImage);
                        other = 1;
                        ShareUtil.shareImageWhatsapp(bitmap, DetailImageNewTemp.this, catshare);
                    }


                }


            });

            // The post image loads at high priority, with the placeholder also used on error,
            // through a GlideImageLoader that is given progressBar.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
                    .priority(Priority.HIGH);

            final GlideImageLoader imageLoader = new GlideImageLoader(mainImage, progressBar);
            imageLoader.load(statusRead.getStatus(), options);
            new Zoomy.Builder(this).target(mainImage).register();
            RequestOptions profileOptions = new RequestOptions().placeholder(R.drawable.placeholder).skipMemoryCache(false).error(R.drawable.placeholder)
                    .priority(Priority.HIGH);
            // catimage is the poster image for user posts and the category image otherwise, as set
            // above.
            new GlideImageLoader(profileView).loadSimple(catimage, profileOptions);
            // Fetches related posts by this post's category and type; loadHomeData flips the type
            // for user posts.
            loadHomeData(statusRead.getCat(), statusRead.getType());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Wired outside the try so reporting still works if the database lookups failed.
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateReport(statusRead.getId());
            }
        });
    }


    /**
     * Runs on every return, including the first start; other is 0 then, so only a return after a
     * share shows the interstitial.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (other == 1) {
            displayInterstitial();
        }
    }

    /**
     * Both callbacks only show a toast and nothing retries the action, which is why the grant
     * message asks the user to repeat it.
     */
    public void permissionInit() {
        permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                Toast.makeText(DetailImageNewTemp.this, "Permission Granted.. Perform task again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(DetailImageNewTemp.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
            }


        };
    }

    /**
     * Builds the horizontal related-posts strip from latastList, creating a new adapter and a new
     * touch listener on each call. Focus to descendants is blocked while the card is made visible
     * and then allowed again.
     */
    public void latestRecycle() {
        arcProgressBar.setVisibility(View.GONE);
        trend.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        trend.setVisibility(View.VISIBLE);
        trend.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        adapterfestival = new HomeFestivalAdapter(this, true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapterfestival);
        adapterfestival.addAll(latastList);
        recyclerView.addOnItemTouchListener(new HomeFestivalAdapter.RecyclerTouchListener(this,
                recyclerView, new HomeFestivalAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {


                // Opens a fresh copy of this screen for the tapped post, passing it the way this
                // one was received; from 10 keeps the DashBoard jump off for that copy.
                Intent intent = new Intent(DetailImageNewTemp.this, DetailImageNewTemp.class);
                Gson gson = new Gson();
                String json = gson.toJson(latastList.get(position));
                intent.putExtra("from", 10);
                intent.putExtra("myjson", json);
                startActivity(intent);

            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        catseemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows all posts of this post's category, starting at index 0.
                Intent intent = new Intent(DetailImageNewTemp.this, CatPostNew.class);
                intent.putExtra("cat", statusRead.getCat());
                intent.putExtra("index", 0);
                startActivity(intent);
            }
        });
    }

    /**
     * Confirmation dialog for reporting a post. Cancel only dismisses; report sends updateCount
     * with whichType 2 and value 1, then shows a toast, which also appears offline when
     * updateCount sends nothing.
     */
    public void updateReport(int postKey) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.report_dialog);
        final int key = postKey;
        TextView titleView = (TextView) dialog.findViewById(R.id.tv_title);
        LinearLayout cancelButton = (LinearLayout) dialog.findViewById(R.id.cancel);
        LinearLayout reportButton = (LinearLayout) dialog.findViewById(R.id.signup_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                updateCount(key, 2, 1);

                Toast.makeText(DetailImageNewTemp.this, "Report is submitted !! We will review and remove post if found violating our policy !!",
                        Toast.LENGTH_LONG).show();
            }
        });

        dialog.show();


    }

}
