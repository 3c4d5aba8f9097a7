/*
 * Hosts the image and video status fragments as two tabs in a ViewPager, linked to a TabLayout
 * under a toolbar with up navigation. A banner ad is requested with a G content rating and made
 * visible once it loads. An interstitial is loaded at creation, shown on each resume if it is
 * ready, and loaded again after every close using the same request.
 */
package com.callavio.telugustatus.statussaver;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.callavio.telugustatus.R;

public class WhatsappSaver extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    public static boolean adshow;
    int first = 1;
    private Toolbar toolbar;
    AdRequest interstitialRequest;
    InterstitialAd interstitial;


    /**
     * Shows the interstitial only when it has already loaded; otherwise the call does nothing and
     * waits for the next resume.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp_saver);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final AdView adView =  findViewById(R.id.adView);

        Bundle extras = new Bundle();
        // The "max_ad_content_rating" network extra limits the banner to general-audience ads.
        extras.putString("max_ad_content_rating", "G");
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });


         // The interstitial starts loading at creation, so the first onResume usually comes before
         // it is ready.
         interstitial = new InterstitialAd(WhatsappSaver.this);
        interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));

        interstitialRequest = new AdRequest.Builder().build();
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
                // Load the next interstitial.
                interstitial.loadAd(interstitialRequest);
            }

        });

        viewPager = findViewById(R.id.viewPager_wa);
        tabLayout = findViewById(R.id.tab_layout_wa);
        // A limit of 2 keeps both tab fragments and their views alive while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(2);
        ViewPagerWAAdapter viewPagerWAAdapter = new ViewPagerWAAdapter(getSupportFragmentManager());
        viewPagerWAAdapter.addTabs("Images", new WAImageFragment());
        viewPagerWAAdapter.addTabs("Videos", new WAVideoFragment());
        viewPager.setAdapter(viewPagerWAAdapter);
        tabLayout.setupWithViewPager(viewPager);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves the same as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);

    }



    @Override
    protected void onResume() {
        super.onResume();
        displayInterstitial();
    }
}
