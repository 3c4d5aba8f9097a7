/*
 * Feeds a RecyclerView with FactsPojo posts and picks one of five card layouts for each item from
 * its type and whether it has an image: article or video cards, magazine cards, image cards,
 * banner-ad cards and a loading footer. Items are appended through add and addAll and removed one
 * at a time with change notifications, and a footer item is appended and later removed around page
 * loads. Binding looks up the post's category name, image and share URL in DataBaseHelper, loads a
 * blurred background and a sharp foreground image, and wires clicks that open other activities or
 * capture the card as a bitmap for ShareUtil after a one-second delay. Server calls for counts,
 * reports and follows go through MovieServiceFact, are enqueued only when UserStatus reports a
 * network connection, and change no adapter state. Several actions cast the context to Activity,
 * so the adapter needs an Activity context.
 */
package com.callavio.telugustatus.fact;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.leo.simplearcloader.SimpleArcLoader;
import com.callavio.telugustatus.DataBaseHelper;
import com.callavio.telugustatus.MyApplication;
import com.callavio.telugustatus.NewLogin;
import com.callavio.telugustatus.R;
import com.callavio.telugustatus.api.MovieServiceFact;
import com.callavio.telugustatus.api.RetrofitManager;
import com.callavio.telugustatus.customframe.PersonalInfo;
import com.callavio.telugustatus.ui.CircleImageView;
import com.callavio.telugustatus.ui.GlideImageLoader;
import com.callavio.telugustatus.ui.transformations.BlurTransformation;
import com.callavio.telugustatus.ui.transformations.RoundedCornersTransformation;
import com.callavio.telugustatus.utils.FontUtil;
import com.callavio.telugustatus.utils.PaginationAdapterCallback;
import com.callavio.telugustatus.utils.ShareUtil;
import com.callavio.telugustatus.utils.TimeAgo;
import com.callavio.telugustatus.utils.UserStatus;
import com.callavio.telugustatus.utils.ViewImage;
import com.callavio.telugustatus.web.WebActivity;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import es.dmoral.toasty.Toasty;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FactAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String BASE_URL_IMG = "https://image.tmdb.org/t/p/w150";
    private static final String HIKE_ID = "com.bsb.hike";
    private static final String WHATSAPP_ID = "com.whatsapp";
    private static final String FACEBOOK_ID = "com.facebook.katana";
    private static final String MESSENGER_ID = "com.facebook.orca";
    private static final String SHARE_ID = "com.android.all";
    private static final String DOWNLOAD_ID = "com.android.download";
    private static final String SNAPSHAT_ID = "in.mohalla.sharechat";
    private static final String INSTAGRAM_ID = "com.instagram.android";
    private static final String TWITTER_ID = "com.twitter.android";
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder. No view type has the value 2, because posts of type 2 (videos) are mapped
     * to ITEMMAIN.
     */
    private static final int LOADING = 0;
    private static final int ITEMMAIN = 1;
    private static final int ITEMMAGZINE = 3;
    private static final int ITEMIMAGE = 4;
    private static final int NATIVEAD = 5;
    boolean all;
    PermissionListener permissionlistener;
    HttpProxyCacheServer proxy;
    /**
     * Backing list for every position the adapter reports. setFacts replaces the reference, and
     * getFacts returns this same live list, not a copy.
     */
    private List<FactsPojo> postResults;
    private Context context;
    private MovieServiceFact movieService;
    private RetrofitManager retrofitManager;
    private MovieServiceFact cachedmovieservice;
    private String errorMsg;
    private AdRequest adRequest;
    private PaginationAdapterCallback mCallback;
    /**
     * Fifteen color resources. The random index drawn in onBindViewHolder depends on this count.
     */
    private Integer[] colorIds = {
            R.color.fbutton_color_turquoise, R.color.fbutton_color_pomegranate,
            R.color.fbutton_color_green_sea, R.color.fbutton_color_alizarin,
            R.color.fbutton_color_emerald, R.color.fbutton_color_pumpkin,
            R.color.fbutton_color_nephritis, R.color.fbutton_color_carrot,
            R.color.fbutton_color_peter_river, R.color.fbutton_color_sun_flower,
            R.color.fbutton_color_belize_hole, R.color.fbutton_color_orange,
            R.color.fbutton_color_amethyst, R.color.fbutton_color_wisteria,
            R.color.fbutton_color_wet_asphalt
    };
    /**
     * Eleven drawable resources. onBindViewHolder draws random.nextInt(11), so any value from 0 to
     * 10 is a valid index here.
     */
    private Integer[] pattrens = {
            R.drawable.balloons, R.drawable.box, R.drawable.brush, R.drawable.brush2,
            R.drawable.cross, R.drawable.dust, R.drawable.heartfilter, R.drawable.joke,
            R.drawable.masti, R.drawable.phool, R.drawable.pyaar
    };
    /**
     * Set by addLoadingFooter and cleared by clear and removeLoadingFooter. It records whether the
     * footer item has been appended.
     */
    private boolean isLoadingAdded = false;
    /**
     * Written by showRetry and showEnd before they refresh the last position. It is a field, so it
     * does not clash with LoadingVH's method of the same name.
     */
    private boolean retryPageLoad = false;
    int which = 2;
    File sharefile = null;
    int where = 0;
    /**
     * Shared by reportNew's radio listener, which writes it, and its send button, which reads it.
     * The adapter holds a single value, so it reflects whichever report dialog changed it last.
     */
    int report_type = 1;
    /**
     * Uid of the signed-in user, read once when the adapter is built.
     */
    String mainuid = "";
    DataBaseHelper dataBaseHelper;

    /**
     * Builds the database helper and the permission listener before anything can be bound. When
     * the context is null, the uid is read through the application instance instead.
     */
    public FactAdpter(Context context, boolean all, MovieServiceFact movieService, int where) {
        this.context = context;
        this.all = all;
        this.where = where;
        postResults = new ArrayList<>();
        this.movieService = movieService;
        dataBaseHelper = new DataBaseHelper(context);
        permissionInit();
        if (context != null){
            mainuid =  UserStatus.getUid(context);
        }
        else {
           mainuid = UserStatus.getUid(MyApplication.getInstance());
        }
        // One request built here is reused by every ad card each time it is bound.
        adRequest = new AdRequest.Builder().build();
    }
    /**
     * Each of these wrappers returns an unexecuted Retrofit Call. The update methods below enqueue
     * it, so nothing is sent until then.
     */
    private Call<String> callFollow(String followerid, String followingid, int status) {
        return movieService.updateFollow(followerid, followingid, status);
    }
    private Call<String> callUpdateCount(int id, int type, int count) {
        return movieService.updateCount(id, type, count);
    }
    private Call<ResponseBody> callUpdateReport(int id, int type, int flag, String feedback) {
        return movieService.updateReport(id, type, flag, feedback);
    }
    private Call<String> changeLike(int Id, int value) {
        return movieService.changeLikeServer(Id, value);
    }
    private Call<String> changeShare(int Id) {
        return movieService.changeShareServer(Id);
    }
    // extracts the YouTube video id from a link, "error" if none is found
    public static String extractYTId(String ytUrl) {
        String vId = "error";

        // The lookbehind requires "youtu.be/", "watch?v=", "/videos/" or "embed/" just before the
        // match, and the id then runs until the first '#', '&' or '?'. For example,
        // "youtu.be/abc123?t=5" yields "abc123", and "watch?v=XYZ&list=L" yields "XYZ". The '.' in
        // "youtu.be" is unescaped, so it matches any character.
        Pattern pattern = Pattern.compile(
                "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*");
        Matcher matcher = pattern.matcher(ytUrl);
        // Only the first match is used. When a link has a marker followed directly by a stop
        // character, the result is an empty string rather than "error".
        if (matcher.find()) {
            vId = matcher.group();
        }

        return vId;
    }
    /**
     * Requests one unified native ad using the ad unit id from the native_ad string resource, then
     * fills the asset views that AdHolder registered. Both views start with whatever visibility
     * the layout gives them and are shown only when an ad arrives.
     */
    private void populateNativeAdView(final UnifiedNativeAdView adView, final CardView adCard) {
        AdLoader.Builder builder = new AdLoader.Builder(context, context.getResources().getString(R.string.native_ad));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                adCard.setVisibility(View.VISIBLE);
                adView.setVisibility(View.VISIBLE);

                // Set ad assets.
                ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());

                ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());

                ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());

                // Each optional asset (icon, price, store, star rating, advertiser) is made
                // INVISIBLE when the ad lacks it. That keeps its space in the layout, so the card
                // does not reflow between ads.
                NativeAd.Image icon = unifiedNativeAd.getIcon();
                if (icon == null) {
                    adView.getIconView().setVisibility(View.INVISIBLE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }

                if (unifiedNativeAd.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
                }

                if (unifiedNativeAd.getStore() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
                }

                if (unifiedNativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView())
                            .setRating(unifiedNativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }

                if (unifiedNativeAd.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }

                // Binding the ad object last lets the view see the assets that were filled in
                // above.
                adView.setNativeAd(unifiedNativeAd);

            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load is only logged. No retry is started, and the card keeps its
                // current visibility.
                Log.e("DashBoard", "The previous native ad failed to load. Attempting to load another.");

            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Shows a bottom-aligned report dialog for the post with the given key. On send, the report is
     * posted to the server and the card at position is removed from the list right away, without
     * waiting for the response.
     */
    private void reportNew(final int key, boolean admin, final int position) {
        final Dialog rateDialog = new Dialog(context, R.style.Theme_Dialog);
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.setCancelable(true);
        // A transparent window background lets the dialog layout's own shape show without the
        // default frame.
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = rateDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        ((Activity) context).getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        wlp.gravity = Gravity.BOTTOM;
        // Clearing the dim flag leaves the feed behind the dialog at full brightness.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        // This later call overrides the setCancelable(true) above, so touching outside does not
        // dismiss the dialog. Only cancel, send and back close it.
        rateDialog.setCancelable(false);
        rateDialog.setContentView(R.layout.dialog_report);
        Button send = (Button) rateDialog.findViewById(R.id.buttun_send_report);
        Button cancel = (Button) rateDialog.findViewById(R.id.button_cancel);
        final RadioGroup report_group = (RadioGroup) rateDialog.findViewById(R.id.radioGroup);

        // Reset on each dialog so a reason picked in an earlier dialog does not carry over.
        report_type = 1;
        report_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The switch reads the group's checked id, not the callback argument. An id
                // outside rb1 to rb5 leaves report_type unchanged.
                switch (report_group.getCheckedRadioButtonId()) {

                    case R.id.rb1: {
                        report_type = 1;
                        break;

                    }
                    case R.id.rb2: {
                        report_type = 2;
                        break;
                    }
                    case R.id.rb3: {
                        report_type = 3;
                        break;
                    }
                    case R.id.rb4: {
                        report_type = 4;
                        break;
                    }
                    case R.id.rb5: {
                        report_type = 5;
                        break;
                    }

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

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 1 and the typed feedback go to the server with the selected reason. The
                // card is then removed locally using the position captured when the dialog was
                // opened.
                updateCountReport(key, report_type, 1, edit_text_feed_back.getText().toString());
                removeVideo(position);
                rateDialog.dismiss();
                Toasty.success(context, context.getString(R.string.reportsuccess), Toast.LENGTH_SHORT, true).show();
            }
        });
        // Returning true consumes every key event the dialog receives. Back is handled only by the
        // explicit dismiss.
        rateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    rateDialog.dismiss();
                }
                return true;
            }
        });
        rateDialog.show();
    }
    /**
     * Fire-and-forget count update. It does nothing when offline, and both callbacks ignore the
     * outcome.
     */
    private void updateCount(int id, int type, int count) {
        Log.e("Update", "loadFirstPage: ");
        if (UserStatus.isNetworkConnected(context)) {
            callUpdateCount(id, type, count).enqueue(new Callback<String>() {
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
     * The response body is read as a string. A missing body (an error status) or a read
     * IOException is turned into "error" and logged in place of the body.
     */
    private void updateCountReport(int id, int type, int flag, String message) {
        Log.e("Update", "loadFirstPage: ");
        // When there is no connection, the report is dropped silently with no queue or retry.
        if (UserStatus.isNetworkConnected(context)) {
            callUpdateReport(id, type, flag, message).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    String result;
                    try {
                        result = response.body() == null ? "error" : response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        result = "error";
                    }
                    Log.e("MaiData", result);
                    if (result.equals("error")) {

                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }
    /**
     * Sends a follow-status change between two user ids. The outcome is only logged, and it is
     * skipped when offline.
     */
    private void updateFollow(String id, String fid, int status) {
        Log.e("Update", "Follow  Following");
        if (UserStatus.isNetworkConnected(context)) {
            callFollow(id, fid, status).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    Log.e("Result", "Follow  Following" + response.body());
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.e("Error", "Follow  Following" + t.getMessage());
                }
            });
        }
    }
    /**
     * Appends and announces a single insertion at the new last index, so existing rows are not
     * rebound.
     */
    public void add(FactsPojo r) {
        postResults.add(r);
        notifyItemInserted(postResults.size() - 1);
    }
    /**
     * Fires one insertion notification per element, in list order.
     */
    public void addAll(List<FactsPojo> results) {
        for (FactsPojo result : results) {
            add(result);
        }
    }
    /**
     * Appends a blank FactsPojo as the footer. It renders as LOADING as long as its type and image
     * match none of the other branches in getItemViewType.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new FactsPojo());
    }
    /**
     * Asks for external storage read and write permission. The result goes to the listener built
     * in permissionInit, which the constructor has already run.
     */
    public void checkPermission() {
        TedPermission.Builder permissionBuilder = TedPermission.with(context);
        permissionBuilder.setPermissionListener(permissionlistener);
        permissionBuilder.setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]");
        permissionBuilder.setPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);

        permissionBuilder.check();
    }
    /**
     * Removes from index 0 until the list is empty, so each removal is a separate
     * notifyItemRemoved. The loop ends because indexOf on the first element returns 0 each time.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }
    public FactsPojo getItem(int position) {
        return postResults.get(position);
    }
    @Override
    public int getItemCount() {
        // Guards against setFacts having installed a null list.
        return postResults == null ? 0 : postResults.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Type 1 is an article and becomes ITEMMAIN even without an image. Type 2 is a video and
        // becomes ITEMMAIN only with an image link. Types 4 and 3 need an image to become
        // ITEMIMAGE and ITEMMAGZINE, and type 5 becomes NATIVEAD. Anything else falls to LOADING;
        // for example, a type 3 post with a null image is shown as the progress footer.
        if (postResults.get(position).getType() == 1 || (postResults.get(position).getType()==2 && postResults.get(position).getImage() != null)
                ) {
            return ITEMMAIN;
        }
        else if(postResults.get(position).getType() == 4 && postResults.get(position).getImage() != null ) {
            return ITEMIMAGE;
        }
        else if(postResults.get(position).getType() == 3 && postResults.get(position).getImage() != null) {
            return ITEMMAGZINE;
        }
        else if(postResults.get(position).getType() == 5  ) {
            return NATIVEAD;
        }
        else {
            return LOADING;
        }

    }
    /**
     * Returns the live backing list. Changing it directly bypasses the notifications that add and
     * remove send.
     */
    public List<FactsPojo> getFacts() {
        return postResults;
    }
    public boolean isEmpty() {
        return getItemCount() == 0;
    }
    /**
     * Warns with the application context, then opens the login screen. The transition call
     * requires the context to be an Activity.
     */
    public void login() {
        Toasty.warning(context.getApplicationContext(), context.getResources().getString(R.string.loginfollow), Toast.LENGTH_SHORT, true).show();
        context.startActivity(new Intent(context, NewLogin.class));
        ((Activity) context).overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
    }
    /**
     * Binds one card by view type. A new Random is created on every bind, so the drawn indices can
     * differ each time a row is rebound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FactsPojo result = postResults.get(position);
        final Random random = new Random();
        // The bound 15 matches the 15 entries in colorIds, so the result is always a valid index.
        // If an entry is added or removed, change this bound with it.
        final int randomcolor = random.nextInt(15);
        // The bound 11 equals the number of entries in pattrens.
        final int randompatren = random.nextInt(11);
        try {
            // Three database lookups run per bind, keyed by the post's category. A SQLException
            // skips the whole switch and is only printed, so a recycled holder keeps its previous
            // content.
            final String catName = dataBaseHelper.getCatName(result.getCat());
            final String catImg = dataBaseHelper.getCatImage(result.getCat());
            final String catshare = dataBaseHelper.getCatShareUrl(result.getCat());


            // getItemViewType is called again here. It maps the position the same way as when
            // onCreateViewHolder built this holder, so the casts below match.
            switch (getItemViewType(position)) {

                case ITEMMAIN: {
                    final MainCard mainCard = (MainCard) holder;
                    // Visibility is reset first because holders are recycled. Articles (type 1)
                    // show read-more and hide the video badge, while videos show the badge.
                    mainCard.readMore.setVisibility(View.GONE);
                    if (result.getType() == 1) {
                        mainCard.youtubecard.setVisibility(View.GONE);
                        mainCard.readMore.setVisibility(View.VISIBLE);
                    }
                    else {
                        mainCard.youtubecard.setVisibility(View.VISIBLE);
                        mainCard.readMore.setVisibility(View.GONE);
                    }
                    mainCard.title.setText(result.getTitle());
                    mainCard.info.setText(result.getInfo());
                    final String resultref,shareurl ;
                    // The source label falls back to the app name when the ref is empty or, after
                    // trimming, equals "NA" in any case. For example, " na " gives the app name,
                    // and "Daily" gives "Daily / <time ago>". getRef must not return null.
                    if (result.getRef().isEmpty()) {
                        resultref = context.getResources().getString(R.string.app_name);
                    } else {
                        if (result.getRef().trim().equalsIgnoreCase("NA")) {
                            resultref = context.getResources().getString(R.string.app_name);
                        } else {
                            resultref = result.getRef();
                        }
                    }
                     shareurl = resultref+" / " + TimeAgo.getTimeAgo(result.getTime());
                    mainCard.ref.setText(shareurl);
                    // Two layers are drawn: a blurred, rounded copy scaled to 1000x800 behind, and
                    // the sharp image in front. Both are disk-cached and share one progress bar.
                    RequestOptions sharpOptions = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH);
                    RequestOptions blurOptions = new RequestOptions()
                            .override(1000, 800)
                            .placeholder(R.drawable.placeholder)
                            .dontAnimate()
                            .transform(new MultiTransformation<>(new BlurTransformation(30, 5), new RoundedCornersTransformation(5, 0, RoundedCornersTransformation.CornerType.ALL)))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH);
                    String youtubeID = "";
                    // For videos, the image field holds the YouTube link, and the extracted id is
                    // placed into the thumbnail URL for both layers. If no id is found, the text
                    // "error" becomes part of that URL.
                    if (result.getType() == 2) {
                        youtubeID = extractYTId(result.getImage());
                        new GlideImageLoader(mainCard.image,
                                mainCard.mProgress)
                                .loadSimpleProgressBlur("https://img.youtube.com/vi/"+youtubeID+"/0.jpg", blurOptions);
                        new GlideImageLoader(mainCard.image1,
                                mainCard.mProgress)
                                .loadSimpleProgress("https://img.youtube.com/vi/"+youtubeID+"/0.jpg", sharpOptions);

                    }
                    else {
                        new GlideImageLoader(mainCard.image,
                                mainCard.mProgress)
                                .loadSimpleProgressBlur(result.getImage(), blurOptions);
                        new GlideImageLoader(mainCard.image1,
                                mainCard.mProgress)
                                .loadSimpleProgress(result.getImage(), sharpOptions);
                    }

                    // Share hides the share button, source label and read-more and shows the share
                    // strip. Then it waits one second, so the frame is redrawn in that state
                    // before it is captured, shares the capture with the category share URL, and
                    // puts the controls back.
                    mainCard.shareAnimView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mainCard.shareAnimView.setVisibility(View.GONE);
                            mainCard.ref.setVisibility(View.GONE);
                            mainCard.readMore.setVisibility(View.GONE);
                            mainCard.shareline.setVisibility(View.VISIBLE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // For the capture, the fullscreen button shows the white
                                    // launcher icon with its tint cleared. The restores below put
                                    // back the fullscreen icon and the white tint. If either step
                                    // is changed, change the other to match.
                                    mainCard.fullscreen.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_launcher_white));
                                    ImageViewCompat.setImageTintList(mainCard.fullscreen,null);
                                    // Set before each share or navigation away from the feed.
                                    // FactActivity reads this static flag on resume.
                                    FactActivity.adshow = true;
                                    // On Android O and later, the capture goes through the
                                    // asynchronous callback variant, and the share happens inside
                                    // the callback. Older versions take the screenshot
                                    // synchronously and share at once.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        ViewImage.Companion.getScreenShotFromView(mainCard.mainframe, (Activity) context, bitmap -> {
                                            ShareUtil.shareImageWithOverlay(bitmap, context, catshare);
                                            return null;
                                        });
                                    } else {
                                        ShareUtil.shareImageWithOverlay(ViewImage.Companion.getScreenShot(mainCard.mainframe), context, catshare);
                                    }

                                    // These restores run right after the capture call returns, not
                                    // inside the callback.
                                    mainCard.shareAnimView.setVisibility(View.VISIBLE);
                                    mainCard.fullscreen.setImageResource(R.drawable.fullscreen);
                                mainCard.fullscreen.setColorFilter(ContextCompat.getColor(context,R.color.white));
                                    mainCard.shareline.setVisibility(View.GONE);
                                    mainCard.ref.setVisibility(View.VISIBLE);
                                    // read-more is restored by type again, because the share
                                    // started by hiding it for every card.
                                    mainCard.readMore.setVisibility(result.getType() == 1 ? View.VISIBLE : View.GONE);

                                }
                            }, 1000);
                        }
                    });
                    // The anonymous click listeners can only capture effectively final locals, and
                    // youtubeID is reassigned above. For articles this copy stays "".
                    final String finalYoutubeID = youtubeID;
                    // Articles open the image preview with the image URL, title, category share
                    // URL and id. Videos open the full-screen player with the extracted id.
                    mainCard.fullscreen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (result.getType() == 1) {
                                Intent intent = new Intent(context, ImagePreview.class);
                                intent.putExtra("imageurl", result.getImage());
                                intent.putExtra("title", result.getTitle());
                                intent.putExtra("shareurl", catshare);
                                intent.putExtra("id", result.getId());
                                FactActivity.adshow = true;
                                context.startActivity(intent);
                            }
                            else {
                                Intent intent = new Intent(context,FullScreenActivity.class);
                                intent.putExtra("vid", finalYoutubeID);
                                intent.putExtra("title",result.getTitle());
                                FactActivity.adshow = true;
                                context.startActivity(intent);
                            }

                        }
                    });
                    // Tapping the video badge opens the same player as the full-screen button does
                    // for videos.
                    mainCard.youtubecard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context,FullScreenActivity.class);
                            intent.putExtra("vid", finalYoutubeID);
                            intent.putExtra("title",result.getTitle());
                            FactActivity.adshow = true;
                            context.startActivity(intent);
                        }
                    });
                    mainCard.readMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url = result.getUrl();
                            if (url.isEmpty() || !url.contains("http")) {
                                url = "http://news.example/web2/index.php?id="+result.getId();
                            }
                            Intent intent = new Intent(context,WebActivity.class);
                            intent.putExtra("link",url);
                            FactActivity.adshow = true;
                            context.startActivity(intent);
                        }
                    });
                }
                break;
                case ITEMMAGZINE: {
                    final MagzineCard magzineCard = (MagzineCard) holder;

                    // The two animations chain into a loop: the end of zoom-in starts zoom-out,
                    // and the end of zoom-out starts zoom-in, so the button pulses while attached.
                    // New Animation objects and listeners are made on every bind.
                    final Animation zoomin, zoomout;
                    zoomin = AnimationUtils.loadAnimation(context, R.anim.zoomin);
                    zoomout = AnimationUtils.loadAnimation(context, R.anim.zoomout);
                    magzineCard.imagetitle.setTypeface(FontUtil.getDefaultFont(context));
                    magzineCard.imagetitle.setText(result.getTitle());
                    magzineCard.enterImage.setAnimation(zoomout);
                    // The second setAnimation replaces the first, and startAnimation below begins
                    // the loop with zoom-in.
                    magzineCard.enterImage.setAnimation(zoomin);
                    zoomin.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Nothing
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            magzineCard.enterImage.startAnimation(zoomout);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            // Nothing
                        }
                    });
                    zoomout.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            magzineCard.enterImage.startAnimation(zoomin);

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    magzineCard.enterImage.startAnimation(zoomin);

                    RequestOptions sharpOptions = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH);
                    // Magazine and image cards use a larger 2000x1600 size for the blurred layer
                    // than main cards do.
                    RequestOptions blurOptions = new RequestOptions()
                            .override(2000, 1600)
                            .placeholder(R.drawable.placeholder)
                            .dontAnimate()
                            .transform(new MultiTransformation<>(new BlurTransformation(30, 5), new RoundedCornersTransformation(5, 0, RoundedCornersTransformation.CornerType.ALL)))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH);
                    new GlideImageLoader(magzineCard.mainimage,
                            magzineCard.imageprogress)
                            .loadSimpleProgressBlur(result.getImage(), blurOptions);
                    new GlideImageLoader(magzineCard.mainimage1,
                            magzineCard.imageprogress)
                            .loadSimpleProgress(result.getImage(), sharpOptions);

                    final String shareurl = catName +" / "+ TimeAgo.getTimeAgo(result.getTime());
                    magzineCard.enterImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Opens the magazine reader for this post's magazine id, with an enter
                            // and exit transition that requires an Activity context.
                            Intent intent = new Intent(context,Magzine.class);
                            intent.putExtra("magid",result.getMagid());
                            intent.putExtra("title",result.getTitle());
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.enter, R.anim.exit);

                        }                    });
                }
                break;
                case ITEMIMAGE: {

                    // Image cards offer share and download. Both follow the same hide, wait one
                    // second, capture, restore sequence used by the main card share.
                    final ImageCard imageCard = (ImageCard) holder;

                    RequestOptions sharpOptions = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH);
                    RequestOptions blurOptions = new RequestOptions()
                            .override(2000, 1600)
                            .placeholder(R.drawable.placeholder)
                            .dontAnimate()
                            .transform(new MultiTransformation<>(new BlurTransformation(30, 5), new RoundedCornersTransformation(5, 0, RoundedCornersTransformation.CornerType.ALL)))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH);
                    new GlideImageLoader(imageCard.mainimage,
                            imageCard.imageprogress)
                            .loadSimpleProgressBlur(result.getImage(), blurOptions);
                    new GlideImageLoader(imageCard.mainimage1,
                            imageCard.imageprogress)
                            .loadSimpleProgress(result.getImage(), sharpOptions);

                    final String shareurl = catName +" / "+ TimeAgo.getTimeAgo(result.getTime());
                    // The title is hidden when it is empty, and shown again (a recycled card may
                    // have hidden it) when it is not.
                    if (result.getTitle().isEmpty() && result.getTitle().equals("")) {
                        imageCard.imagetitle.setVisibility(View.GONE);
                    }
                    else {
                        imageCard.imagetitle.setVisibility(View.VISIBLE);
                        imageCard.imagetitle.setText(result.getTitle());
                    }
                    imageCard.imageshare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imageCard.imageshare.setVisibility(View.GONE);
                            imageCard.imagedownload.setVisibility(View.GONE);
                            imageCard.imageshareline.setVisibility(View.VISIBLE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The capture comes from the view's drawing cache. The cache
                                    // is enabled here just before it is read, so the buttons
                                    // hidden a second earlier are already missing from it.
                                    imageCard.mainimagecard.setDrawingCacheEnabled(true);
                                    final Bitmap bitmap = imageCard.mainimagecard.getDrawingCache();
                                    FactActivity.adshow = true;
                                    ShareUtil.shareImageWithOverlay(bitmap, context, catshare);
                                    imageCard.imageshare.setVisibility(View.VISIBLE);
                                    imageCard.imagedownload.setVisibility(View.VISIBLE);
                                    imageCard.imageshareline.setVisibility(View.GONE);
                                }
                            }, 1000);
                        }
                    });
                    imageCard.imagedownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imageCard.imageshare.setVisibility(View.GONE);
                            imageCard.imagedownload.setVisibility(View.GONE);
                            imageCard.imageshareline.setVisibility(View.VISIBLE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    imageCard.mainimagecard.setDrawingCacheEnabled(true);
                                    final Bitmap bitmap = imageCard.mainimagecard.getDrawingCache();
                                    FactActivity.adshow = true;
                                    // Download saves the same captured bitmap through ShareUtil
                                    // instead of opening a share sheet.
                                    ShareUtil.saveImageWithout(bitmap, context);
                                    imageCard.imageshare.setVisibility(View.VISIBLE);
                                    imageCard.imagedownload.setVisibility(View.VISIBLE);
                                    imageCard.imageshareline.setVisibility(View.GONE);
                                }
                            }, 1000);
                        }                    });
                }
                break;
                case NATIVEAD: {
                    // Each bind starts a new banner load with the shared request, and the banner
                    // is made visible only once an ad has loaded. The share button shares the app
                    // itself.
                    final AdCard adCard = (AdCard) holder;
                    adCard.adView.loadAd(adRequest);
                    adCard.adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            adCard.adView.setVisibility(View.VISIBLE);
                            super.onAdLoaded();
                        }
                    });
                    adCard.sharebutton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShareUtil.shareApp(context);
                        }
                    });
                }
                break;
                // Nothing is bound for the footer or for any other type that reaches this point.
                case LOADING:

                default: {

                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }
    /**
     * Inflates the layout for each of the five codes getItemViewType can return. Every code has a
     * case, so the null fallback is not reached for values from this adapter.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEMMAIN:
                View mainCardView = inflater.inflate(R.layout.maincardlayout, parent, false);
                viewHolder = new MainCard(mainCardView);
                break;
            case ITEMIMAGE:
                View imageCardView = inflater.inflate(R.layout.imagecardlayout, parent, false);
                viewHolder = new ImageCard(imageCardView);
                break;
            case ITEMMAGZINE:
                View magzineCardView = inflater.inflate(R.layout.magzine_card, parent, false);
                viewHolder = new MagzineCard(magzineCardView);
                break;
            case NATIVEAD:
                View adCardView = inflater.inflate(R.layout.adcardlayout, parent, false);
                viewHolder = new AdCard(adCardView);
                break;
            case LOADING:
                View loadingView = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(loadingView);
                break;
        }
        return viewHolder;
    }
    /**
     * Builds the listener used by checkPermission. It only reports the outcome as a toast; on
     * grant, the user has to repeat the action.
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
     * Finds the item with indexOf, which uses equals. An item not in the list is ignored without a
     * notification.
     */
    public void remove(FactsPojo r) {
        int position = postResults.indexOf(r);
        if (position > -1) {
            postResults.remove(position);
            notifyItemRemoved(position);
        }
    }
    /**
     * notifyDataSetChanged after the removal rebinds every row, which refreshes the positions that
     * click listeners captured at bind time. An out-of-range position throws
     * IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        postResults.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }
    /**
     * Expects the footer to be the last item and the list to be non-empty. It removes whatever is
     * last, provided it is not null.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
        int position = postResults.size() - 1;
        FactsPojo result = getItem(position);
        if (result != null) {
            postResults.remove(position);
            notifyItemRemoved(position);
        }
    }
    /**
     * Same steps as removeItem. Used by the report dialog to drop the reported card.
     */
    public void removeVideo(int position) {
        postResults.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }
    /**
     * Swaps in the caller's list without any notification, so the caller must refresh the view.
     * Later add and remove calls then change the caller's list too.
     */
    public void setFacts(List<FactsPojo> results) {
        this.postResults = results;
    }
    /**
     * Stores the flag and refreshes the last row, which is meant to be the footer. A null message
     * keeps the previously stored one.
     */
    public void showEnd(boolean show, String errorMsg) {
        retryPageLoad = show;
        notifyItemChanged(postResults.size() - 1);

        if (errorMsg != null)
            this.errorMsg = errorMsg;
    }
    /**
     * Shows a warning dialog. Its button closes the dialog and opens PersonalInfo with a
     * transition that requires an Activity context, and the close icon only dismisses it.
     */
    public void showFrameDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_frame_warning);
        TextView frame_button = (TextView) dialog.findViewById(R.id.frame_button);

        AppCompatImageView close = (AppCompatImageView) dialog.findViewById(R.id.imgclose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        frame_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                context.startActivity(new Intent(context, PersonalInfo.class));
                ((Activity) context).overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
    }
    /**
     * Same steps as showEnd. LoadingVH calls it with false and null to clear the retry state while
     * keeping the last message.
     */
    public void showRetry(boolean show, String errorMsg) {
        retryPageLoad = show;
        notifyItemChanged(postResults.size() - 1);

        if (errorMsg != null) this.errorMsg = errorMsg;
    }

    /**
     * Holder for a unified native ad layout. The constructor registers each asset view with the ad
     * view, so populateNativeAdView can fetch them through the getters and fill them in.
     */
    public class AdHolder extends RecyclerView.ViewHolder {

        private UnifiedNativeAdView adView;
        private CardView adcard;

        AdHolder(View itemView) {
            super(itemView);

            adView = itemView.findViewById(R.id.ad_view);
            adcard = itemView.findViewById(R.id.adcard);
            // Register the view used for each individual asset.
            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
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
     * Holder for the banner-ad layout: the banner view and the share-app button bound in
     * onBindViewHolder.
     */
    protected class AdCard extends RecyclerView.ViewHolder {

        private AdView adView;
        private LinearLayout sharebutton;

        public AdCard(View view) {
            super(view);
            adView = view.findViewById(R.id.adView1);
            sharebutton = view.findViewById(R.id.shareapp);
        }
    }
    /**
     * Holder for article and video cards. image is the blurred background, image1 the sharp
     * foreground, mainframe the area captured for sharing, and shareline the strip that is visible
     * only during a capture.
     */
    protected class MainCard extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView info;
        private TextView readMore;
        private TextView ref;
        private ImageView image;
        private ImageView image1;
        private CircularProgressBar mProgress;
        private ImageView share;
        private ImageView bookmark;
        private ImageView shareAnimView;
        private ImageView fullscreen;
        private RelativeLayout mainframe;
        private RelativeLayout shareline;
        private ImageView youtubecard;
        public MainCard(View view) {
            super(view);

            title = (TextView) view.findViewById(R.id.title);
            info = (TextView) view.findViewById(R.id.info);
            ref = (TextView) view.findViewById(R.id.ref);
            readMore = (TextView) view.findViewById(R.id.readMore);
            image = (ImageView) view.findViewById(R.id.image);
            image1 = (ImageView) view.findViewById(R.id.image1);
            fullscreen = view.findViewById(R.id.fullscreen);
            mainframe = view.findViewById(R.id.mainframe);
            shareline = view.findViewById(R.id.shareline);
            youtubecard = view.findViewById(R.id.youtubecard);
            shareAnimView = (ImageView) view.findViewById(R.id.shareView);
            mProgress = (CircularProgressBar) view.findViewById(R.id.movie_progress);
        }
    }
    /**
     * Holder for magazine cards. enterImage is the pulsing button that opens the magazine reader.
     */
    protected class MagzineCard extends RecyclerView.ViewHolder {

        private ImageView mainimage;
        private ImageView mainimage1;
        private ImageView enterImage;
        private TextView imagetitle;
        private CircularProgressBar imageprogress;
        RelativeLayout mainimagecard;
        public MagzineCard(View view) {
            super(view);

            mainimage = (ImageView) view.findViewById(R.id.mainimage);
            mainimage1 = (ImageView) view.findViewById(R.id.mainimage1);
            enterImage = (ImageView) view.findViewById(R.id.enterbutton);
            imagetitle = view.findViewById(R.id.imagetitle);
            imageprogress = (CircularProgressBar) view.findViewById(R.id.imageprogress);
            mainimagecard = view.findViewById(R.id.mainimagecard);
        }
    }
    /**
     * Holder for image cards. mainimagecard is the view captured for share and download, and
     * imageshareline is shown in place of the two buttons while a capture is pending.
     */
    protected class ImageCard extends RecyclerView.ViewHolder {

        private ImageView mainimage;
        private ImageView mainimage1;
        private ImageView imageshare;
        private ImageView imagedownload;
        private TextView imagetitle;
        RelativeLayout imageshareline;
        private CircularProgressBar imageprogress;
        RelativeLayout mainimagecard;
        public ImageCard(View view) {
            super(view);

            mainimage = (ImageView) view.findViewById(R.id.mainimage);
            mainimage1 = (ImageView) view.findViewById(R.id.mainimage1);
            imageshare = (ImageView) view.findViewById(R.id.imageshare);
            imagedownload = (ImageView) view.findViewById(R.id.imagedownload);
            imagetitle = view.findViewById(R.id.imagetitle);
            imageshareline = view.findViewById(R.id.imageshareline);
            imageprogress = (CircularProgressBar) view.findViewById(R.id.imageprogress);
            mainimagecard = view.findViewById(R.id.mainimagecard);
        }
    }
    /**
     * Looks up the views of a video post card: author details, like and share counts, follow and
     * report buttons, and a download progress overlay. maindownloading starts false.
     */
    protected class VideoFeed extends RecyclerView.ViewHolder {

        private TextView userName;
        private TextView userStatus;
        private TextView postLike;
        private TextView postShare;
        private TextView postTime;
        private TextView postType;
        private CircleImageView profileView;
        private ImageView mainImage;
        private ImageView play;
        private CircularProgressBar mProgress;
        private ImageView animationView;
        private ImageView shareAnimView;
        private ImageView favAnimView;
        private ImageView report;
        private ImageView whatsAnimView;
        private FrameLayout relative_layout_progress_fragement_video;
        private TextView text_view_progress_fragement_video;
        private ProgressBar progress_bar_fragement_video;
        ImageView follow;

        private boolean maindownloading = false;


        public VideoFeed(View view) {
            super(view);
            userName = (TextView) view.findViewById(R.id.user_name);
            userStatus = (TextView) view.findViewById(R.id.user_status);
            postLike = (TextView) view.findViewById(R.id.post_like);
            postShare = (TextView) view.findViewById(R.id.post_share);
            postTime = (TextView) view.findViewById(R.id.post_time);
            postType = (TextView) view.findViewById(R.id.post_type);
            follow = (ImageView) view.findViewById(R.id.follow_btn);
            profileView = (CircleImageView) view.findViewById(R.id.user_image);
            mainImage = (ImageView) view.findViewById(R.id.image);
            play = (ImageView) view.findViewById(R.id.play);
            mProgress = (CircularProgressBar) view.findViewById(R.id.progressBar);
            animationView = (ImageView) view.findViewById(R.id.likeView);
            shareAnimView = (ImageView) view.findViewById(R.id.shareView);
            favAnimView = (ImageView) view.findViewById(R.id.favView);
            report = (ImageView) view.findViewById(R.id.card_option_button);
            whatsAnimView = (ImageView) view.findViewById(R.id.shareWhatsView);
            relative_layout_progress_fragement_video = (FrameLayout) view.findViewById(R.id.relative_layout_progress_fragement_video);
            text_view_progress_fragement_video = (TextView) view.findViewById(R.id.text_view_progress_fragement_video);
            progress_bar_fragement_video = (ProgressBar) view.findViewById(R.id.progress_bar_fragement_video);

        }
    }
    /**
     * Looks up the views of an image post card, with the same author, count and overlay views as
     * the video holder plus a frame button.
     */
    protected class ImageFeed extends RecyclerView.ViewHolder {

        private TextView userName;
        private TextView userStatus;
        private TextView postLike;
        private TextView postShare;
        private TextView postTime;
        private TextView postType;
        private CircleImageView profileView;
        private ImageView mainImage;
        private CircularProgressBar mProgress;
        private ImageView animationView;
        private ImageView shareAnimView;
        private ImageView whatsAnimView;
        private ImageView favAnimView;
        private ImageView frameAnimView;
        ImageView follow;
        private ImageView report;
        FrameLayout relative_layout_progress_fragement_video;
        TextView text_view_progress_fragement_video;
        ProgressBar progress_bar_fragement_video;
        private boolean maindownloading = false;

        public ImageFeed(View view) {
            super(view);
            userName = (TextView) view.findViewById(R.id.user_name);
            userStatus = (TextView) view.findViewById(R.id.user_status);
            postLike = (TextView) view.findViewById(R.id.post_like);
            postShare = (TextView) view.findViewById(R.id.post_share);
            profileView = (CircleImageView) view.findViewById(R.id.user_image);
            mainImage = (ImageView) view.findViewById(R.id.image);
            postTime = (TextView) view.findViewById(R.id.post_time);
            postType = (TextView) view.findViewById(R.id.post_type);
            follow = (ImageView) view.findViewById(R.id.follow_btn);
            mProgress = (CircularProgressBar) view.findViewById(R.id.progressBar);
            animationView = (ImageView) view.findViewById(R.id.likeView);
            shareAnimView = (ImageView) view.findViewById(R.id.shareView);
            favAnimView = (ImageView) view.findViewById(R.id.favView);
            whatsAnimView = (ImageView) view.findViewById(R.id.shareWhatsView);
            frameAnimView = (ImageView) view.findViewById(R.id.frameView);
            report = (ImageView) view.findViewById(R.id.card_option_button);
            relative_layout_progress_fragement_video = (FrameLayout) view.findViewById(R.id.relative_layout_progress_fragement_video);
            text_view_progress_fragement_video = (TextView) view.findViewById(R.id.text_view_progress_fragement_video);
            progress_bar_fragement_video = (ProgressBar) view.findViewById(R.id.progress_bar_fragement_video);

        }
    }
    /**
     * Looks up the views of a text post card: the status text, pattern and color containers, the
     * expand area and the action buttons.
     */
    protected class TextFeed extends RecyclerView.ViewHolder {

        private TextView userName;
        private TextView userStatus;
        private TextView postLike;
        private TextView status;
        private TextView postShare;
        private TextView postTime;
        private TextView postType;
        private CircleImageView profileView;
        private LinearLayout patterns;
        private FrameLayout colors;
        private FrameLayout mainClick;
        private ProgressBar mProgress;
        private RelativeLayout expand;
        private ImageView animationView;
        private ImageView shareAnimView;
        private ImageView whatsAnimView;
        private ImageView favAnimView;
        private ImageView custom;
        private ImageView report;
        ImageView follow;

        public TextFeed(View view) {
            super(view);
            userName = (TextView) view.findViewById(R.id.user_name);
            userStatus = (TextView) view.findViewById(R.id.user_status);
            status = (TextView) view.findViewById(R.id.full_text);
            postLike = (TextView) view.findViewById(R.id.post_like);
            postShare = (TextView) view.findViewById(R.id.post_share);
            postTime = (TextView) view.findViewById(R.id.post_time);
            postType = (TextView) view.findViewById(R.id.post_type);
            follow = (ImageView) view.findViewById(R.id.follow_btn);
            profileView = (CircleImageView) view.findViewById(R.id.user_image);
            patterns = (LinearLayout) view.findViewById(R.id.pattern);
            colors = (FrameLayout) view.findViewById(R.id.colors);
            mainClick = (FrameLayout) view.findViewById(R.id.mainClick);
            expand = (RelativeLayout) view.findViewById(R.id.expandPost);
            animationView = (ImageView) view.findViewById(R.id.likeView);
            shareAnimView = (ImageView) view.findViewById(R.id.shareView);
            whatsAnimView = (ImageView) view.findViewById(R.id.shareWhatsView);
            favAnimView = (ImageView) view.findViewById(R.id.favView);
            custom = (ImageView) view.findViewById(R.id.customView);
            report = (ImageView) view.findViewById(R.id.card_option_button);
        }
    }

    // LoadingVH view holder
    protected class LoadingVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mErrorTxt;
        private SimpleArcLoader mProgressBar;
        private ImageButton mRetryBtn;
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


        void retryPageLoad() {

        }

        @Override
        public void onClick(View view) {
            // Either target clears the retry state through showRetry(false, null), which keeps the
            // last error message, and then calls this holder's retryPageLoad.
            switch (view.getId()) {
                case R.id.loadmore_retry:
                case R.id.loadmore_errorlayout:

                    showRetry(false, null);
                    retryPageLoad();

                    break;
            }
        }
    }


}
