/*
 * Shows 13 frame templates in a grid whose first row is a full-width preview, lets the user swap a
 * tapped template into that preview, and exports the preview as a bitmap to share, send to
 * WhatsApp or save. onCreate reads the intent extras, orders the template numbers so the stored
 * choice comes first, and wires up the adapter, the touch listener and the floating buttons. Each
 * export button sets whereshare and calls shareView, which waits briefly, captures the adapter's
 * current view and dispatches on whereshare. The static fields adshow, intercount and datachange
 * carry state across trips to other activities, and onResume reads them to decide whether to show
 * the interstitial ad and whether to redraw the frames.
 */
package com.callavio.telugustatus.customframe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.callavio.telugustatus.R;
import com.callavio.telugustatus.utils.BuisnessUtil;
import com.callavio.telugustatus.utils.ImageUtil;
import com.callavio.telugustatus.utils.ShareUtil;

import java.util.ArrayList;

public class FrameActivity extends AppCompatActivity {
    InterstitialAd interstitial;
    /**
     * Static so the flag outlives the trip out to the share or save flow; each export button sets
     * it and every onResume clears it.
     */
    public static boolean adshow = false;
    /**
     * Counts resumes modulo 2 (0, 1, 0, ...), so an ad can only appear on resumes where the
     * counter is 0.
     */
    public static int intercount = 0;
    /**
     * Set just before opening PersonalInfo; the next onResume redraws the frames with the edited
     * details and clears it.
     */
    public static boolean datachange = false;
    Intent intent;
    private static final int TEMP1 = 1, TEMP2 = 2, TEMP3 = 3, TEMP4 = 4, TEMP5 = 5, TEMP6 = 6, TEMP7 = 7;
    AppCompatImageView imgBack;
    RecyclerView recyclerView;
    GridLayoutManager gridLayoutManager;
    FramesAdapter framesAdapter;
    String image, path;
    int frompath;
    FloatingActionButton share, save, next, whatsapp;
    ProgressBar pbFinish;
    /**
     * Passed to the share helpers for whereshare 0 and 1 only; saving does not use it.
     */
    String shareurl = "";
    AdRequest interstitialRequest;
    LinearLayout changedetails;

