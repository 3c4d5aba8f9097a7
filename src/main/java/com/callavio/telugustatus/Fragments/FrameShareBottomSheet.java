/*
 * Shows a bottom sheet with three actions on one shared image: send to WhatsApp, open a general
 * share, or save it to the device. setupDialog inflates the layout, reads the fragment's
 * arguments, paints a gradient behind each button and attaches the click listeners. Each listener
 * checks connectivity, looks up the category's share URL in the local database, builds a target
 * path under the public Pictures/TeluguStatus folder, and hands the proxy or original URL to a
 * DownloadFiles task along with a package identifier. It then stores the incremented share count
 * on VideoAdapter.statusread and posts it to the server through movieService.
 */
package com.callavio.telugustatus.Fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.callavio.telugustatus.DataBaseHelper;
import com.callavio.telugustatus.MyApplication;
import com.callavio.telugustatus.R;
import com.callavio.telugustatus.VideoActivity;
import com.callavio.telugustatus.adapter.VideoAdapter;
import com.callavio.telugustatus.api.MovieServiceOld;
import com.callavio.telugustatus.api.RetrofitManager;
import com.callavio.telugustatus.utils.DownloadFiles;
import com.callavio.telugustatus.utils.UserStatus;
import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;
import java.sql.SQLException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.apache.commons.io.FilenameUtils;

/**
 * Arguments must be set before the dialog is built, because setupDialog reads them with no null
 * check on the Bundle.
 */
public class FrameShareBottomSheet extends BottomSheetDialogFragment {


    /**
     * Inflated in setupDialog and exposed through getBottomView, so it is null until the dialog
     * has been set up.
     */
    View contentView;
    LinearLayout downloadlayout, whatsback, shareback, downback;
    private MovieServiceOld movieService;
    FrameLayout relative_layout_progress_fragement_video;
    Bitmap bitmap;
    TextView text_view_progress_fragement_video;
    ProgressBar progress_bar_fragement_video;
    HttpProxyCacheServer proxy;

    /**
     * The dialog this sheet was built into; it is handed to every DownloadFiles task and exposed
     * through getDialogView.
     */
    Dialog dialogMy;
    DataBaseHelper dataBaseHelper;

    /**
     * Package identifiers passed as the last argument of executeDownloadTask; the three buttons
     * use WHATSAPP_ID, SHARE_ID and DOWNLOAD_ID.
     */
    private static final String HIKE_ID = "com.bsb.hike";
    private static final String SHARE_ID = "com.android.all";
    private static final String INSTAGRAM_ID = "com.instagram.android";
    private static final String MESSENGER_ID = "com.facebook.orca";
    private static final String TWITTER_ID = "com.twitter.android";
    private static final String SNAPSHAT_ID = "in.mohalla.sharechat";
    private static final String DOWNLOAD_ID = "com.android.download";
    private static final String WHATSAPP_ID = "com.whatsapp";
    private static final String FACEBOOK_ID = "com.facebook.katana";
    ImageView whatsapp,share,download;

    /**
     * Scales one 0–255 channel up by the fraction and caps it at 255, with the cast truncating
     * toward zero. With fraction 0.2, 100 becomes 120 and 230 becomes 276 and is capped to 255. A
     * channel of 0 stays 0, so pure black is never lightened.
     */
    private static int lightenColor(int color, double fraction) {
        return (int) Math.min(color + (color * fraction), 255);
    }

