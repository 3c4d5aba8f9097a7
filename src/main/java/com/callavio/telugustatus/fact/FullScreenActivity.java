/*
 * Plays one YouTube video full screen from the vid and title extras of its launch intent and shows
 * an interstitial ad when the screen stops. onCreate starts both the player and the first ad load;
 * the player callback cues the video, and a recoverable player error opens a dialog whose result
 * starts initialization again. The ad listener reloads after each close, so a later onStop can
 * show another ad.
 */
package com.callavio.telugustatus.fact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.callavio.telugustatus.R;

public class FullScreenActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * Request code that ties the recovery dialog to onActivityResult.
     */
    private static final int RECOVERY_REQUEST = 1;
    private YouTubePlayerView youTubeView;
    String vid;
    TextView titleView;
    ImageView back;
    String title;
    Intent intent;
    InterstitialAd interstitial;

    /**
     * Shows the ad only once it has finished loading; otherwise the call does nothing.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);
        intent = getIntent();
        // getStringExtra returns null for a missing extra, so vid and title are null when the
        // intent lacks them.
        vid = intent.getStringExtra("vid");
        title = intent.getStringExtra("title");
        setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        titleView = findViewById(R.id.top);
        back = findViewById(R.id.back);
        titleView.setText(title);

        // Initializing video player with developer key
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));

        final AdRequest adRequest = new AdRequest.Builder().build();

        interstitial.loadAd(adRequest);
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
                // Loads the next ad as soon as one closes, reusing the same request, so it can be
                // ready by the next onStop.
                interstitial.loadAd(adRequest);
            }
        });

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        // Recoverable errors get the player's own resolution dialog; any other error only shows a
        // toast with the reason.
        if (errorReason.isUserRecoverableError()) {
            // Recover
            errorReason.getErrorDialog(this, RECOVERY_REQUEST).show();
        } else {
            // Error message
            Toast.makeText(
                    this,
                    String.format(getString(R.string.player_error),
                            errorReason.toString()), Toast.LENGTH_LONG).show();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Back from the resolution dialog: initialize the player again.
        if (requestCode == RECOVERY_REQUEST) {
            youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {
        // A restored player keeps its own video and position, so only a fresh one is given vid;
        // cueVideo loads it without starting playback.
        if (!wasRestored) {

            player.cueVideo(vid);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, including leaving through the back arrow, whose finish call also
        // leads here.
        displayInterstitial();

    }


}