    /**
     * Does nothing when no ad has loaded yet; there is no retry here.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Template numbers in display order; index 0 is the template drawn in the full-width preview
     * row.
     */
    ArrayList<Integer> orders = new ArrayList<Integer>();
    /**
     * Last captured frame view, null until the first export; onResume calls hideLogo only once it
     * is set.
     */
    CardView view = null;
    Boolean isFABOpen = false;
    /**
     * Chooses the export target: 0 general share, 1 WhatsApp, 2 save. The delayed runnable and
     * closeFABMenu both read it.
     */
    int whereshare = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        intent = getIntent();

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));
        interstitialRequest = new AdRequest.Builder()
                .build();
        interstitial.loadAd(interstitialRequest);
        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        changedetails = findViewById(R.id.changedetails);
        changedetails.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                datachange = true;
                startActivity(new Intent(FrameActivity.this, PersonalInfo.class));
            }
        });

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            // Reloads with the same request after the ad closes, so the next displayInterstitial
            // call can find a loaded ad.
            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                interstitial.loadAd(interstitialRequest);
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }
        });

        // A frompath of 1 means the source is a file path; any other value means the image extra
        // is used. The unused one stays null when passed to the adapter.
        frompath = intent.getIntExtra("frompath", 0);
        if (frompath == 1) {
            path = intent.getStringExtra("path");
        } else {
            image = intent.getStringExtra("image");
        }
        shareurl = intent.getStringExtra("shareurl");
        recyclerView = findViewById(R.id.rvFrames);
        pbFinish = findViewById(R.id.pbFinish);
        gridLayoutManager = new GridLayoutManager(this, 4);
        // With 4 columns, position 0 fills a whole row as the preview and positions 1 to 12 take
        // one cell each, giving three rows of four thumbnails.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (position) {
                    case 0:
                        return 4;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                        return 1;
                    default:
                        return -1;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Fills the list with template numbers 1 through 13.
        for (int i = 1; i <= 13; i++) {
            orders.add(i);
        }

        // Move the saved template to the first position
        int template = BuisnessUtil.getTemplate(this);
        // Example: with saved template 5, indexOf returns 4, so 5 is removed and reinserted at the
        // front, giving [5, 1, 2, 3, 4, 6, ...]. With template 1 the index is 0 and the order
        // stays as it is.
        int toremove = orders.indexOf(template);
        if (toremove != 0) {
            orders.remove(toremove);
            orders.add(0, template);
        }
        framesAdapter = new FramesAdapter(this, orders, image, frompath, path);
        recyclerView.setAdapter(framesAdapter);

        recyclerView.addOnItemTouchListener(new FramesAdapter.RecyclerTouchListener(this, recyclerView, new FramesAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // Tapping the preview itself does nothing. Example: with [5, 1, 2, 3, ...],
                // tapping position 3 stores 3 as the template, puts 3 at index 0 and 5 at index 3.
                if (position != 0) {

                    int previewTemplate = orders.get(0);
                    int tappedTemplate = orders.get(position);
                    BuisnessUtil.setTemplate(FrameActivity.this, tappedTemplate);
                    // Removing and then adding at the same index replaces that entry, which keeps
                    // every other position in place.
                    framesAdapter.remove(0);
                    framesAdapter.add(0, tappedTemplate);
                    framesAdapter.remove(position);
                    framesAdapter.add(position, previewTemplate);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        next = findViewById(R.id.nextbtn);
        whatsapp = findViewById(R.id.whatsapp);
        share = findViewById(R.id.share);
        save = findViewById(R.id.save);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the menu and flips the main button icon between close and share.
                if (!isFABOpen) {
                    next.setImageResource(R.drawable.ic_close);
                    showFABMenu();
                } else {
                    next.setImageResource(R.drawable.sharewhite);
                    closeFABMenu();
                }
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress bar stays visible until onResume hides it or, for saving,
                // closeFABMenu does.
                pbFinish.setVisibility(View.VISIBLE);
                adshow = true;
                whereshare = 0;
                shareView();

            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pbFinish.setVisibility(View.VISIBLE);
                adshow = true;
                whereshare = 2;
                shareView();

            }
        });
        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pbFinish.setVisibility(View.VISIBLE);
                adshow = true;
                whereshare = 1;
                shareView();


            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        pbFinish.setVisibility(View.GONE);
        if (view != null) {
            framesAdapter.hideLogo();
        }
        // Shows an ad only when an export was started and the resume counter is at 0, so
        // back-to-back exports alternate between ad and no ad.
        if (adshow && intercount == 0) {
            displayInterstitial();
            adshow = false;
        }
        intercount++;
        if (intercount == 2) {
            intercount = 0;
        }
        // Cleared even when no ad was shown, so a later resume without an export cannot trigger
        // one.
        adshow = false;
        if (datachange) {
            datachange = false;
            framesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Increasing offsets stack the three buttons at distinct heights next to the main button.
     */
    private void showFABMenu() {
        isFABOpen = true;
        save.animate().translationY(getResources().getDimension(R.dimen.standard_55));
        whatsapp.animate().translationY(getResources().getDimension(R.dimen.standard_105));
        share.animate().translationY(getResources().getDimension(R.dimen.standard_155));
    }

    private void closeFABMenu() {
        isFABOpen = false;
        save.animate().translationY(0);
        whatsapp.animate().translationY(0);
        share.animate().translationY(0);
        // Only a save hides the bar here; for share and WhatsApp it stays up until the activity
        // resumes.
        if (whereshare == 2) {
            pbFinish.setVisibility(View.GONE);
        }
    }


    public void shareView() {
        // The logo visibility is changed first, and the 200 ms delay gives the view time to redraw
        // before getBitmapFromView captures it.
        framesAdapter.setVisibilityOfLogo();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view = framesAdapter.getCurrentview();
                Bitmap b = ImageUtil.getBitmapFromView(view);
                if (whereshare == 0) {
                    ShareUtil.shareImageWithOverlay(b, FrameActivity.this, shareurl);
                } else if (whereshare == 1) {
                    ShareUtil.shareImageWhatsappWithout(b, FrameActivity.this, shareurl);
                } else if (whereshare == 2) {
                    ShareUtil.saveImageWithout(b, FrameActivity.this);
                }
                // Resets the icon and collapses the menu once the export has been dispatched.
                next.setImageResource(R.drawable.sharewhite);
                closeFABMenu();
            }
        }, 200);


    }
}