    /**
     * Applies lightenColor to each RGB channel separately and carries the original alpha over
     * unchanged.
     */
    public static int lighten(int color, double fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        red = lightenColor(red, fraction);
        green = lightenColor(green, fraction);
        blue = lightenColor(blue, fraction);
        int alpha = Color.alpha(color);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Scales one channel down by the fraction with a floor of 0. With fraction 0.2, 200 becomes
     * 160. Any fraction of 1 or more turns every channel to 0.
     */
    private static int darkenColor(int color, double fraction) {
        return (int) Math.max(color - (color * fraction), 0);
    }

    /**
     * The mirror of lighten: each RGB channel is darkened on its own, and alpha is kept as it was.
     */
    public static int darken(int color, double fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        red = darkenColor(red, fraction);
        green = darkenColor(green, fraction);
        blue = darkenColor(blue, fraction);
        int alpha = Color.alpha(color);

        return Color.argb(alpha, red, green, blue);
    }



    /**
     * Color resource IDs, not color values; they are resolved with ContextCompat.getColor. Only
     * indices 2, 3 and 4 are read, for the download, WhatsApp and share backgrounds.
     */
    private Integer[] mThumbIds = {
            android.R.color.holo_blue_light, android.R.color.holo_green_light,
            R.color.back_home_compose, R.color.back_home_explore,
            android.R.color.holo_blue_bright,R.color.back_tooltip_compose,R.color.back_home_feed, android.R.color.holo_red_light,android.R.color.holo_blue_bright, android.R.color.holo_blue_dark, android.R.color.holo_red_dark,
            android.R.color.holo_purple,R.color.back_home_profile, android.R.color.holo_blue_dark
    };

    int Image_Request_Code = 200;
    /**
     * color and pattern are overwritten from the arguments in setupDialog. other is set back to 1
     * on every click.
     */
    int color = 1;
    int pattern = 1;
    int other = 1;


    /**
     * Only builds the Retrofit call. The request is sent when updateCount enqueues it.
     */
    private Call<String> callUpdateCount(int id, int type, int count) {
        return movieService.updateVideoCount(id, type, count);
    }

    /**
     * Sends the request asynchronously, and only when the device reports a connection. Both
     * callbacks are empty, so a failed update is dropped without a retry or any message to the
     * user.
     */
    private void updateCount(int id, int type, int count) {
        Log.e("Update", "loadFirstPage: ");

        if (UserStatus.isNetworkConnected(getContext())) {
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
     * Fragments need a public no-argument constructor so the system can recreate them. Data
     * arrives through the arguments Bundle instead.
     */
    public FrameShareBottomSheet() {
    }

    public View getBottomView (){
        return contentView;
    }

    public Dialog getDialogView (){
        return dialogMy;
    }


    /**
     * setupDialog is a restricted API in DialogFragment, hence the lint suppression. All views,
     * services and listeners are created here rather than in onCreateView.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        // The view is inflated with no parent and then attached with setContentView. The attach
        // must come first, because the getParent call below only returns the sheet container after
        // it.
        contentView = View.inflate(getContext(), R.layout.fragment_share_bottomsheet, null);
        dialog.setContentView(contentView);

        dataBaseHelper = new DataBaseHelper(getContext());
        proxy = MyApplication.getProxy(getContext());
        dialogMy = dialog;
        Bundle bundle = this.getArguments();
        // shareurl must be non-null and contain a '.', since each listener takes the extension
        // from the last dot. With no dot, substring(-1) throws.
        final String shareurl = bundle.getString("share");
        int id = bundle.getInt("id");
        final int cat = bundle.getInt("cat");
        long time = bundle.getLong("time");
        final int sharecount = bundle.getInt("sharecount");
        bundle.getString("message");
        color = bundle.getInt("color");
        pattern = bundle.getInt("pattern");

        // The content view's parent is the sheet container inside a CoordinatorLayout. Its layout
        // params carry the behavior that the sheet callback is attached to at the end.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();

        downloadlayout = (LinearLayout) contentView.findViewById(R.id.downloadlayout);
        relative_layout_progress_fragement_video = (FrameLayout) contentView.findViewById(R.id.relative_layout_progress_fragement_video);
        text_view_progress_fragement_video = (TextView) contentView.findViewById(R.id.text_view_progress_fragement_video);
        progress_bar_fragement_video = (ProgressBar) contentView.findViewById(R.id.progress_bar_fragement_video);

        // movieService must exist before any button is tapped, because updateCount calls through
        // it without a null check.
        movieService = new RetrofitManager(getContext()).getRetrofit().create(MovieServiceOld.class);

        whatsapp = (ImageView) contentView.findViewById(R.id.whatsapp);
        share = (ImageView) contentView.findViewById(R.id.share);
        download = (ImageView) contentView.findViewById(R.id.download);
        whatsback = (LinearLayout) contentView.findViewById(R.id.whatsback);
        shareback = (LinearLayout) contentView.findViewById(R.id.shareback);
        downback = (LinearLayout) contentView.findViewById(R.id.downback);
        // Each button background is a top-to-bottom gradient from a 20% lighter shade to the base
        // color. For example, a base red channel of 100 gives 120 at the top and 100 at the
        // bottom.
        final int col1 =ContextCompat.getColor(getContext(), mThumbIds[2]);
        int col2 =  lighten(col1, 0.2);
        final int colors[]  = new int[]{col2,col1};
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                colors);
        gd.setCornerRadius(0f);
        downback.setBackground(gd);

        final int col3 =ContextCompat.getColor(getContext(), mThumbIds[3]);
        int col4 =  lighten(col3, 0.2);
        final int colors1[]  = new int[]{col4,col3};
        GradientDrawable gd1 = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                colors1);
        gd1.setCornerRadius(0f);
        whatsback.setBackground(gd1);

        final int col5 =ContextCompat.getColor(getContext(), mThumbIds[4]);
        int col6 =  lighten(col5, 0.2);
        final int colors2[]  = new int[]{col6,col5};
        GradientDrawable gd2 = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                colors2);
        gd2.setCornerRadius(0f);
        shareback.setBackground(gd2);



        // This is the last path segment of the URL. For example, ".../img/a1.jpg" gives "a1.jpg",
        // which serves both as the saved file name and as the name passed to the download task.
        final String fileshare = FilenameUtils.getName(shareurl);


        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection, only a toast is shown: nothing is downloaded and the share
                // count is left as it is.
                if (!UserStatus.isNetworkConnected(getContext())) {
                    Toast.makeText(getContext(), "Internet Connection not Available!!", Toast.LENGTH_LONG).show();
                }else {
                    // If the database lookup throws, catshareurl stays empty and the download task
                    // is still started.
                    String catshareurl = "";
                    try {
                        catshareurl = dataBaseHelper.getCatShareUrl(cat);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                    // Sets the static flag on VideoActivity before the download starts. The
                    // download button does not set it.
                    VideoActivity.adshow = true;
                    String aftershare = time + "";
                    // The extension keeps its dot. For "a1.jpg" it is ".jpg".
                    final String extension = shareurl.substring(shareurl.lastIndexOf("."));
                    File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    String folder = root.toString() + "/TeluguStatus" + "/";
                    // The full target path is the public Pictures directory plus "/TeluguStatus/"
                    // plus the file name.
                    String media = folder + fileshare;
                    DownloadFiles downloadFiles = new DownloadFiles(getContext(), id, "TeluguStatus", media, "image/*", relative_layout_progress_fragement_video, text_view_progress_fragement_video, progress_bar_fragement_video, catshareurl, dialogMy, downloadlayout);

                    String proxyUrl = proxy.getProxyUrl(shareurl);
                    // The cache proxy's URL is preferred. The original URL is used only when the
                    // proxy returns an empty string.
                    if (proxyUrl.equals("")) {
                        downloadFiles.executeDownloadTask(shareurl, fileshare, extension, WHATSAPP_ID);
                    } else {
                        downloadFiles.executeDownloadTask(proxyUrl, fileshare, extension, WHATSAPP_ID);
                    }


                    other = 1;
                    // The count is computed from the value in the arguments, not added up across
                    // taps. If sharecount is 5, every tap in this sheet sends 6.
                    int shareco = sharecount + 1;

                    // The local model is updated right away, before the server call. Type 0 is
                    // sent for every one of the three buttons.
                    VideoAdapter.statusread.setSharecount(shareco);
                    updateCount(id, 0, shareco);


                }

            }
        });


        // Follows the same steps as the WhatsApp listener, but passes SHARE_ID so the download
        // task uses the general share path.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserStatus.isNetworkConnected(getContext())) {
                    Toast.makeText(getContext(), "Internet Connection not Available!!", Toast.LENGTH_LONG).show();
                }else {
                    String catshareurl = "";
                    try {
                        catshareurl = dataBaseHelper.getCatShareUrl(cat);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                    VideoActivity.adshow =true;
                    String aftershare = time + "";
                    final String extension = shareurl.substring(shareurl.lastIndexOf("."));
                    File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    String folder = root.toString() + "/TeluguStatus" + "/";
                    String media = folder + fileshare;
                    DownloadFiles downloadFiles = new DownloadFiles(getContext(), id, "TeluguStatus", media, "image/*", relative_layout_progress_fragement_video, text_view_progress_fragement_video, progress_bar_fragement_video, catshareurl, dialogMy, downloadlayout);

                    String proxyUrl = proxy.getProxyUrl(shareurl);
                    if (proxyUrl.equals("")) {
                        downloadFiles.executeDownloadTask(shareurl, fileshare, extension, SHARE_ID);
                    } else {
                        downloadFiles.executeDownloadTask(proxyUrl, fileshare, extension, SHARE_ID);
                    }



                    other = 1;
                    int shareco = sharecount + 1;

                    VideoAdapter.statusread.setSharecount(shareco);
                    updateCount(id, 0, shareco);
                }
            }
        });

        // Follows the same steps with DOWNLOAD_ID, leaves the ad flag untouched, and still raises
        // the share count.
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserStatus.isNetworkConnected(getContext())) {
                    Toast.makeText(getContext(), "Internet Connection not Available!!", Toast.LENGTH_LONG).show();
                }else {
                    String catshareurl = "";
                    try {
                        catshareurl = dataBaseHelper.getCatShareUrl(cat);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }



                    String aftershare = time + "";
                    final String extension = shareurl.substring(shareurl.lastIndexOf("."));
                    File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    String folder = root.toString() + "/TeluguStatus" + "/";
                    String media = folder + fileshare;
                    DownloadFiles downloadFiles = new DownloadFiles(getContext(), id, "TeluguStatus", media, "image/*", relative_layout_progress_fragement_video, text_view_progress_fragement_video, progress_bar_fragement_video, catshareurl, dialogMy, downloadlayout);

                    String proxyUrl = proxy.getProxyUrl(shareurl);
                    if (proxyUrl.equals("")) {
                        downloadFiles.executeDownloadTask(shareurl, fileshare, extension, DOWNLOAD_ID);
                    } else {
                        downloadFiles.executeDownloadTask(proxyUrl, fileshare, extension, DOWNLOAD_ID);
                    }



                    other = 1;
                    int shareco = sharecount + 1;

                    VideoAdapter.statusread.setSharecount(shareco);
                    updateCount(id, 0, shareco);
                }
            }
        });

        // The instanceof test already rules out null. It also skips the callback when the parent
        // uses some other behavior.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
    }

    /**
     * This instance field is set when the fragment object is created, so it already exists by the
     * time setupDialog registers it.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        // Every state is logged. Only STATE_HIDDEN has an effect beyond logging.
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            switch (newState) {
                case BottomSheetBehavior.STATE_COLLAPSED:
                    Log.d("BSB", "collapsed");
                    break;

                case BottomSheetBehavior.STATE_SETTLING:
                    Log.d("BSB", "settling");
                    break;

                case BottomSheetBehavior.STATE_EXPANDED:
                    Log.d("BSB", "expanded");
                    break;

                // Hidden is the only state that dismisses the sheet.
                case BottomSheetBehavior.STATE_HIDDEN:
                    Log.d("BSB", "hidden");
                    dismiss();
                    break;

                case BottomSheetBehavior.STATE_DRAGGING:
                    Log.d("BSB", "dragging");
                    break;
            }
        }

        // Called repeatedly while the sheet moves, so it can log a large number of lines during a
        // single drag.
        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
            Log.d("BSB", "sliding " + slideOffset);

        }
    };


}
