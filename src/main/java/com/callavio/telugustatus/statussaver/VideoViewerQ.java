/*
 * Shows one status item chosen elsewhere and lets the user save or share it. onCreate reads the
 * item from StatusHolder.selectedStatus, decides from its file name whether it is an image, wires
 * the save button and two share buttons, and starts the banner and interstitial loads. It then
 * calls initVideoPlayer, which hands the item's URI either to Glide for an ImageView or to the
 * VideoView. Saving copies the item's URI into AppConfig.savePath on a VideoDownloadTask, whose
 * onPostExecute shows a toast and passes the new path to the media scanner. onPause, onResume and
 * onStop pause, restart or stop the VideoView through videoView, which initVideoPlayer assigns at
 * the end of onCreate.
 */
package com.callavio.telugustatus.statussaver;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.bumptech.glide.Glide;
import com.callavio.telugustatus.R;

import es.dmoral.toasty.Toasty;

import config.AppConfig;

import prefs.AppPreferences;

import status.SaverHelper;
import status.StatusHolder;
import status.StatusItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Full-screen viewer for one status video or image. It plays the video (or shows the image), shows
 * a banner and an interstitial ad, and lets the user save or share the file. The file comes from
 * StatusHolder.selectedStatus, not from the intent.
 */
public class VideoViewerQ extends AppCompatActivity {
    /**
     * Assigned in initVideoPlayer even for images, where the view is hidden but the lifecycle
     * callbacks still pause, start or stop it.
     */
    VideoView videoView;
    /**
     * Empty until the first save tap. Each tap rebuilds it from the current time and the item's
     * extension.
     */
    String savedFileName = "";
    /**
     * Holds the loaded interstitial, or null when none is ready. It is cleared after a load
     * failure, a dismissal or a failure to show.
     */
    InterstitialAd interstitialAd;
    /**
     * Precondition: the caller sets StatusHolder.selectedStatus before starting this activity,
     * because onCreate reads its path with no null check.
     */
    StatusItem mediaItem;
    ImageView saveButton;
    ImageView shareWhatsButton;
    ImageView shareButton;
    /**
     * Used only for its name, which drives the image test and gives the extension of the saved
     * copy.
     */
    File mediaFile;
    SaverHelper saverHelper;
    /**
     * Filled from the intent's "position" extra in onCreate and defaults to 0 when that extra is
     * absent.
     */
    int position = 0;
    int sourceType = 1;
    boolean image;

    /**
     * Converts the screen width from pixels to density-independent units, which the adaptive
     * banner API expects.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast truncates: for example, 1080 px at density 2.75 gives 392.7, so the ad width is
        // 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Get the banner ad size for this width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void pauseVideo() {
        videoView.pause();
    }

    /**
     * The guard skips start when the video is already playing, as in the first onResume right
     * after initVideoPlayer has started it.
     */
    private void resumeVideo() {
        if (!videoView.isPlaying())
            videoView.start();
    }

    /**
     * The load is asynchronous, so the field is set only later, inside the callback. Because a
     * dismissal triggers a new load, at most one interstitial is held at a time.
     */
    public void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(VideoViewerQ.this, getResources().getString(R.string.AdmobInterstitial), adRequest, new InterstitialAdLoadCallback() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                Log.d("ADS", loadAdError.toString());
                // Null means no ad is available, so any code that shows the ad must test for it
                // first.
                VideoViewerQ.this.interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd admobInterstitialAd) {
                VideoViewerQ.this.interstitialAd = admobInterstitialAd;
                Log.i("ADS", "onAdLoaded");
                VideoViewerQ.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.d("ADS", "Ad dismissed fullscreen content.");
                        VideoViewerQ.this.interstitialAd = null;
                        // Requests a replacement so a fresh ad is ready for the next showing. A
                        // failure to show does not trigger this reload.
                        loadInterstitialAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        Log.e("ADS", "Ad failed to show fullscreen content.");
                        VideoViewerQ.this.interstitialAd = null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        Log.d("ADS", "Ad showed fullscreen content.");
                    }

