/*
 * Hosts a FactFragmentNoti that shows the JSON passed in the starting intent, with an adaptive
 * banner and an interstitial ad. The interstitial is loaded in onCreate and reloaded each time it
 * closes. It is shown either on back press when "from" is 1 or on resume when the shared static
 * flags allow it. When "from" is 1, closing the interstitial, or finding none loaded, starts
 * DashBoard.
 */
package com.callavio.telugustatus.fact;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.callavio.telugustatus.DashBoard;
import com.callavio.telugustatus.R;
import com.callavio.telugustatus.fact.stacklayoutmanager.FactFragmentNoti;
import com.callavio.telugustatus.models.StatusReadNew;

public class FactActivity extends AppCompatActivity {
    Intent intent;
    FrameLayout videocontainer;
    StatusReadNew statusReadNew;

    int from;

    /**
     * Shared across all instances; onResume clears it every time, so something must set it to true
     * again before each resume that should show the interstitial.
     */
    public static boolean adshow = false;
    InterstitialAd interstitial;
    AdRequest interstitialRequest;
    /**
     * Counts resumes modulo 3 and is shared across instances; the interstitial is only considered
     * when it is 0 at the start of onResume.
     */
    public static int intercount = 0;

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Adaptive banners take a width in dp, so pixels are divided by density: for example 1080
        // px at density 2.625 gives 411.43, cast down to 411.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }

    public void displayInterstitial() {
        // When no ad is ready the user is not kept waiting: if "from" is 1, DashBoard starts at
        // once, and otherwise nothing happens.
        if (interstitial.isLoaded()) {
            interstitial.show();

        } else {
            if (from == 1) {
                Intent intent = new Intent(this, DashBoard.class);
                startActivity(intent);
                overridePendingTransition(R.anim.exit, R.anim.enter);
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (from == 1) {displayInterstitial();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fact);

        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        videocontainer = (FrameLayout) findViewById(R.id.videocontainer);


        FragmentManager fragmentManager = getSupportFragmentManager();
        intent = getIntent();
        // Defaults to 0 when the extra is absent, which disables every DashBoard redirect in this
        // activity.
        from = intent.getIntExtra("from", 0);


        Gson gson = new Gson();
        String myjson = intent.getStringExtra("myjson");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment fragment = new FactFragmentNoti();
        Bundle bundle = new Bundle();
        // The fragment reads the JSON under "factjson"; "fromnoti" is always 1 from this activity.
        bundle.putString("factjson", myjson);
        bundle.putInt("fromnoti", 1);
        fragment.setArguments(bundle);
        ft.replace(R.id.videocontainer, fragment);
        ft.commit();
        final FrameLayout adContainerView = findViewById(R.id.adView);
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.addView(adView);

        AdRequest adRequest = new AdRequest
                    .Builder()
                    .build();
            // The size has to be set before loadAd is called.
            adView.setAdSize(getAdSize());
            adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The container becomes visible only once an ad has actually loaded.
                adContainerView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));

        interstitialRequest = new AdRequest.Builder().build();
        interstitial.loadAd(interstitialRequest);
        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {


            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                if (from == 1) {
                    startActivity(new Intent(FactActivity.this, DashBoard.class));
                    overridePendingTransition(R.anim.exit, R.anim.enter);
                }
                // Requests the next interstitial right away, so a later displayInterstitial call
                // can find one loaded.
                interstitial.loadAd(interstitialRequest);
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Trace: with adshow true, resumes with intercount 0, 1 and 2 give show, skip and skip;
        // the counter then wraps from 3 back to 0.
        if (FactActivity.adshow && FactActivity.intercount == 0) {
            displayInterstitial();
            FactActivity.adshow = false;
        }

        FactActivity.intercount++;
        if (FactActivity.intercount == 3) {

            FactActivity.intercount = 0;
        }

        FactActivity.adshow = false;
    }
}
