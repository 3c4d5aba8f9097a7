/*
 * Plays the video URL from the intent in a VideoView with standard media controls. It also
 * preloads an interstitial ad, which onResume shows only when the static adshow flag has been
 * raised.
 */
package com.callavio.telugustatus;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Plays one video status (extra "video", its url).
 */
public class VideoActivity extends AppCompatActivity {

    /**
     * Set when a video is shared; the next resume shows an interstitial if one has loaded.
     */
    public static boolean adshow;
    VideoView videoView;
    InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("video")));
        videoView.start();

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isLoaded prevents showing the ad before its request has finished; if it has not loaded
        // yet, this chance to show it is lost.
        if (adshow && interstitial.isLoaded()) {
            interstitial.show();
        }
        // Cleared on every resume, whether or not the ad was shown, so one share leads to at most
        // one attempt to show an ad.
        adshow = false;
    }
}
