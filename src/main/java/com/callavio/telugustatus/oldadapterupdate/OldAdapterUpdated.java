package com.callavio.telugustatus.oldadapterupdate;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.leo.simplearcloader.SimpleArcLoader;
import com.callavio.telugustatus.CatPostNew;
import com.callavio.telugustatus.CustomStatus;
import com.callavio.telugustatus.DashBoard;
import com.callavio.telugustatus.DataBaseHelper;
import com.callavio.telugustatus.DetailImageNewTemp;
import com.callavio.telugustatus.DetailTextNew;
import com.callavio.telugustatus.MyApplication;
import com.callavio.telugustatus.R;
import com.callavio.telugustatus.UserProfile;
import com.callavio.telugustatus.api.MovieServiceOld;
import com.callavio.telugustatus.api.RetrofitManager;
import com.callavio.telugustatus.customframe.FrameActivity;
import com.callavio.telugustatus.customframe.PersonalInfo;
import com.callavio.telugustatus.models.StatusReadNew;
import com.callavio.telugustatus.ui.CircleImageView;
import com.callavio.telugustatus.ui.GlideImageLoader;
import com.callavio.telugustatus.utils.BuisnessUtil;
import com.callavio.telugustatus.utils.FontUtil;
import com.callavio.telugustatus.utils.ImageUtil;
import com.callavio.telugustatus.utils.NewLikeManager;
import com.callavio.telugustatus.utils.PaginationAdapterCallback;
import com.callavio.telugustatus.utils.ShareUtil;
import com.callavio.telugustatus.utils.TimeAgo;
import com.callavio.telugustatus.utils.UserStatus;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import es.dmoral.toasty.Toasty;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds one list of posts and creates five holder kinds; the text and image holders carry card
 * widgets that onBindViewHolder rewires on every bind, since RecyclerView reuses holders across
 * positions. The Context passed in is cast to Activity by the report and frame dialogs, so it has
 * to be an Activity.
 */