                    @Override
                    public void onAdClicked() {
                        // Called when the ad is clicked.
                        Log.d("ADS", "Ad was clicked.");
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded.
                        Log.d("ADS", "Ad recorded an impression.");
                    }
                });

            }
        });
    }

    public void initVideoPlayer() {
        // MEDIA CONTROLS
        MediaController mediaController = new MediaController(this);

        videoView = (VideoView) findViewById(R.id.video_view);

        // An image status shows in place of the player.
        if (image) {
            videoView.setVisibility(View.GONE);
            ImageView imageView = findViewById(R.id.image_view);
            imageView.setVisibility(View.VISIBLE);
            // Glide loads straight from the item's URI, and the return skips all VideoView setup
            // for images.
            Glide.with(this).load(mediaItem.getUri()).into(imageView);
            return;
        }

        // The controller is attached only on the video path, which gives the user seek and pause
        // controls.
        videoView.setMediaController(mediaController);

        videoView.setVideoURI(mediaItem.getUri());

        // VideoView prepares the URI asynchronously and begins playback once preparation finishes.
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        // The starting activity always receives RESULT_CANCELED from this screen, whether or not
        // the user saved anything.
        setResult(RESULT_CANCELED, new Intent());
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_viewer);

        saverHelper = new SaverHelper(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar is installed as the action bar and then hidden at once.
        getSupportActionBar().hide();

        Intent myIntent = getIntent(); // gets the previously created intent
        myIntent.getExtras().getString("pos");
        // getInt returns 0 when the extra is missing. getExtras() itself must be non-null, or
        // these calls throw.
        position = myIntent.getExtras().getInt("position");


        mediaItem = StatusHolder.selectedStatus;

        mediaFile = new File(mediaItem.getPath());
        // The image flag must be set before initVideoPlayer and before any share tap, since both
        // read it.
        image = WAImageFragment.isImage(mediaFile.getName());

        saveButton = findViewById(R.id.likeView);
        shareWhatsButton = findViewById(R.id.shareWhatsView);
        shareButton = findViewById(R.id.shareView);


        final FrameLayout adContainer = findViewById(R.id.adView);

        // The unit ID and size are set before loadAd, which the ads library requires before it
        // accepts a request.
        final BaseAdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.AdmobBanner));
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdSize(getAdSize());
        adView.loadAd(adRequest);

        // The listener is attached after loadAd. The container becomes visible only when a banner
        // finishes loading.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        loadInterstitialAd();


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, "abc.mp4" becomes "status_Saver_<current millis>.mp4", taking
                // everything from the last dot onward as the extension.
                savedFileName = "status_Saver_" + System.currentTimeMillis() + mediaFile.getName().substring(mediaFile.getName().lastIndexOf('.'));
                // The source URI string and the target name are passed as task parameters urls[0]
                // and urls[1].
                new VideoDownloadTask().execute(mediaItem.getUri().toString(), savedFileName);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {


                    Uri contentUri = mediaItem.getUri();


                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType(image ? "image/*" : "video/*");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\n" + getResources().getString(R.string.title_activity_whatsapp_saver_string) + "\n" + getResources().getString(R.string.appUrl));
                        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                        // Grants the receiving app temporary read access to the content URI, which
                        // it could not otherwise open.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(shareIntent);
                    } catch (ActivityNotFoundException ex) {

                        Toast.makeText(getApplicationContext(), "Something Went Wrong :(", Toast.LENGTH_SHORT).show();

                    }

                } else {


                    Uri fileUri = Uri.parse(new StringBuilder().append("file://").append(mediaItem.getPath()).toString());

                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType(image ? "image/*" : "video/*");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\n" + getResources().getString(R.string.title_activity_whatsapp_saver_string) + "\n" + getResources().getString(R.string.appUrl));
                        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        startActivity(shareIntent);
                    } catch (ActivityNotFoundException ex) {

                        Toast.makeText(getApplicationContext(), "Something Went Wrong :(", Toast.LENGTH_SHORT).show();


                    }
                }
            }
        });

        shareWhatsButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    Uri contentUri = mediaItem.getUri();
                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType(image ? "image/*" : "video/*");
                        // Restricts delivery to the package com.whatsapp. If it is not installed,
                        // startActivity throws ActivityNotFoundException, and the catch shows a
                        // toast.
                        shareIntent.setPackage("com.whatsapp");
                        // Unlike the general share button, the text begins with the share message
                        // from AppPreferences instead of the app name.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, AppPreferences.getInstance(VideoViewerQ.this).getShareMessage() + "\n" + getResources().getString(R.string.title_activity_whatsapp_saver_string) + "\n" + getResources().getString(R.string.appUrl));
                        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(shareIntent);
                    } catch (ActivityNotFoundException ex) {

                        Toast.makeText(getApplicationContext(), "WhatsApp Not Found on this Phone :(", Toast.LENGTH_SHORT).show();

                    }

                } else {


                    Uri fileUri = Uri.parse(new StringBuilder().append("file://").append(mediaItem.getPath()).toString());

                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType(image ? "image/*" : "video/*");
                        shareIntent.setPackage("com.whatsapp");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, AppPreferences.getInstance(VideoViewerQ.this).getShareMessage() + "\n" + getResources().getString(R.string.title_activity_whatsapp_saver_string) + "\n" + getResources().getString(R.string.appUrl));
                        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        startActivity(shareIntent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getApplicationContext(), "WhatsApp Not Found on this Phone :(", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });


        initVideoPlayer();


    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause playback while the activity is not in the foreground
        pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume playback if it is not already playing
        resumeVideo();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback is stopped only if it is running at stop time; a paused video keeps its state.
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }
    }

    /**
     * Copies one URI to a named file off the main thread. The result is the absolute path on
     * success or null on an IOException, and onPostExecute branches on that result on the UI
     * thread.
     */
    class VideoDownloadTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... urls) {


            try {
                // A source that cannot be opened throws FileNotFoundException, which is an
                // IOException, so it ends in the catch below and returns null.
                InputStream inputStream = getContentResolver().openInputStream(Uri.parse(urls[0]));
                // The name comes with the task (the click handler's savedFileName at execute()), and
                // onPostExecute scans the path returned here, so a second tap cannot change either.
                File file = new File(AppConfig.savePath + File.separator + urls[1]);
                // Creates the save folder on the first save. When the folder already exists,
                // mkdirs returns false and the result is ignored.
                file.getParentFile().mkdirs();
                file.setWritable(true, false);
                OutputStream outputStream = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int length = 0;

                // Copies in 1024-byte chunks until read returns -1 at the end of the stream. The >
                // 0 test also stops on a zero-length read.
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
                outputStream.close();
                inputStream.close();
                // The absolute path is what the media scanner is given in onPostExecute.
                return file.getAbsolutePath();
            } catch (IOException e) {
                System.out.println("error in creating a file");
                e.printStackTrace();

            }


            // Reached only after an IOException, and it makes onPostExecute show the failure
            // toast.
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {

        }

        @Override
        protected void onPostExecute(String savedPath) {
            // A failed copy returns null and is not reported as saved.
            if (savedPath == null) {
                Toast.makeText(getApplicationContext(), "Something Went Wrong :(", Toast.LENGTH_SHORT).show();
                return;
            }

            // The success toast appears before scanning, so it does not wait for the media store
            // update.
            Toasty.success(VideoViewerQ.this
                    , getResources().getString(R.string.images_downloaded)
                    , Toast.LENGTH_SHORT
                    , true
            ).show();

            try {
                // Scanning registers the new file with the media store so gallery apps list it.
                // The callback does nothing, and any exception here is only logged, so the success
                // toast still stands.
                MediaScannerConnection.scanFile(VideoViewerQ.this, new String[]{savedPath}, null, (path, uri) -> onMediaScanned(path, uri));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Receives the scanned path and its media store URI on a scanner thread and takes no
         * action.
         */
        private void onMediaScanned(String path, Uri uri) {

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
}