public class OldAdapterUpdated extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String DOWNLOAD_ID = "com.android.download";
    private static final String SHARE_ID = "com.android.all";
    private static final String SNAPSHAT_ID = "in.mohalla.sharechat";
    private static final String WHATSAPP_ID = "com.whatsapp";
    private static final String FACEBOOK_ID = "com.facebook.katana";
    private static final String MESSENGER_ID = "com.facebook.orca";
    private static final String INSTAGRAM_ID = "com.instagram.android";
    private static final String TWITTER_ID = "com.twitter.android";
    private static final String HIKE_ID = "com.bsb.hike";
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder. They are not the item's own type values: item type 1 maps to ITEM (0), 2
     * to ITEMIMAGE (2), 3 to ITEMVIDEO (3), 4 to NATIVEAD (4), and anything failing those tests to
     * LOADING (1).
     */
    private static final int ITEM = 0;
    private static final int ITEMIMAGE = 2;
    private static final int ITEMVIDEO = 3;
    private static final int LOADING = 1;
    private static final int NATIVEAD = 4;
    private static final String BASE_URL_IMG = "https://image.tmdb.org/t/p/w150";
    private MovieServiceOld cachedmovieservice;
    private RetrofitManager retrofitManager;
    HttpProxyCacheServer proxy;
    private Context context;
    boolean all;
    /**
     * Fifteen background colors for text cards; onBindViewHolder indexes this with
     * rand.nextInt(15), which yields 0 to 14, so adding or removing an entry means changing that
     * bound too.
     */
    private Integer[] mThumbIds = {
            R.color.fbutton_color_turquoise,
            R.color.fbutton_color_pomegranate,
            R.color.fbutton_color_green_sea,
            R.color.fbutton_color_alizarin,
            R.color.fbutton_color_emerald,
            R.color.fbutton_color_pumpkin,
            R.color.fbutton_color_nephritis,
            R.color.fbutton_color_carrot,
            R.color.fbutton_color_peter_river,
            R.color.fbutton_color_sun_flower,
            R.color.fbutton_color_belize_hole,
            R.color.fbutton_color_orange,
            R.color.fbutton_color_amethyst,
            R.color.fbutton_color_wisteria,
            R.color.fbutton_color_wet_asphalt,
    };
    /**
     * Eleven tileable patterns drawn behind text cards, indexed with rand.nextInt(11), giving 0 to
     * 10; that bound has to follow the array length.
     */
    private Integer[] pattrens = {
            R.drawable.balloons,
            R.drawable.box,
            R.drawable.brush,
            R.drawable.brush2,
            R.drawable.cross,
            R.drawable.dust,
            R.drawable.heartfilter,
            R.drawable.joke,
            R.drawable.masti,
            R.drawable.phool,
            R.drawable.pyaar,
    };
    /**
     * Backing list for the adapter; an index here is the adapter position. getStatuses hands out
     * this same list, so the click handlers' count edits land directly in it.
     */
    private List<StatusReadNew> postResults;
    /**
     * Set true by addLoadingFooter and false by clear and removeLoadingFooter.
     */
    private boolean isLoadingAdded = false;
    /**
     * Written by showRetry and showEnd; errorMsg keeps the last non-null message they were given.
     */
    private boolean retryPageLoad = false;
    private String errorMsg;
    private MovieServiceOld movieService;
    /**
     * Read in the interstitial's onAdClosed: the images-downloaded toast appears only when this is
     * 1, and it starts at 2.
     */
    int which=2;
    File sharefile=null;
    InterstitialAd interstitial;
    /**
     * Passed in by whoever creates the adapter; when it is 1, unliking a post in either card type
     * also removes that post from this list.
     */
    int where=0;
    /**
     * Serves the category name, image and share URL for each bind, and adds or clears saved posts
     * when a like is toggled.
     */
    DataBaseHelper dataBaseHelper;
    private PaginationAdapterCallback mCallback;
    /**
     * Built by permissionInit in the constructor and handed to TedPermission by checkPermission;
     * its callbacks show a toast and nothing more, so the user repeats the action after granting.
     */
    PermissionListener permissionlistener;
    /**
     * Report reason sent with a report, 1 to 5; reportNew resets it to 1 and the dialog's radio
     * group overwrites it.
     */
    int report_type=1;
    /**
     * Current user id, read from UserStatus when the adapter is built.
     */
    String mainuid="";

    /**
     * Stores where and the service used for report calls, opens the database helper, starts
     * loading the interstitial and builds the permission listener, so checkPermission can be
     * called as soon as the adapter exists.
     */
    public OldAdapterUpdated(final Context context, boolean all, MovieServiceOld movieService, final int where) {
        this.context = context;
        this.all = all;
        this.where = where;
        postResults = new ArrayList<>();
        this.movieService = movieService;
        dataBaseHelper = new DataBaseHelper(context);
        // Each adapter has its own interstitial, whose listener holds this adapter's context and
        // which field.
        interstitial = new InterstitialAd(context);
        // The ad unit id comes from the inter_ad string resource.
        interstitial.setAdUnitId((context.getResources().getString(R.string.inter_ad)));
        Bundle extras = new Bundle();
        // extras carries the G rating setting to the AdMob request.
        extras.putString("max_ad_content_rating", "G");
        // Built once and kept final so onAdClosed can reuse the same request to fetch the next ad.
        final AdRequest interstitialRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        // Loading starts before the listener is attached; the load and failure callbacks are
        // empty, so only the close behavior depends on the listener.
        interstitial.loadAd(interstitialRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                // An interstitial is shown once per load, so a fresh one is requested after each
                // close; displayInterstitial checks isLoaded and shows nothing until this reload
                // finishes.
                interstitial.loadAd(interstitialRequest);
                if (which == 1)
                    Toasty.success(context.getApplicationContext(), "" + context.getResources().getString(R.string.images_downloaded), Toast.LENGTH_SHORT, true).show();
            }


            @Override
            public void onAdClicked() {
            }
        });
        // Video cache proxy taken from the application object.
        proxy = MyApplication.getProxy(context);
        permissionInit();
        mainuid = UserStatus.getUid(context);


    }

    /**
     * Returns an unstarted Retrofit call; no request is sent until the caller enqueues or executes
     * it.
     */
    private Call<String> callFollow(String uid, String following, int flag) {
        return movieService.updateFollow(uid, following, flag);
    }

    /**
     * Same pattern: builds the count-update call without sending it.
     */
    private Call<String> callUpdateCount(int id, int type, int flag) {
        return movieService.updateCount(id, type, flag);
    }

    /**
     * Builds the report call; updateCountReport enqueues it.
     */
    private Call<ResponseBody> callUpdateReport(int id, int type, int flag, String feed) {
        return movieService.updateReportown(id, type, flag, feed);
    }

    /**
     * Starts a new AdLoader request each time a native-ad row is bound, and fills the holder's
     * registered asset views when an ad arrives. The card and ad view are made visible only inside
     * the loaded callback, so a row whose request fails keeps whatever visibility its layout or
     * previous bind left.
     */
    private void populateNativeAdView(final UnifiedNativeAdView adView, final CardView adCard) {

        AdLoader.Builder builder = new AdLoader.Builder(context, context.getResources().getString(R.string.native_ad));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // Both the outer card and the ad view are shown before the assets are filled.
                adCard.setVisibility(View.VISIBLE);
                adView.setVisibility(View.VISIBLE);
                // Set the text assets of the ad.
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

                // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
                // check before trying to display them.
                // Icon - optional
                NativeAd.Image icon = nativeAd.getIcon();
                // Missing optional assets are set INVISIBLE rather than GONE, so they keep their
                // space and the card's layout does not shift from one ad to the next.
                if (icon == null) {
                    adView.getIconView().setVisibility(View.INVISIBLE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }

                // Price - optional
                if (nativeAd.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
                }

                // Store - optional
                if (nativeAd.getStore() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
                }

                // Rating - optional
                if (nativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView())
                            .setRating(nativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }

                // Advertiser - optional
                if (nativeAd.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }


                // This method tells the Google Mobile Ads SDK that you have finished populating
                // your native ad view with this native ad. The SDK will populate the adView's MediaView
                // with the media content from this native ad.
                adView.setNativeAd(nativeAd);

            }
        });

        // Failures are only logged; no further load is started here.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("DashBoard", "The previous native ad failed to load. Attempting to load another.");
            }
        });

        AdLoader adLoader = builder.build();
        // This request carries no extras, unlike the interstitial request, which sets the G
        // content rating.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows a bottom-aligned report dialog for post key; on send it fires the report request and
     * removes the row at position right away. The Context must be an Activity because of the cast
     * below.
     */
    private void reportNew(final int key, boolean from, final int position) {
        final Dialog rateDialog = new Dialog(
                context, R.style.Theme_Dialog);
        // The title bar is removed before setContentView, which requestWindowFeature requires.
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.setCancelable(true);
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        Window window = rateDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        ((Activity) context).getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        wlp.gravity = Gravity.BOTTOM;
        // Clearing FLAG_DIM_BEHIND leaves the screen behind the dialog undimmed.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        // This later call overrides setCancelable(true) above, so touching outside or pressing
        // back does not cancel; the key listener below handles back instead.
        rateDialog.setCancelable(false);
        rateDialog.setContentView(R.layout.dialog_report);
        Button sendreport = (Button) rateDialog.findViewById(R.id.buttun_send_report);
        Button cancel = (Button) rateDialog.findViewById(R.id.button_cancel);
        final RadioGroup radioGroup = (RadioGroup) rateDialog.findViewById(R.id.radioGroup);
        // Reset so a reason chosen in an earlier dialog does not carry over; 1 is also what gets
        // sent when the user picks nothing.
        report_type = 1;
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Reads the group's checked id, which matches checkedId; an id outside rb1 to rb5
                // leaves the previous value in place.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb1:
                        report_type = 1;
                        break;
                    case R.id.rb2:
                        report_type = 2;
                        break;
                    case R.id.rb3:
                        report_type = 3;
                        break;
                    case R.id.rb4:
                        report_type = 4;
                        break;
                    case R.id.rb5:
                        report_type = 5;
                        break;
                }

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateDialog.dismiss();
            }
        });

        final EditText edit_text_feed_back = (EditText) rateDialog.findViewById(R.id.edit_text_feed_back);

        sendreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 1 and the typed feedback go with the reason; the request runs in the
                // background and its result is not awaited.
                updateCountReport(key, report_type, 1, edit_text_feed_back.getText().toString());

                // The row is removed and the success toast shown immediately, whatever the network
                // call does, including when updateCountReport sends nothing because the device is
                // offline.
                removeReportedItem(position);
                rateDialog.dismiss();
                Toasty.success(context, context.getString(R.string.reportsuccess), Toast.LENGTH_SHORT, true).show();
            }


        });
        rateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Back dismisses the dialog; returning true for every key consumes all key events
                // while it is open.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    rateDialog.dismiss();
                }
                return true;
            }
        });

        rateDialog.show();

    }

    /**
     * Sends the report only when UserStatus reports a connection; offline, nothing is sent and
     * nothing is retried. The response body is logged and a failed call is ignored.
     */
    private void updateCountReport(final int key, final int type, final int flag, String feed) {
        Log.e("Update", "loadFirstPage: ");
        if (UserStatus.isNetworkConnected(context)) {
            callUpdateReport(key, type, flag, feed).enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String data = "";
                    try {
                        // string() reads and consumes the whole body; a read error sets data to
                        // the text error instead.
                        data = response.body().string();
                    } catch (IOException e) {
                        data = "error";
                        e.printStackTrace();
                    }
                    Log.e("MaiData", data);
                    if (data.equals("error")) {

                    }


                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Appends one post and announces a single insertion at the new last index; for example, a list
     * of size 10 after adding gets a notice for position 9.
     */
    public void add(StatusReadNew r) {
        postResults.add(r);
        notifyItemInserted(postResults.size() - 1);
    }

    /**
     * Adds in order through add, so each item raises its own insertion notice.
     */
    public void addAll(List<? extends StatusReadNew> results) {
        for (StatusReadNew result : results) {
            add(result);
        }
    }

    /**
     * Appends an empty StatusReadNew as the footer; getItemViewType shows it as the LOADING row
     * when its type and fields meet none of the content tests. removeLoadingFooter later takes the
     * last item off, so it relies on the footer staying last.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new StatusReadNew());
    }

    /**
     * Asks for read and write external storage; the outcome goes to permissionlistener and the
     * action that needed the permission is not resumed.
     */
    public void checkPermission() {
        TedPermission.with(context).setPermissionListener(permissionlistener).setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]").setPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE).
                check();
    }

    /**
     * Empties the list one item at a time from the front, each removal going through remove and
     * sending its own removal notice.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    /**
     * Shows the interstitial only if one has finished loading; otherwise the call does nothing.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {

            interstitial.show();

        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public StatusReadNew getItem(int position) {
        return postResults.get(position);
    }

    @Override
    public int getItemCount() {
        // This tolerates a null list, which setStatuses can set. The other accessors do not check
        // for null.
        return postResults == null ? 0 : postResults.size();
    }

    /**
     * Tests the item's type code together with the field that card needs: type 1 or 2 needs a
     * non-null status, type 3 a non-null video, type 4 nothing. For example, type 2 with a null
     * status, or type 3 with a null video, falls through to LOADING and shows the progress row.
     */
    @Override
    public int getItemViewType(int position) {

        if (postResults.get(position).getType() == 1 && postResults.get(position).getStatus() != null) {
            return ITEM;
        } else if (postResults.get(position).getType() == 2 && postResults.get(position).getStatus() != null) {
            return ITEMIMAGE;
        } else if (postResults.get(position).getType() == 3 && postResults.get(position).getVideo() != null) {
            return ITEMVIDEO;
        } else if (postResults.get(position).getType() == 4) {
            return NATIVEAD;
        } else if (postResults.get(position).getStatus() != null && postResults.get(position).getStatus().isEmpty()) {

        }

        return LOADING;
    }

    /**
     * Returns the live list, not a copy; changes made through it are not announced to the
     * RecyclerView.
     */
    public List<StatusReadNew> getStatuses() {
        return postResults;
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * Fills a holder, possibly recycled, for position. Widgets that vary by post are reset on each
     * bind, because the holder may last have shown another post. Click handlers close over
     * position and the result object as they stood at bind time.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final StatusReadNew result = postResults.get(position);
        // A new color and pattern are drawn on every bind, so a text card's background changes
        // each time it is rebound, for instance after scrolling away and back.
        Random rand = new Random();
        int randomNum = rand.nextInt(15) + 0;
        int randompattren = rand.nextInt(11) + 0;

        try {


            // These lookups run for every row type, ads and loading rows included; a SQLException
            // here aborts the whole bind and leaves the holder showing its previous content.
            final String catname = dataBaseHelper.getCatName(result.getCat());
            final String catimage = dataBaseHelper.getCatImage(result.getCat());
            final String catshare = dataBaseHelper.getCatShareUrl(result.getCat());

            // The same type test onCreateViewHolder used for this position, so the holder casts
            // below match.
            switch (getItemViewType(position)) {
                case ITEM:
                    final TextFeed textFeed = (TextFeed) holder;

                    // The pattern bitmap is decoded from resources on each bind and tiled in both
                    // directions to fill the pattern layout.
                    BitmapDrawable bitmap = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), pattrens[randompattren]));

                    bitmap.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    textFeed.patterns.setBackgroundDrawable(bitmap);
                    textFeed.colors.setBackgroundColor(ContextCompat.getColor(context, mThumbIds[randomNum]));
                    textFeed.status.setTypeface(FontUtil.getDefaultFont(context));

                    textFeed.status.setText(result.getStatus());
                    // Like and share counts and the follow button are hidden; the handlers below
                    // still update the count texts.
                    textFeed.postLike.setVisibility(View.GONE);
                    textFeed.postShare.setVisibility(View.GONE);
                    textFeed.follow.setVisibility(View.GONE);
                    // The report icon is tinted with the timestamp color.
                    Drawable newIcon = textFeed.report.getDrawable();
                    DrawableCompat.setTint(newIcon, ContextCompat.getColor(context, R.color.timestamp));
                    final String data = result.getStatus();
                    // Reset to the unliked icon first, then switched to the liked one when
                    // NewLikeManager has this post, so a recycled holder never keeps another
                    // post's state.
                    textFeed.favAnimView.setImageResource(R.drawable.favnewwhite);
                    if (NewLikeManager.getLike(context, result.getId())) {
                        textFeed.favAnimView.setImageResource(R.drawable.favorite_final);
                    }
                    // In the text card this control copies the status text together with the
                    // category share URL.
                    textFeed.likeViewll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            ShareUtil.copyText(result.getStatus(), context, catshare);

                        }
                    });
                    textFeed.postShareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The share count rises locally, in the list item and on screen; no
                            // count request is sent. The item is fetched by the captured position.
                            int sharecount = getStatuses().get(position).getSharecount();
                            sharecount = sharecount + 1;
                            getStatuses().get(position).setSharecount(sharecount);
                            textFeed.postShare.setText(sharecount + " " + context.getResources().getString(R.string.sharestring));
                            // Sets DashBoard's static adshow flag before leaving the screen to
                            // share.
                            DashBoard.adshow = true;
                            ShareUtil.shareText(result.getStatus(), context, catshare);
                        }
                    });
                    textFeed.postShareWhatsButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int sharecount = getStatuses().get(position).getSharecount();
                            sharecount = sharecount + 1;
                            getStatuses().get(position).setSharecount(sharecount);
                            textFeed.postShare.setText(sharecount + " " + context.getResources().getString(R.string.sharestring));

                            DashBoard.adshow = true;

                            ShareUtil.shareTextWhatsapp(result.getStatus(), context, catshare);
                        }
                    });
                    // Like state comes from NewLikeManager, not from the item's fav field.
                    // Unliking decrements the count, clears the saved row of kind 2, clears the
                    // like and, when where is 1, removes the row; liking does the reverse and
                    // saves with addSavedOwn(result, 2, 2). Example: a liked post with count 7
                    // becomes 6 and unliked.
                    textFeed.postFavButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (NewLikeManager.getLike(context, result.getId())) {
                                int likecount = getStatuses().get(position).getLikecount();
                                likecount = likecount - 1;
                                getStatuses().get(position).setLikecount(likecount);

                                textFeed.postLike.setText("" + likecount + " " + context.getResources().getString(R.string.likestring));
                                textFeed.favAnimView.setImageResource(R.drawable.favnewwhite);
                                getStatuses().get(position).setFav(0);
                                NewLikeManager.setLike(result.getId(), false, context);
                                if (dataBaseHelper.clearSaved(result.getId(),2)) {
                                    Log.e("Delete", "Success");
                                }
                                // Removes by the bind-time position; removeItem then refreshes all
                                // rows so later handlers get current positions.
                                if(where==1)
                                removeItem(position);
                            } else {
                                int likecount = getStatuses().get(position).getLikecount();
                                likecount = likecount + 1;
                                getStatuses().get(position).setLikecount(likecount);

                                textFeed.postLike.setText("" + likecount + " " + context.getResources().getString(R.string.likestring));
                                textFeed.favAnimView.setImageResource(R.drawable.favorite_final);
                                getStatuses().get(position).setFav(1);
                                if (dataBaseHelper.addSavedOwn(result,2,2)) {
                                    Log.e("Saved", "Success");
                                }
                                NewLikeManager.setLike(result.getId(), true, context);

                            }
                        }
                    });
                    // The line count is only known after layout, so the check is posted to run
                    // after the TextView is measured. A recycled view clamped to 5 lines by an
                    // earlier bind is unclamped first, and its expand control hidden.
                    textFeed.status.setMinLines(0);
                    textFeed.status.setMaxLines(Integer.MAX_VALUE);
                    textFeed.expand.setVisibility(View.GONE);
                    textFeed.status.post(new Runnable() {
                        @Override
                        public void run() {

                            // For example, a status that lays out in 8 lines is cut to 5 with the
                            // expand control shown, while one of exactly 5 lines stays full.
                            if (textFeed.status.getLineCount() > 5) {
                                textFeed.status.setLines(5);
                                textFeed.expand.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    // Opens CustomStatus with the status text and share URL.
                    textFeed.postShareCustom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent(context, CustomStatus.class);
                            intent.putExtra("status", result.getStatus());
                            intent.putExtra("shareurl", catshare);
                            DashBoard.adshow = true;
                            context.startActivity(intent);
                        }
                    });
                    // Opens the author's profile by uid, even though this label shows the category
                    // name.
                    textFeed.userName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, UserProfile.class);
                            intent.putExtra("uid", result.getUid());
                            DashBoard.adshow = true;
                            context.startActivity(intent);
                        }
                    });
                    // Passes the post id and bind-time position to the report dialog.
                    textFeed.report.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            reportNew(result.getId(), false, position);
                        }
                    });

                    // Opens DetailTextNew with the item serialized by Gson at click time, read
                    // through the captured position, and from set to 10.
                    textFeed.status.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, DetailTextNew.class);
                            String json = new Gson().toJson(postResults.get(position));
                            intent.putExtra("from", 10);
                            intent.putExtra("myjson", json);
                            DashBoard.adshow = true;
                            context.startActivity(intent);
                        }
                    });
                    // Post time and type labels are hidden; the status line shows the relative
                    // time from TimeAgo instead.
                    textFeed.postTime.setVisibility(View.GONE);
                    textFeed.postType.setVisibility(View.GONE);
                    textFeed.userStatus.setText("" + TimeAgo.getTimeAgo(result.getTime()));
                    textFeed.userName.setText(catname);
                    RequestOptions options = new RequestOptions().placeholder(R.drawable.placeholder);
                    // The category image is circle-cropped, falls back to the placeholder on error
                    // and loads at high priority.
                    RequestOptions catImageOptions = RequestOptions.circleCropTransform().error(R.drawable.placeholder).priority(Priority.HIGH);

                    new GlideImageLoader(textFeed.profileView).loadSimple(catimage, catImageOptions);
                    // Same detail screen as tapping the status text.
                    textFeed.mainClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, DetailTextNew.class);
                            String json = new Gson().toJson(postResults.get(position));
                            intent.putExtra("from", 10);
                            intent.putExtra("myjson", json);
                            DashBoard.adshow = true;
                            context.startActivity(intent);
                        }
                    });

                    break;
                case ITEMIMAGE:
                    final ImageFeed imageFeed = (ImageFeed) holder;
                    // The placeholder is set synchronously so a recycled holder does not show the
                    // previous post's image while the new one loads.
                    imageFeed.mainImage.setImageDrawable(context.getResources().getDrawable(R.drawable.placeholder));
                    imageFeed.animationView.setImageResource(R.drawable.whitesave);
                    imageFeed.postLike.setVisibility(View.GONE);
                    imageFeed.postShare.setVisibility(View.GONE);
                    imageFeed.follow.setVisibility(View.GONE);
                    imageFeed.favAnimView.setImageResource(R.drawable.favnewwhite);
                    if (NewLikeManager.getLike(context, result.getId())) {
                        imageFeed.favAnimView.setImageResource(R.drawable.favorite_final);
                    }

                    // In the image card this control saves the picture. The share count is raised
                    // before the permission check, so it rises even when permission is missing and
                    // only a permission request is made.
                    imageFeed.likeViewll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            int sharecount = getStatuses().get(position).getSharecount();
                            sharecount = sharecount + 1;
                            getStatuses().get(position).setSharecount(sharecount);
                            imageFeed.postShare.setText(sharecount + " " + context.getResources().getString(R.string.sharestring));

                            if (!UserStatus.isStoragePermissionGranted(context)) {
                                checkPermission();

                            } else {

                                // Captures what the ImageView currently draws, which is the
                                // placeholder if the image has not loaded yet.
                                Bitmap bitmap = ImageUtil.getBitmapFromView(imageFeed.mainImage);
                                DashBoard.adshow = true;
                                ShareUtil.saveImage(bitmap, context);

                                // Shows the interstitial after saving, if one is loaded.
                                displayInterstitial();
                            }

                        }
                    });
                    // Same toggle as the text card, but liking saves with addSavedOwn(result, 2,
                    // 1).
                    imageFeed.postFavButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (NewLikeManager.getLike(context, result.getId())) {
                                int likecount = getStatuses().get(position).getLikecount();
                                likecount = likecount - 1;
                                getStatuses().get(position).setLikecount(likecount);

                                imageFeed.postLike.setText("" + likecount + " " + context.getResources().getString(R.string.likestring));
                                imageFeed.favAnimView.setImageResource(R.drawable.favnewwhite);
                                getStatuses().get(position).setFav(0);
                                if (dataBaseHelper.clearSaved(result.getId(),2)) {
                                    Log.e("Delete", "Success");
                                }
                                NewLikeManager.setLike(result.getId(), false, context);
                                if(where==1)
                                    removeItem(position);

                            } else {
                                int likecount = getStatuses().get(position).getLikecount();
                                likecount = likecount + 1;
                                getStatuses().get(position).setLikecount(likecount);

                                imageFeed.postLike.setText("" + likecount + " " + context.getResources().getString(R.string.likestring));
                                imageFeed.favAnimView.setImageResource(R.drawable.favorite_final);
                                getStatuses().get(position).setFav(1);
                                if (dataBaseHelper.addSavedOwn(result,2,1)) {
                                    Log.e("Saved", "Success");
                                }
                                NewLikeManager.setLike(result.getId(), true, context);

                            }
                        }
                    });
                    // Once storage permission is held, shares the captured bitmap with the share
                    // URL through ShareUtil.shareImageWhatsapp.
                    imageFeed.postShareWhatsButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int sharecount = getStatuses().get(position).getSharecount();
                            sharecount = sharecount + 1;
                            getStatuses().get(position).setSharecount(sharecount);
                            imageFeed.postShare.setText(sharecount + " " + context.getResources().getString(R.string.sharestring));

                            DashBoard.adshow = true;

                            if (!UserStatus.isStoragePermissionGranted(context)) {
                                checkPermission();

                            } else {


                                Bitmap bitmap = ImageUtil.getBitmapFromView(imageFeed.mainImage);
                                ShareUtil.shareImageWhatsapp(bitmap, context, catshare);
                            }

                        }
                    });

                    // Needs storage permission; with it, a non-empty firm name from BuisnessUtil
                    // opens FrameActivity, and otherwise the frame dialog leads to PersonalInfo.
                    imageFeed.frameViewll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!UserStatus.isStoragePermissionGranted(context)) {
                                checkPermission();

                            } else {

                                if(!BuisnessUtil.getFirmName(context).equals("")){
                                    Intent intent = new Intent(context, FrameActivity.class);
                                    // For image posts the status field holds the image URL, the
                                    // same value loaded into mainImage below.
                                    intent.putExtra("image", result.getStatus());
                                    intent.putExtra("shareurl", catshare);
                                    context.startActivity(intent);
                                }
                                else {

                                    showFrameDialog();
                                }
                            }

                        }
                    });
                    // Generic image share, with the same count increment and permission check as
                    // the button above.
                    imageFeed.postShareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int sharecount = getStatuses().get(position).getSharecount();
                            sharecount = sharecount + 1;
                            getStatuses().get(position).setSharecount(sharecount);
                            imageFeed.postShare.setText(sharecount + " " + context.getResources().getString(R.string.sharestring));
                            DashBoard.adshow = true;
                            if (!UserStatus.isStoragePermissionGranted(context)) {
                                checkPermission();

                            } else {


                                Bitmap bitmap = ImageUtil.getBitmapFromView(imageFeed.mainImage);
                                ShareUtil.shareImage(bitmap, context, catshare);

                            }
                        }
                    });


                    imageFeed.report.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            reportNew(result.getId(), false, position);
                        }
                    });
                    // Opens DetailImageNewTemp with the item's JSON and from set to 10.
                    imageFeed.mainImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, DetailImageNewTemp.class);
                            String json = new Gson().toJson(postResults.get(position));
                            intent.putExtra("from", 10);
                            intent.putExtra("myjson", json);
                            DashBoard.adshow = true;
                            context.startActivity(intent);
                        }
                    });
                    // In the image card the category label opens that category's post list, while
                    // in the text card it opens a user profile.
                    imageFeed.userName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, CatPostNew.class);
                            intent.putExtra("cat", result.getCat());
                            DashBoard.adshow = true;
                            context.startActivity(intent);
                        }
                    });
                    imageFeed.postTime.setVisibility(View.GONE);
                    imageFeed.postType.setVisibility(View.GONE);
                    imageFeed.userStatus.setText("" + TimeAgo.getTimeAgo(result.getTime()));
                    imageFeed.userName.setText(catname);
                    RequestOptions profileOptions = RequestOptions.circleCropTransform().placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder).priority(Priority.HIGH);

                    // The profile image and main image loaders are both given the same mProgress
                    // bar.
                    new GlideImageLoader(imageFeed.profileView, imageFeed.mProgress).loadSimpleProgress(catimage, profileOptions);
                    RequestOptions imageOptions = new RequestOptions().
                            placeholder(R.drawable.placeholder).error(R.drawable.placeholder).priority(Priority.HIGH);

                    GlideImageLoader progressImageLoader = new GlideImageLoader(imageFeed.mainImage, imageFeed.mProgress);
                    // The main image URL is the post's status field.
                    progressImageLoader.loadSimpleProgress(result.getStatus(), imageOptions);
                    break;
                // Video and loading rows bind nothing from the item and show their layouts as
                // inflated.
                case ITEMVIDEO:
                    break;
                case LOADING:
                    break;
                case NATIVEAD:
                    // A new native ad request is made on every bind of this row.
                    AdHolder adHolder = (AdHolder) holder;
                    populateNativeAdView(adHolder.getAdView(), adHolder.adcard);
                    break;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }



    }


    /**
     * Inflates the layout for viewType with attachToRoot false, because RecyclerView attaches the
     * view itself. getItemViewType returns only these five codes, so each of them yields a holder
     * here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                View viewItem = inflater.inflate(R.layout.feed_post_text, parent, false);
                holder = new TextFeed(viewItem);
                break;
            case LOADING:
                View loadingItem = inflater.inflate(R.layout.item_progress, parent, false);
                holder = new LoadingVH(loadingItem);
                break;
            case ITEMIMAGE:
                View imageItem = inflater.inflate(R.layout.feed_post_image, parent, false);
                holder = new ImageFeed(imageItem);
                break;
            case ITEMVIDEO:
                View videoItem = inflater.inflate(R.layout.feed_video, parent, false);
                holder = new VideoFeed(videoItem);
                break;

            case NATIVEAD:
                View adView = inflater.inflate(R.layout.ad_unified, parent, false);
                holder = new AdHolder(adView);
                break;

        }

        return holder;

    }

    /**
     * Builds the listener used by checkPermission; it must run before checkPermission, which the
     * constructor ensures.
     */
    public void permissionInit() {
        permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                Toast.makeText(context, "Permission Granted.. Perform task again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(context, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Finds the item by equality and removes its first match; an item not in the list is ignored.
     */
    public void remove(StatusReadNew r) {
        int position = postResults.indexOf(r);
        if (position > -1) {
            postResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Removes the row at postion, which must be in range. The full notifyDataSetChanged after the
     * removal notice rebinds every visible row so their handlers capture shifted positions; for
     * example, after removing 3, the row that was 4 is rebound as 3.
     */
    public void removeItem(int postion) {
        postResults.remove(postion);
        notifyItemRemoved(postion);
        notifyDataSetChanged();

    }

    /**
     * Removes the last item, taken to be the footer from addLoadingFooter. The list must not be
     * empty, since getItem(-1) throws; the footer passes the null test because it is a real, if
     * empty, object.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = postResults.size() - 1;
        StatusReadNew result = getItem(position);

        if (result != null) {
            postResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Same removal as removeItem, called after a report is sent.
     */
    public void removeReportedItem(int postion) {
        postResults.remove(postion);
        notifyItemRemoved(postion);
        notifyDataSetChanged();

    }

    /**
     * Replaces the list reference without notifying; the caller must notify. A null list gives a
     * count of 0, but add, getItem and the bind path would throw on it.
     */
    public void setStatuses(List<StatusReadNew> articles) {
        this.postResults = articles;
    }

    /**
     * Records the end flag in retryPageLoad and asks the last row, normally the footer, to rebind;
     * errorMsg is kept when the new one is null.
     */
    public void showEnd(boolean end, String errorMsg) {
        this.retryPageLoad = end;
        notifyItemChanged(postResults.size() - 1);

        if (errorMsg != null) this.errorMsg = errorMsg;
    }

    /**
     * Tells the user frame details are missing and offers to open PersonalInfo; the Context must
     * be an Activity for the transition call.
     */
    public void showFrameDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_frame_warning);
        final TextView frame_button = (TextView) dialog.findViewById(R.id.frame_button);
        AppCompatImageView close = (AppCompatImageView) dialog.findViewById(R.id.imgclose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        frame_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog is dismissed first, then PersonalInfo starts with a bottom-in
                // transition.
                dialog.dismiss();
                context.startActivity(new Intent(context, PersonalInfo.class));
                ((Activity) context).overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);

            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }

    /**
     * Stores whether the retry state should show and rebinds the last row; a null errorMsg keeps
     * the previous message.
     */
    public void showRetry(boolean show, String errorMsg) {
        retryPageLoad = show;
        notifyItemChanged(postResults.size() - 1);
        if (errorMsg != null) this.errorMsg = errorMsg;
    }

    /**
     * Holder for the loading footer row. Tapping the retry button or the error area clears the
     * retry state through showRetry and then calls retryPageLoad.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private SimpleArcLoader mProgressBar;
        private ImageButton mRetryBtn;
        private TextView mErrorTxt;
        private LinearLayout mErrorLayout;

        public LoadingVH(View itemView) {
            super(itemView);

            mProgressBar = (SimpleArcLoader) itemView.findViewById(R.id.loadmore_progress);
            mRetryBtn = (ImageButton) itemView.findViewById(R.id.loadmore_retry);
            mErrorTxt = (TextView) itemView.findViewById(R.id.loadmore_errortxt);
            mErrorLayout = (LinearLayout) itemView.findViewById(R.id.loadmore_errorlayout);

            mRetryBtn.setOnClickListener(this);
            mErrorLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Both ids fall into one case, so either view triggers the retry.
            switch (v.getId()) {
                case R.id.loadmore_errorlayout:
                case R.id.loadmore_retry:
                    showRetry(false, null);
                    retryPageLoad();

                    break;
            }
        }

        void retryPageLoad() {

        }
    }

    /**
     * Registers each asset view with the UnifiedNativeAdView once per inflated row, so
     * populateNativeAdView can cast and fill them and setNativeAd can fill the MediaView.
     */
    public class AdHolder extends RecyclerView.ViewHolder {
        private UnifiedNativeAdView adView;
        private CardView adcard;

        AdHolder(View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.ad_view);
            adcard = itemView.findViewById(R.id.adcard);

            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

            // Register the view used for each individual asset.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        }

        public UnifiedNativeAdView getAdView() {
            return adView;
        }

    }

    /**
     * Looks up the image card's views once per inflated row; onBindViewHolder reads these fields
     * on every bind.
     */
    protected class ImageFeed extends RecyclerView.ViewHolder {
        private boolean maindownloading = false;
        private TextView userName;
        private TextView userStatus;
        private TextView postLike;
        private TextView postShare;
        private CircleImageView profileView;
        private ImageView mainImage;
        private TextView postTime;
        private TextView postType;
        ImageView follow;
        private CircularProgressBar mProgress;
        private ImageView animationView;
        private ImageView shareAnimView;
        private ImageView favAnimView;
        private ImageView whatsAnimView;
        private ImageView frameAnimView;
        LinearLayout postShareButton;
        LinearLayout postShareWhatsButton;
        LinearLayout likeViewll;
        LinearLayout postFavButton;
        LinearLayout frameViewll;
        private ImageView report;
        FrameLayout relative_layout_progress_fragement_video;
        TextView text_view_progress_fragement_video;
        ProgressBar progress_bar_fragement_video;


        public ImageFeed(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            userStatus = (TextView) itemView.findViewById(R.id.user_status);
            postLike = (TextView) itemView.findViewById(R.id.post_like);
            postShare = (TextView) itemView.findViewById(R.id.post_share);
            profileView = (CircleImageView) itemView.findViewById(R.id.user_image);
            mainImage = (ImageView) itemView.findViewById(R.id.image);
            postTime = (TextView) itemView.findViewById(R.id.post_time);
            postType = (TextView) itemView.findViewById(R.id.post_type);
            follow = (ImageView) itemView.findViewById(R.id.follow_btn);
            mProgress = (CircularProgressBar) itemView.findViewById(R.id.progressBar);
            animationView = (ImageView) itemView.findViewById(R.id.likeView);
            shareAnimView = (ImageView) itemView.findViewById(R.id.shareView);
            favAnimView = (ImageView) itemView.findViewById(R.id.favView);
            whatsAnimView = (ImageView) itemView.findViewById(R.id.shareWhatsView);
            frameAnimView = (ImageView) itemView.findViewById(R.id.frameView);
            postShareButton = (LinearLayout) itemView.findViewById(R.id.postShareButton);
            postShareWhatsButton = (LinearLayout) itemView.findViewById(R.id.postShareWhatsButton);
            likeViewll = (LinearLayout) itemView.findViewById(R.id.likeViewll);
            postFavButton = (LinearLayout) itemView.findViewById(R.id.postFavButton);
            frameViewll = (LinearLayout) itemView.findViewById(R.id.frameViewll);
            report = (ImageView) itemView.findViewById(R.id.card_option_button);
            relative_layout_progress_fragement_video = (FrameLayout) itemView.findViewById(R.id.relative_layout_progress_fragement_video);
            text_view_progress_fragement_video = (TextView) itemView.findViewById(R.id.text_view_progress_fragement_video);
            progress_bar_fragement_video = (ProgressBar) itemView.findViewById(R.id.progress_bar_fragement_video);

        }
    }

    /**
     * Views of the text card, found once per inflated row from feed_post_text.
     */
    protected class TextFeed extends RecyclerView.ViewHolder {
        private TextView userName;
        private TextView userStatus;
        private TextView status;
        private TextView postLike;
        private TextView postShare;
        private TextView postTime;
        private TextView postType;
        ImageView follow;
        private CircleImageView profileView;
        private LinearLayout patterns;
        private FrameLayout colors, mainClick;
        private RelativeLayout expand;
        private ProgressBar mProgress;
        private ImageView animationView;
        private ImageView shareAnimView;
        private ImageView whatsAnimView;
        private ImageView favAnimView;
        private ImageView custom;
        LinearLayout postShareButton;
        LinearLayout postShareWhatsButton;
        LinearLayout likeViewll;
        LinearLayout postFavButton;
        LinearLayout postShareCustom;
        private ImageView report;

        public TextFeed(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            userStatus = (TextView) itemView.findViewById(R.id.user_status);
            status = (TextView) itemView.findViewById(R.id.full_text);
            postLike = (TextView) itemView.findViewById(R.id.post_like);
            postShare = (TextView) itemView.findViewById(R.id.post_share);
            postTime = (TextView) itemView.findViewById(R.id.post_time);
            postType = (TextView) itemView.findViewById(R.id.post_type);
            follow = (ImageView) itemView.findViewById(R.id.follow_btn);
            profileView = (CircleImageView) itemView.findViewById(R.id.user_image);
            patterns = (LinearLayout) itemView.findViewById(R.id.pattern);
            colors = (FrameLayout) itemView.findViewById(R.id.colors);
            mainClick = (FrameLayout) itemView.findViewById(R.id.mainClick);
            expand = (RelativeLayout) itemView.findViewById(R.id.expandPost);
            animationView = (ImageView) itemView.findViewById(R.id.likeView);
            shareAnimView = (ImageView) itemView.findViewById(R.id.shareView);
            whatsAnimView = (ImageView) itemView.findViewById(R.id.shareWhatsView);
            favAnimView = (ImageView) itemView.findViewById(R.id.favView);
            custom = (ImageView) itemView.findViewById(R.id.customView);
            postShareButton = (LinearLayout) itemView.findViewById(R.id.postShareButton);
            postShareWhatsButton = (LinearLayout) itemView.findViewById(R.id.postShareWhatsButton);
            likeViewll = (LinearLayout) itemView.findViewById(R.id.likeViewll);
            postFavButton = (LinearLayout) itemView.findViewById(R.id.postFavButton);
            postShareCustom = (LinearLayout) itemView.findViewById(R.id.postShareCustom);
            report = (ImageView) itemView.findViewById(R.id.card_option_button);
        }

    }

    /**
     * Holder created for ITEMVIDEO rows; its views are found in feed_video but onBindViewHolder
     * sets none of them.
     */
    protected class VideoFeed extends RecyclerView.ViewHolder {
        private boolean maindownloading;
        private TextView userName;
        private TextView userStatus;
        private TextView postLike;
        private TextView postShare;
        private TextView postTime;
        private TextView postType;
        ImageView follow;
        private CircleImageView profileView;
        private ImageView mainImage;
        private CircularProgressBar mProgress;
        private ImageView animationView;
        private ImageView shareAnimView;
        private ImageView favAnimView;
        private ImageView whatsAnimView;
        private ImageView report;
        private ImageView play;
        private FrameLayout relative_layout_progress_fragement_video;
        private TextView text_view_progress_fragement_video;
        private ProgressBar progress_bar_fragement_video;
        private TextView postSeen;
        public VideoFeed(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            userStatus = (TextView) itemView.findViewById(R.id.user_status);
            postLike = (TextView) itemView.findViewById(R.id.post_like);
            postShare = (TextView) itemView.findViewById(R.id.post_share);
            postTime = (TextView) itemView.findViewById(R.id.post_time);
            postType = (TextView) itemView.findViewById(R.id.post_type);
            follow = (ImageView) itemView.findViewById(R.id.follow_btn);
            profileView = (CircleImageView) itemView.findViewById(R.id.user_image);
            mainImage = (ImageView) itemView.findViewById(R.id.image);
            play = (ImageView) itemView.findViewById(R.id.play);
            mProgress = (CircularProgressBar) itemView.findViewById(R.id.progressBar);
            animationView = (ImageView) itemView.findViewById(R.id.likeView);
            shareAnimView = (ImageView) itemView.findViewById(R.id.shareView);
            favAnimView = (ImageView) itemView.findViewById(R.id.favView);
            report = (ImageView) itemView.findViewById(R.id.card_option_button);
            whatsAnimView = (ImageView) itemView.findViewById(R.id.shareWhatsView);
            relative_layout_progress_fragement_video = (FrameLayout) itemView.findViewById(R.id.relative_layout_progress_fragement_video);
            text_view_progress_fragement_video = (TextView) itemView.findViewById(R.id.text_view_progress_fragement_video);
            progress_bar_fragement_video = (ProgressBar) itemView.findViewById(R.id.progress_bar_fragement_video);
        }
    }
}
