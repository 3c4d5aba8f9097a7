/*
 * Runs the app's main screen: a five-page pager driven by a custom tab bar whose centre tab starts
 * a posting flow instead of showing its page. onCreate fixes the order: a storage permission
 * check, Firebase setup that also fills mAuth, pager and tab construction, a profile read,
 * interstitial setup, reminder scheduling and an offline snackbar. It ends with a once-a-day
 * choice between the tutorial bubbles and the frame-details dialog. Tab selection restyles the tab
 * views through Onother_Tab_Click, and the adapter keeps each created fragment in a sparse array.
 * Static fields share the tab bar and an ad counter that onResume uses to show an interstitial on
 * every third resume while adshow is set.
 */
package com.callavio.telugustatus;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.transition.Slide;
import android.transition.Transition;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.callavio.telugustatus.Fragments.AllCategoryNew;
import com.callavio.telugustatus.Fragments.FragmentPost;
import com.callavio.telugustatus.Fragments.OwnFragmentOnline;
import com.callavio.telugustatus.Fragments.UserFragment;
import com.callavio.telugustatus.Fragments.VideoFeed;
import com.callavio.telugustatus.RelateToFragment_OnBack.BaseActivity;
import com.callavio.telugustatus.customframe.PersonalInfo;
import com.callavio.telugustatus.notification.AlarmReceiver;
import com.callavio.telugustatus.notification.AlarmReceiverNight;
import com.callavio.telugustatus.notification.NotificationScheduler;
import com.callavio.telugustatus.ui.Custom_ViewPager;
import com.callavio.telugustatus.utils.BuisnessUtil;
import com.callavio.telugustatus.utils.ShareUtil;
import com.callavio.telugustatus.utils.UserStatus;

import com.elconfidencial.bubbleshowcase.BubbleShowCase;
import com.elconfidencial.bubbleshowcase.BubbleShowCaseBuilder;
import com.elconfidencial.bubbleshowcase.BubbleShowCaseListener;
import com.elconfidencial.bubbleshowcase.BubbleShowCaseSequence;

import java.io.File;
import java.util.Calendar;

import es.dmoral.toasty.Toasty;
import net.khirr.android.privacypolicy.PrivacyPolicyDialog;

/**
 * Tab positions 0 to 4 are fixed across this class: home, categories, add, video and user. They
 * match both the custom tab views built in setupTabIcons and the adapter pages.
 */
public class DashBoard extends BaseActivity {
    /**
     * Static, so it is shared by every instance: each run of initView overwrites it with the
     * newest dashboard's bar.
     */
    public static TabLayout tabLayout;
    /**
     * Counts resumes for the whole process, not per instance. onResume tests it modulo 3 before
     * adding one, so an interstitial can only appear on resumes 0, 3, 6 and so on.
     */
    public static int intercount=0;
    /**
     * onResume reads this flag and then clears it on every resume. A true value therefore lasts
     * for one resume only, and it leads to an ad only if intercount is a multiple of 3 at that
     * moment.
     */
    public static boolean adshow;
    static boolean afterpost;
    static int newcount;
    private static final float END_SCALE = 0.7f;
    Intent intent;
    public static final int version = 1;
    private View contentView;
    CoordinatorLayout coordinatorLayout;

    /**
     * Builds an anchored adaptive banner size for the current orientation from the screen width in
     * dp, which is width pixels divided by density, truncated. For example, 1080 px at density
     * 2.75 gives 392.7, cast to 392 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (metrics.widthPixels / metrics.density));
    }

    /**
     * Reports a connection whenever the system has any active network. It does not check whether
     * that network can reach the internet.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Builds the pager and the tab bar. setupWithViewPager creates one tab per adapter page, so it
     * must run before setupTabIcons, which fetches tabs 0 to 4 and would get null for any position
     * the adapter lacks.
     */
    public void initView() {
        contentView = findViewById(R.id.content);
        viewPager = (Custom_ViewPager) findViewById(R.id.viewpager);
        // Turns paging off on the custom pager. Page changes then come from tab selection,
        // onBackPressed and the setCurrentItem call at the end of setupTabIcons.
        viewPager.setPagingEnabled(false);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        adapter = new ViewPagerAdapter(getResources(), getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        setupTabIcons();

        // Uses the same view id as contentView, cast to CoordinatorLayout. onCreate anchors the
        // offline snackbar to it.
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.content);
    }
    /**
     * Set in fireBaseMessageing. The add tab's click handler asks it for the current user on each
     * click.
     */
    private FirebaseAuth mAuth;
    FirebaseUser user;
    /**
     * The custom view of each tab, kept in fields because the click listeners and the tutorial
     * bubbles in displayTutoNew target them.
     */
    View homeTabView,catTabView,addTabView,videoTabView,userTabView;

    /**
     * The page to open first. onCreate reads it from the launching intent's fragment extra, 0 when
     * the extra is absent, and setupTabIcons applies it in its last line.
     */
    int fragset=0;

    /**
     * Inflates a custom view for each of the five tabs, styles home as selected and the others as
     * unselected, then installs the selection listener and the click routing for the add, video
     * and user tabs.
     */
    private void setupTabIcons() {
        //home tab

        homeTabView =LayoutInflater.from(this).inflate(R.layout.item_tablayout, null);
        ImageView icon = (ImageView) homeTabView.findViewById(R.id.image);
        TextView title = (TextView) homeTabView.findViewById(R.id.text);
        icon.setImageDrawable(getResources().getDrawable(R.drawable.h_home));
        // Home starts white on its own back drawable because position 0 is the default selection.
        // The category, video and user tabs start in the secondary text colour, and no back
        // drawable is set for them here.
        icon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
        title.setText(getResources().getString(R.string.realhome));
        title.setTextColor(getResources().getColor(R.color.white));
        View back = homeTabView.findViewById(R.id.tabback);
        back.setBackground(ContextCompat.getDrawable(this,R.drawable.backhome));
        tabLayout.getTabAt(0).setCustomView(homeTabView);

        //cat tab
        catTabView =LayoutInflater.from(this).inflate(R.layout.item_tablayout, null);
        ImageView icon1 = (ImageView) catTabView.findViewById(R.id.image);
        TextView title1 = (TextView) catTabView.findViewById(R.id.text);
        icon1.setImageDrawable(getResources().getDrawable(R.drawable.h_cat));
        icon1.setColorFilter(ContextCompat.getColor(this, R.color.secondary_text), PorterDuff.Mode.SRC_IN);
        title1.setText(getResources().getString(R.string.allcat));
        title1.setTextColor(getResources().getColor(R.color.secondary_text));
        tabLayout.getTabAt(1).setCustomView(catTabView);

        //add tab
        addTabView =LayoutInflater.from(this).inflate(R.layout.item_add_tab_layout, null);
        ImageView imageview1 = (ImageView) addTabView.findViewById(R.id.image);

        // zoomin and zoomout restart each other when they end, so the add icon pulses without end.
        // zoomout plays first, then zoomin, then zoomout again, and so on.
        Animation startAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomin);
        Animation startAnimation1 = AnimationUtils.loadAnimation(this, R.anim.zoomout);

        imageview1.startAnimation(startAnimation1);

        startAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) { }
            @Override
            public void onAnimationRepeat(Animation arg0) { }
            @Override
            public void onAnimationEnd(Animation arg0) {
                imageview1.startAnimation(startAnimation1);
            }});
        startAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) { }
            @Override
            public void onAnimationRepeat(Animation arg0) { }
            @Override
            public void onAnimationEnd(Animation arg0) {
                imageview1.startAnimation(startAnimation);
            }});

        // The add tab uses its own layout, and only its image is looked up. No selection branch
        // below restyles position 2.
        tabLayout.getTabAt(2).setCustomView(addTabView);

        //video tab
        videoTabView=LayoutInflater.from(this).inflate(R.layout.item_tablayout, null);
        ImageView icon2 = (ImageView) videoTabView.findViewById(R.id.image);
        TextView title2 = (TextView) videoTabView.findViewById(R.id.text);
        icon2.setImageDrawable(getResources().getDrawable(R.drawable.h_video));
        icon2.setColorFilter(ContextCompat.getColor(this, R.color.secondary_text), PorterDuff.Mode.SRC_IN);
        title2.setText(getResources().getString(R.string.video));
        title2.setTextColor(getResources().getColor(R.color.secondary_text));
        tabLayout.getTabAt(3).setCustomView(videoTabView);

        //user tab
        userTabView =LayoutInflater.from(this).inflate(R.layout.item_tablayout, null);
        ImageView icon3 = (ImageView) userTabView.findViewById(R.id.image);
        TextView title3 = (TextView) userTabView.findViewById(R.id.text);
        icon3.setImageDrawable(getResources().getDrawable(R.drawable.h_user));
        icon3.setColorFilter(ContextCompat.getColor(this, R.color.secondary_text), PorterDuff.Mode.SRC_IN);
        title3.setText(getResources().getString(R.string.user));
        title3.setTextColor(getResources().getColor(R.color.secondary_text));
        tabLayout.getTabAt(4).setCustomView(userTabView);

        // Styling is split between two calls. onTabSelected paints the new tab white, and the
        // Onother_Tab_Click call inside it repaints the other styled tabs grey on the plain back
        // drawable. onTabUnselected only resets the icon image and the text colour, so the old
        // tab's grey tint and background come from that Onother_Tab_Click call.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
               // Position 2 has no branch, so selecting the add tab from code changes no styling.
               // Only positions 0, 1, 3 and 4 are restyled here.
               if(tab.getPosition()==0){
                   // Greys tabs 1, 3 and 4. Tab 0 is left for the lines below to paint white.
                   Onother_Tab_Click(0);
                   View v = tab.getCustomView();
                   ImageView iv = (ImageView) v.findViewById(R.id.image);
                   TextView tv = (TextView) v.findViewById(R.id.text);
                   iv.setImageDrawable(getResources().getDrawable(R.drawable.h_home));
                   iv.setColorFilter(ContextCompat.getColor(DashBoard.this, R.color.white), PorterDuff.Mode.SRC_IN);
                   tv.setTextColor(getResources().getColor(R.color.white));
                   View back = v.findViewById(R.id.tabback);
                   // Each tab has its own selected background: backhome, backcat, backvideo or
                   // backuser.
                   back.setBackground(ContextCompat.getDrawable(DashBoard.this,R.drawable.backhome));
               }
                else if(tab.getPosition()==1){
                   Onother_Tab_Click(1);
                   View v = tab.getCustomView();
                   ImageView iv = (ImageView) v.findViewById(R.id.image);
                   TextView tv = (TextView) v.findViewById(R.id.text);
                   iv.setImageDrawable(getResources().getDrawable(R.drawable.h_cat));
                   iv.setColorFilter(ContextCompat.getColor(DashBoard.this, R.color.white), PorterDuff.Mode.SRC_IN);
                   tv.setTextColor(getResources().getColor(R.color.white));
                   View back = v.findViewById(R.id.tabback);
                   back.setBackground(ContextCompat.getDrawable(DashBoard.this,R.drawable.backcat));
                }
                else if(tab.getPosition()==3){
                   Onother_Tab_Click(3);
                   View v = tab.getCustomView();
                   ImageView iv = (ImageView) v.findViewById(R.id.image);
                   TextView tv = (TextView) v.findViewById(R.id.text);
                   iv.setImageDrawable(getResources().getDrawable(R.drawable.h_video));
                   iv.setColorFilter(ContextCompat.getColor(DashBoard.this, R.color.white), PorterDuff.Mode.SRC_IN);
                   tv.setTextColor(getResources().getColor(R.color.white));
                   View back = v.findViewById(R.id.tabback);
                   back.setBackground(ContextCompat.getDrawable(DashBoard.this,R.drawable.backvideo));
                }
                else if(tab.getPosition()==4){
                   Onother_Tab_Click(4);
                   View v = tab.getCustomView();
                   ImageView iv = (ImageView) v.findViewById(R.id.image);
                   TextView tv = (TextView) v.findViewById(R.id.text);
                   iv.setImageDrawable(getResources().getDrawable(R.drawable.h_user));
                   iv.setColorFilter(ContextCompat.getColor(DashBoard.this, R.color.white), PorterDuff.Mode.SRC_IN);
                   tv.setTextColor(getResources().getColor(R.color.white));
                   View back = v.findViewById(R.id.tabback);
                   back.setBackground(ContextCompat.getDrawable(DashBoard.this,R.drawable.backuser));
                }
                tab.setCustomView(tab.getCustomView());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // No color filter is set here, so the icon keeps its white filter until
                // Onother_Tab_Click, called for the next selection, applies the grey one.
                if(tab.getPosition()==0){
                    View v = tab.getCustomView();
                    ImageView iv = (ImageView) v.findViewById(R.id.image);
                    TextView tv = (TextView) v.findViewById(R.id.text);
                    iv.setImageDrawable(getResources().getDrawable(R.drawable.h_home));
                    tv.setTextColor(getResources().getColor(R.color.secondary_text));
                }
                else if(tab.getPosition()==1){
                    View v = tab.getCustomView();
                    ImageView iv = (ImageView) v.findViewById(R.id.image);
                    TextView tv = (TextView) v.findViewById(R.id.text);
                    iv.setImageDrawable(getResources().getDrawable(R.drawable.h_cat));
                    tv.setTextColor(getResources().getColor(R.color.secondary_text));

                }
                else if(tab.getPosition()==3){
                    View v = tab.getCustomView();
                    ImageView iv = (ImageView) v.findViewById(R.id.image);
                    TextView tv = (TextView) v.findViewById(R.id.text);
                    iv.setImageDrawable(getResources().getDrawable(R.drawable.h_video));
                    tv.setTextColor(getResources().getColor(R.color.secondary_text));
                }
                else if(tab.getPosition()==4){
                    View v = tab.getCustomView();
                    ImageView iv = (ImageView) v.findViewById(R.id.image);
                    TextView tv = (TextView) v.findViewById(R.id.text);
                    iv.setImageDrawable(getResources().getDrawable(R.drawable.h_user));
                    tv.setTextColor(getResources().getColor(R.color.secondary_text));
                }
                tab.setCustomView(tab.getCustomView());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The cast assumes TabLayout's first child is a LinearLayout holding one child per tab, in
        // position order. Indexes 2, 3 and 4 below address the add, video and user tabs.
        LinearLayout tabStrip =   ((LinearLayout)tabLayout.getChildAt(0));

        // Disables the strip container, then sets clickability per tab. The add tab's strip child
        // stays clickable, while the video and user tabs rely on click listeners on their custom
        // views to select the tab.
        tabStrip.setEnabled(false);
        tabStrip.getChildAt(2).setClickable(true);
        // Clicking the add tab never selects page 2. It routes by state instead: with no network
        // it shows a toast, with no signed-in user it opens NewLogin, and with a signed-in user it
        // shows the policy dialog, whose accept opens the post sheet.
        addTabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             // The network check comes first, so the login screen and the policy dialog are never
             // reached while offline.
             if(!UserStatus.isNetworkConnected(DashBoard.this)){
                 Toast.makeText(DashBoard.this,"Check Your Internet Connection...!!",Toast.LENGTH_SHORT).show();
             }
             else{
                 // A null current user means nobody is signed in. The login screen then opens with
                 // a slide-up transition instead of the post flow.
                 if(mAuth.getCurrentUser() == null){
                     Intent intent = new Intent(DashBoard.this,NewLogin.class);
                     startActivity(intent);
                     DashBoard.this.overridePendingTransition(R.anim.in_from_bottom,R.anim.out_to_top);
                 }
                 else {
                     // privacy policy must be accepted before adding a status
                     PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(DashBoard.this,
                             "http://policies.example/privacy.html",
                             "http://policies.example/privacy.html");

                     // Adds the disclaimer string resource as an extra line in the policy dialog.
                     dialog.addPoliceLine(getResources().getString(R.string.disclaim));
                     dialog.setOnClickListener(new PrivacyPolicyDialog.OnClickListener() {
                         @Override
                         public void onAccept(boolean isFirstTime) {
                             Log.e("MainActivity", "Policies accepted");
                             Toasty.success(DashBoard.this,getResources().getString(R.string.policyaccepted), Toast.LENGTH_SHORT, true).show();
                             // FragmentPost is shown as a dialog fragment under the tag Post, with
                             // an empty argument bundle. It opens on every acceptance, first time
                             // or not, and so does the success toast above it; showPrivacy instead
                             // toasts only on the first acceptance.
                             FragmentPost fragmentPost = new FragmentPost();
                             Bundle bundle = new Bundle();
                             fragmentPost.setArguments(bundle);
                             fragmentPost.show(getSupportFragmentManager(), "Post");
                         }
                         @Override
                         public void onCancel() {
                             Log.e("MainActivity", "Policies not accepted");
                             Toasty.warning(DashBoard.this,getResources().getString(R.string.acceptpolicy), Toast.LENGTH_SHORT, true).show();
                         }
                     });
               dialog.show();
             }
         }
            }
        });

        tabStrip.getChildAt(3).setClickable(false);
        // The video and user strip children no longer take clicks, so these listeners select the
        // tab directly. Selecting fires onTabSelected and its styling.
        videoTabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabLayout.getTabAt(3).select();
            }
        });
        tabStrip.getChildAt(4).setClickable(false);
        userTabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabLayout.getTabAt(4).select();
            }
        });
        // Opens the page requested by the intent. This runs after the selection listener is
        // installed, so a page other than 0 also gets its tab styled through the pager-tab link.
        viewPager.setCurrentItem(fragset);
    }
    /**
     * Greys every styled tab except position i. For each of positions 0, 1, 3 and 4 other than i,
     * it sets the icon filter and the text to the secondary colour and the background to backuns.
     * For example, i = 3 greys tabs 0, 1 and 4 and leaves tab 3 for the caller to paint. Position
     * 2 is never touched, so the add tab keeps its own look.
     */
    public void Onother_Tab_Click(int i){
        if(i!=0){
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            View v = tab.getCustomView();
            TextView tv = (TextView) v.findViewById(R.id.text);
            ImageView iv = (ImageView) v.findViewById(R.id.image);
            iv.setColorFilter(ContextCompat.getColor(DashBoard.this, R.color.secondary_text), PorterDuff.Mode.SRC_IN);
            tv.setTextColor(getResources().getColor(R.color.secondary_text));
            View back = v.findViewById(R.id.tabback);
            back.setBackground(ContextCompat.getDrawable(DashBoard.this,R.drawable.backuns));
            tab.setCustomView(v);
        }
        if(i!=1){
            TabLayout.Tab tab = tabLayout.getTabAt(1);
            View v = tab.getCustomView();
            TextView tv = (TextView) v.findViewById(R.id.text);
            ImageView iv = (ImageView) v.findViewById(R.id.image);
            iv.setColorFilter(ContextCompat.getColor(DashBoard.this, R.color.secondary_text), PorterDuff.Mode.SRC_IN);
            tv.setTextColor(getResources().getColor(R.color.secondary_text));
            View back = v.findViewById(R.id.tabback);
            back.setBackground(ContextCompat.getDrawable(DashBoard.this,R.drawable.backuns));
            tab.setCustomView(v);
        }
        if(i!=3){
            TabLayout.Tab tab = tabLayout.getTabAt(3);
            View v = tab.getCustomView();
            TextView tv = (TextView) v.findViewById(R.id.text);
            ImageView iv = (ImageView) v.findViewById(R.id.image);
            iv.setColorFilter(ContextCompat.getColor(DashBoard.this, R.color.secondary_text), PorterDuff.Mode.SRC_IN);
            tv.setTextColor(getResources().getColor(R.color.secondary_text));
            View back = v.findViewById(R.id.tabback);
            back.setBackground(ContextCompat.getDrawable(DashBoard.this,R.drawable.backuns));
            tab.setCustomView(v);
        }
        if(i!=4){
            TabLayout.Tab tab = tabLayout.getTabAt(4);
            View v = tab.getCustomView();
            TextView tv = (TextView) v.findViewById(R.id.text);
            ImageView iv = (ImageView) v.findViewById(R.id.image);
            iv.setColorFilter(ContextCompat.getColor(DashBoard.this, R.color.secondary_text), PorterDuff.Mode.SRC_IN);
            tv.setTextColor(getResources().getColor(R.color.secondary_text));
            View back = v.findViewById(R.id.tabback);
            back.setBackground(ContextCompat.getDrawable(DashBoard.this,R.drawable.backuns));
            tab.setCustomView(v);
        }
        // On every selection the pager gets new wrap-content LinearLayout params with top gravity,
        // replacing the params it had. The bar's background is then set to white.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;
        viewPager.setLayoutParams(params);
        tabLayout.setBackgroundColor(getResources().getColor(R.color.white));
    }
    /**
     * Needs adSetUp to have created interstitial first. onCreate does that before the first
     * onResume can call this.
     */
    public void displayInterstitial() {
        // If Ads are loaded, show Interstitial else show nothing.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
    /**
     * Both are created in adSetUp, and the same request object is reused for every reload.
     */
    InterstitialAd interstitial;
    AdRequest adRequest;

    /**
     * Creates the interstitial from the ad unit id string resource and keeps it in a field for
     * displayInterstitial.
     */
    public void adSetUp(){
        // Prepare the Interstitial Ad
        interstitial = new InterstitialAd(this);
        // Insert the Ad Unit ID
        interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));

        adRequest = new AdRequest.Builder()
                .build();
        // Load the first ad; a new one is loaded whenever the shown ad is closed
        interstitial.loadAd(adRequest);
        // Only onAdClosed acts; the other callbacks have empty bodies.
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
            public void onAdClosed() {
                interstitial.loadAd(adRequest);
            }
            @Override
            public void onAdLeftApplication() {
            }
        });
    }

    /**
     * Returns the shared static tab bar, or null when no dashboard has run initView yet.
     */
    public TabLayout getTabs() {
        if (tabLayout != null) {
            Transition transition = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    transition = new Slide(Gravity.BOTTOM);
                }
                if (transition != null) {
                    transition.setDuration(600L);
                    transition.addTarget(R.id.tablayout);
                }
            }
            return tabLayout;
        }
        return null;
    }

    /**
     * Sets up Firebase for this screen. It starts an asynchronous token fetch, adjusts the topic
     * subscriptions, and then sets mAuth and user. The token callback can run after this method
     * and the rest of onCreate have returned, so the stored id may arrive later.
     */
    public void fireBaseMessageing(){
        // initializeApp runs before any Firebase instance below is fetched.
        FirebaseApp.initializeApp(this);
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        // A failed fetch is only logged, and no id is stored on that run.
                        if (!task.isSuccessful()) {
                            Log.w("TAMIL", "getInstanceId failed", task.getException());
                            return;
                        }
                        // Get new Instance ID token
                        String token = task.getResult().getToken();
                        // getResult is reached only after isSuccessful has returned true. The
                        // token is handed to UserStatus to keep.
                        UserStatus.setFCMID(token,DashBoard.this);
                    }
                });

        // Subscribes to six topics and unsubscribes from nine others. The whole set of calls is
        // repeated each time the dashboard is created.
        FirebaseMessaging.getInstance().subscribeToTopic("imagestatusv22");
        FirebaseMessaging.getInstance().subscribeToTopic("videostatusv22");
        FirebaseMessaging.getInstance().subscribeToTopic("textstatusv22");

        FirebaseMessaging.getInstance().subscribeToTopic("newappnew");
        FirebaseMessaging.getInstance().subscribeToTopic("plainnew");
        FirebaseMessaging.getInstance().subscribeToTopic("main");

        FirebaseMessaging.getInstance().unsubscribeFromTopic("imagestatus");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("videostatus");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("textstatus");

        FirebaseMessaging.getInstance().unsubscribeFromTopic("imagestatusnew");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("videostatusnew");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("textstatusnew");

        FirebaseMessaging.getInstance().unsubscribeFromTopic("imagestatusnewapp");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("videostatusnewapp");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("textstatusnewapp");


        // user holds whoever is signed in at this moment, or null when nobody is.
        mAuth = FirebaseAuth.getInstance();
        user = mAuth.getCurrentUser();
    }

    /**
     * Shows the notification dialog, whose two buttons both only dismiss it. setFirstMute is
     * recorded as soon as the dialog is shown, not on a button press.
     */
    public void muteNoti(){
        final Dialog Dialog = new Dialog(DashBoard.this);
        Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Dialog.setContentView(R.layout.noti_dialog);
        TextView tv_title= (TextView) Dialog.findViewById(R.id.tv_title);
        LinearLayout cancelButton = (LinearLayout) Dialog.findViewById(R.id.cancel);
        LinearLayout signupButton = (LinearLayout) Dialog.findViewById(R.id.signup_button);


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog.dismiss();
            }
        });
        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog.dismiss();
            }
        });

        Dialog.show();
        UserStatus.setFirstMute(DashBoard.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        View decorView = getWindow().getDecorView();
        // fragset must be read before initView, because setupTabIcons ends by opening that page.
        intent=getIntent();
        fragset=intent.getIntExtra("fragment",0);
        // On API 23 and above without the grant, this asks for the permission with request code 2.
        // The answer arrives later in onRequestPermissionsResult.
        isStoragePermissionGranted();
        // This must run before initView. It reads the signed-in user into user; the add tab's
        // click handler asks mAuth again, so a sign-in made later is seen at once.
        fireBaseMessageing();
        initView();
        // Loads the cached profile into the s_user_* fields.
        toolBarAndDrawer();
        adSetUp();
        dataBaseHelper = new DataBaseHelper(DashBoard.this);
        // Both reminders are registered again on every creation of the dashboard, each with its
        // own receiver class.
        NotificationScheduler.setReminder(DashBoard.this, AlarmReceiver.class, 7, 0);
        NotificationScheduler.setReminder(DashBoard.this, AlarmReceiverNight.class, 21, 0);
        // The snackbar is anchored to the coordinator layout. Its message colour is set by finding
        // the snackbar's own text view and giving it the accent colour.
        if(!UserStatus.isNetworkConnected(DashBoard.this)){
            Snackbar snackbar = Snackbar.make(coordinatorLayout,
                    getResources().getString(R.string.nointernet), Snackbar.LENGTH_LONG);
            snackbar.setActionTextColor(Color.YELLOW);
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(getResources().getColor(R.color.colorAccent));
            snackbar.show();
        }
        //daily frame
        int dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // The key weekOfYear holds a day-of-year value, from 1 to 366, in the private appInfo
        // preferences.
        SharedPreferences sharedPreferences = getSharedPreferences("appInfo", MODE_PRIVATE);

        // The default 0 never equals a day of year, so the first launch always enters this branch.
        // Example: saved 44, today 45, tutorial flag nonzero, so 45 is saved and checkFrameDialog
        // runs; a second launch on day 45 skips the whole block. Only the day number is saved, so
        // day 45 of the following year also matches.
        if(sharedPreferences.getInt("weekOfYear",0)!=dayOfYear){
            // The day is saved only after the dashboard tutorial flag is nonzero. Until then the
            // tutorial runs and the frame dialog stays pending for the next launch.
            if(UserStatus.getDashTuto(DashBoard.this)!=0) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("weekOfYear",dayOfYear);
                // commit writes synchronously, so the day is stored before the frame dialog
                // appears.
                editor.commit();
                checkFrameDialog();
            } else {
                // The tutorial bubbles target the tab views, which initView has already built by
                // this point.
                displayTutoNew();
            }
        }
    }

    ViewPagerAdapter adapter;
    /**
     * Assigned in initView. onBackPressed, Onother_Tab_Click and setupTabIcons move or resize it.
     */
    private Custom_ViewPager viewPager;
    String s_user_name, s_user_image, s_user_mobile, s_user_status, s_user_uid;
    /**
     * The adapter sets currenttab to the index of the page whose fragment it created last. That is
     * not always the page on screen.
     */
    int currenttab=0;
    int selectedtab=0;
    int  cDay;
    Calendar cal = Calendar.getInstance();
    int versionCode;
    int day;
    int maxId;
    int rDay;


    /**
     * Back works in two steps. From any page but home it returns to page 0. On home it opens a
     * dialog instead of closing, and only that dialog's cancel button finishes the activity. The
     * saved rate status picks the dialog: not yet rated shows the rate dialog, otherwise the share
     * dialog appears.
     */
    @Override
    public void onBackPressed() {
        if(viewPager.getCurrentItem() !=0) {
            viewPager.setCurrentItem(0);
        }
        else {
            if (UserStatus.getRateStatus(DashBoard.this) == false) {
                final Dialog Dialog = new Dialog(DashBoard.this);
                Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Dialog.setContentView(R.layout.rate_dialog);

                LinearLayout cancelButton = (LinearLayout) Dialog.findViewById(R.id.cancel);
                LinearLayout signupButton = (LinearLayout) Dialog.findViewById(R.id.signup_button);
                LinearLayout share = (LinearLayout) Dialog.findViewById(R.id.share);


                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sharing leaves the dialog open; only cancel or the rate button closes
                        // it.
                        ShareUtil.shareApp(DashBoard.this);
                    }
                });

                signupButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The rated flag is saved before the store opens. Later back presses
                        // therefore show the share dialog, even if the user leaves the store
                        // without rating.
                        UserStatus.setRateStatus(true, DashBoard.this);
                        // Tries the store app's URI scheme first. If no activity handles it, the
                        // ActivityNotFoundException branch opens the store's web page for the same
                        // package.
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(myAppLinkToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id="
                                            + getPackageName())));
                        }
                        Dialog.dismiss();
                    }
                });

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog.dismiss();
                        // The dialog is dismissed before finish so its window is closed before the
                        // activity goes away.
                        finish();
                    }
                });

                // A transparent window background lets the layout's own shape show without the
                // default dialog frame.
                Dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Dialog.show();
            }
            else {
                final Dialog Dialog = new Dialog(DashBoard.this);
                Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Dialog.setContentView(R.layout.share_dialog);

                LinearLayout cancelButton = (LinearLayout) Dialog.findViewById(R.id.cancel);
                LinearLayout share = (LinearLayout) Dialog.findViewById(R.id.share);


                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareUtil.shareApp(DashBoard.this);
                    }
                });

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog.dismiss();
                        finish();
                    }
                });
                Dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Dialog.show();
            }
        }
    }

    /**
     * Reads the cached profile from the newuser preferences into the s_user_* fields. A missing
     * key gives an empty string rather than null.
     */
    public void toolBarAndDrawer(){
        sp = getSharedPreferences("newuser", MODE_PRIVATE);
        s_user_name = sp.getString("name", "");
        s_user_image = sp.getString("photo", "");
        s_user_mobile = sp.getString("mobile", "");
        s_user_status = sp.getString("status", "");
        s_user_uid = sp.getString("uid", "");
    }
    SharedPreferences sp;
    DataBaseHelper dataBaseHelper;

    /**
     * Returns whether writing to shared storage is allowed right now. On API 23 and above it
     * checks the runtime grant: when granted, it also creates the TeluguStatus folder under public
     * Pictures if that folder is absent. Otherwise it requests the permission and returns false at
     * once, before the user answers. Below API 23 it returns true without touching the folder.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {

                File direct = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()
                        + "/"+"TeluguStatus");

                if (!direct.exists()) {
                    direct.mkdir();
                }

                return true;
            } else {
                // Request code 2 matches the case in onRequestPermissionsResult that reports the
                // answer.
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }
    /**
     * Opens the frame-details dialog only while the saved firm name is the empty string. Any saved
     * name skips it.
     */
    public void checkFrameDialog(){
        if(BuisnessUtil.getFirmName(DashBoard.this).equals("")) {
           showFrameDialog();
        }
    }

    /**
     * Calls UserStatus.setDashuto before anything is shown. It then builds five bubbles, one per
     * tab view in the order home, category, add, video and user, and plays them as one sequence.
     * Clicking a bubble or the dimmed background dismisses it, and the close image has no action.
     * The last bubble can lead into the privacy dialog.
     */
    protected void displayTutoNew(){
        UserStatus.setDashuto(DashBoard.this);
        // DrawableCompat.wrap makes the drawable tintable on older API levels too, so setTint can
        // paint it white.
        Drawable home=DrawableCompat.wrap(AppCompatResources.getDrawable(DashBoard.this, R.drawable.h_home));
        // This tints the home, category, video and user icons.
        int whiteValue = Color.rgb(255,255,255);
        DrawableCompat.setTint(home,whiteValue);
        BubbleShowCaseBuilder dashView =new BubbleShowCaseBuilder(DashBoard.this);
        dashView.title(getResources().getString(R.string.homeview));
        dashView.description(getResources().getString(R.string.homedescription));
        dashView.arrowPosition(BubbleShowCase.ArrowPosition.BOTTOM);
        dashView.backgroundColor(getResources().getColor(android.R.color.holo_purple));
        dashView.textColor(Color.WHITE);
        dashView.titleTextSize(Gravity.CENTER);
        dashView.descriptionTextSize(15);
        dashView.image(home);
        dashView.closeActionImage(getResources().getDrawable(R.drawable.ic_close));
        dashView.listener(
                new BubbleShowCaseListener() {
                    @Override
                    public void onTargetClick(BubbleShowCase target) {
                    }

                    @Override
                    public void onBubbleClick(BubbleShowCase target) {
                        target.dismiss();
                    }

                    @Override
                    public void onCloseActionImageClick(BubbleShowCase target) {
                    }

                    @Override
                    public void onBackgroundDimClick(BubbleShowCase target) {
                        target.dismiss();
                    }
                });
        // Each bubble points at a tab custom view from setupTabIcons. That is why the tutorial
        // must run after initView.
        dashView.targetView(homeTabView);

        Drawable cat=DrawableCompat.wrap(AppCompatResources.getDrawable(DashBoard.this, R.drawable.h_cat));
        DrawableCompat.setTint(cat,whiteValue);
        BubbleShowCaseBuilder dashView1 =new BubbleShowCaseBuilder(DashBoard.this);
        dashView1.title(getResources().getString(R.string.cattitle));
        dashView1.description(getResources().getString(R.string.catdescription));
        dashView1.arrowPosition(BubbleShowCase.ArrowPosition.BOTTOM);
        dashView1.backgroundColor(getResources().getColor(android.R.color.holo_purple));
        dashView1.textColor(Color.WHITE);
        dashView1.titleTextSize(Gravity.CENTER);
        dashView1.descriptionTextSize(15);
        dashView1.image(cat);
        dashView1.closeActionImage(getResources().getDrawable(R.drawable.ic_close));
        dashView1.listener(
                new BubbleShowCaseListener() {
                    @Override
                    public void onTargetClick(BubbleShowCase target) {
                    }

                    @Override
                    public void onBubbleClick(BubbleShowCase target) {
                        target.dismiss();
                    }

                    @Override
                    public void onCloseActionImageClick(BubbleShowCase target) {
                    }

                    @Override
                    public void onBackgroundDimClick(BubbleShowCase target) {
                        target.dismiss();
                    }
                });
        dashView1.targetView(catTabView);

        BubbleShowCaseBuilder dashView2 =new BubbleShowCaseBuilder(DashBoard.this);
        dashView2.title(getResources().getString(R.string.addtitle));
        dashView2.description(getResources().getString(R.string.adddescription));
        dashView2.arrowPosition(BubbleShowCase.ArrowPosition.BOTTOM);
        dashView2.backgroundColor(getResources().getColor(android.R.color.holo_purple));
        dashView2.textColor(Color.WHITE);
        dashView2.titleTextSize(Gravity.CENTER);
        dashView2.descriptionTextSize(15);
        // The add bubble uses the add drawable untinted, for both its image and its close image.
        dashView2.image(getResources().getDrawable(R.drawable.add));
        dashView2.closeActionImage(getResources().getDrawable(R.drawable.add));
        dashView2.listener(
                new BubbleShowCaseListener() {
                    @Override
                    public void onTargetClick(BubbleShowCase target) {
                    }

                    @Override
                    public void onBubbleClick(BubbleShowCase target) {
                        target.dismiss();
                    }

                    @Override
                    public void onCloseActionImageClick(BubbleShowCase target) {
                    }

                    @Override
                    public void onBackgroundDimClick(BubbleShowCase target) {
                        target.dismiss();
                    }
                });
        dashView2.targetView(addTabView);

        Drawable video=DrawableCompat.wrap(AppCompatResources.getDrawable(DashBoard.this, R.drawable.h_video));
        DrawableCompat.setTint(video,whiteValue);
        BubbleShowCaseBuilder dashView3 =new BubbleShowCaseBuilder(DashBoard.this);
        dashView3.title(getResources().getString(R.string.video_title));
        dashView3.description(getResources().getString(R.string.video_description));
        dashView3.arrowPosition(BubbleShowCase.ArrowPosition.BOTTOM);
        dashView3.backgroundColor(getResources().getColor(android.R.color.holo_purple));
        dashView3.textColor(Color.WHITE);
        dashView3.titleTextSize(Gravity.CENTER);
        dashView3.descriptionTextSize(15);
        dashView3.image(video);
        dashView3.closeActionImage(getResources().getDrawable(R.drawable.ic_close));
        dashView3.listener(
                new BubbleShowCaseListener() {
                    @Override
                    public void onTargetClick(BubbleShowCase target) {
                    }

                    @Override
                    public void onBubbleClick(BubbleShowCase target) {
                        target.dismiss();
                    }

                    @Override
                    public void onCloseActionImageClick(BubbleShowCase target) {
                    }

                    @Override
                    public void onBackgroundDimClick(BubbleShowCase target) {
                        target.dismiss();
                    }
                });
        dashView3.targetView(videoTabView);

        Drawable user=DrawableCompat.wrap(AppCompatResources.getDrawable(DashBoard.this, R.drawable.h_user));
        DrawableCompat.setTint(user,whiteValue);
        BubbleShowCaseBuilder dashView4 =new BubbleShowCaseBuilder(DashBoard.this);
        dashView4.title(getResources().getString(R.string.user_title));
        dashView4.description(getResources().getString(R.string.user_discription));
        dashView4.arrowPosition(BubbleShowCase.ArrowPosition.BOTTOM);
        dashView4.backgroundColor(getResources().getColor(android.R.color.holo_purple));
        dashView4.textColor(Color.WHITE);
        dashView4.titleTextSize(Gravity.CENTER);
        dashView4.descriptionTextSize(15);
        dashView4.image(user);
        dashView4.closeActionImage(getResources().getDrawable(R.drawable.ic_close));
        dashView4.listener(
                new BubbleShowCaseListener() {
                    @Override
                    public void onTargetClick(BubbleShowCase target) {
                    }

                    @Override
                    public void onBubbleClick(BubbleShowCase target) {
                        target.dismiss();
                        // After the final bubble, the privacy dialog follows only while
                        // UserStatus.getFirstMainTuto returns 0. Both dismiss paths of this bubble
                        // make the same check.
                        if(UserStatus.getFirstMainTuto(DashBoard.this)==0){
                            showPrivacy();
                        }

                    }

                    @Override
                    public void onCloseActionImageClick(BubbleShowCase target) {
                    }

                    @Override
                    public void onBackgroundDimClick(BubbleShowCase target) {
                        target.dismiss();
                        if(UserStatus.getFirstMainTuto(DashBoard.this)==0){
                            showPrivacy();
                        }

                    }
                });
        dashView4.targetView(userTabView);
        // The sequence shows the bubbles in the order they are added here.
        BubbleShowCaseSequence chainTargets = new BubbleShowCaseSequence();
        chainTargets.addShowCase(dashView);
        chainTargets.addShowCase(dashView1);
        chainTargets.addShowCase(dashView2);
        chainTargets.addShowCase(dashView3);
        chainTargets.addShowCase(dashView4);
        chainTargets.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
       getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Returns true for the two handled ids so the event is consumed. action_settings shares the
     * app, and refresh is consumed with no other action. Any other id goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id==R.id.action_settings){
            ShareUtil.shareApp(DashBoard.this);
            return true;
        }
        else if(id==R.id.refresh){
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reports the user's answer with a toast. Request code 2 is the one isStoragePermissionGranted
     * uses. An empty grantResults, which happens when the request is interrupted, counts as
     * denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();

                }
            }
        }
    }
    /**
     * Example: with adshow true and intercount 6, 6 % 3 is 0, so a loaded interstitial shows and
     * intercount becomes 7. With intercount 7 nothing shows, adshow is still cleared, and
     * intercount becomes 8. The first resume after the process starts sees 0.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(adshow==true ){
            if(intercount%3==0){
                displayInterstitial();
                adshow=false;
            }
        }
        intercount++;
        adshow=false;
    }


    /**
     * Supplies the five pages and records, by position, each fragment the pager instantiates.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Filled in instantiateItem. Entries are never removed, because destroyItem does nothing,
         * and getItem reads position 0 back from it.
         */
        SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

        public ViewPagerAdapter(Resources resources, FragmentManager fragmentManager) {
            super(fragmentManager);
        }


        /**
         * FragmentPagerAdapter calls getItem only when the fragment manager has no fragment for
         * that position yet. Each page gets a new fragment, except page 0, which reuses the
         * fragment already registered there if any. Pages 1 and 2 both get AllCategoryNew, and
         * page 2 sits behind the add tab. The video and user pages get a cat argument of 0. A
         * position outside 0 to 4 returns null.
         */
        @Override
        public Fragment getItem(int i) {
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            switch (i) {
                case 0:
                    if (getRegisteredFragment(i) == null) {
                        fragment = new OwnFragmentOnline();
                    } else {
                        // Reuses the fragment registered at position 0 and logs its tag.
                        String tag = getRegisteredFragment(i).getTag();
                        Log.e("Fragment", tag);
                        fragment = getRegisteredFragment(i);
                    }
                    currenttab=0;
                    break;
                case 1:
                    fragment = new AllCategoryNew();
                     currenttab=1;
                    break;
                case 2:
                    fragment = new AllCategoryNew();
                     currenttab=2;
                    break;
                case 3:
                    fragment = new VideoFeed();
                    bundle.putInt("cat", 0);
                    fragment.setArguments(bundle);
                     currenttab=3;
                    break;
                case 4:
                    fragment = new UserFragment();
                    bundle.putInt("cat", 0);
                    fragment.setArguments(bundle);
                    currenttab=4;
                    break;
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns either the fragment already in the manager or a new one from
            // getItem. Either way it is stored so getRegisteredFragment can find it.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            registeredFragments.put(position, fragment);
            return fragment;
        }

        // pages are kept alive, so nothing is destroyed here
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public int getCount() {
            // Must stay 5. setupTabIcons and Onother_Tab_Click address tabs 0 to 4, and those tabs
            // exist only because setupWithViewPager makes one tab per page.
            return 5;
        }

        /**
         * Returns null for a position that has not been instantiated yet.
         */
        public Fragment getRegisteredFragment(int position) {
            return registeredFragments.get(position);
        }
    }

    /**
     * Offers the frame details. The button closes the dialog and opens PersonalInfo with a
     * slide-up transition, while the close image only dismisses. setFirstMute is called as soon as
     * the dialog shows, whichever choice follows.
     */
    public void showFrameDialog(){
        // custom dialog
        final Dialog dialog = new Dialog(DashBoard.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_frame_details);
        TextView yes = (TextView) dialog.findViewById(R.id.frame_button);
        AppCompatImageView imgclose = (AppCompatImageView) dialog.findViewById(R.id.imgclose);
        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(DashBoard.this, PersonalInfo.class);
                startActivity(intent);
                DashBoard.this.overridePendingTransition(R.anim.in_from_bottom,R.anim.out_to_top);
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        UserStatus.setFirstMute(DashBoard.this);
    }
    /**
     * Shows the privacy policy dialog that the tutorial's last bubble leads to. Accepting shows a
     * success toast only when the dialog reports the first acceptance. Cancelling logs and shows a
     * warning toast every time.
     */
    public void showPrivacy(){
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(this,
                "http://app-policies.example/Privacy.html",
                "http://app-policies.example/Privacy.html");
        dialog.addPoliceLine(getResources().getString(R.string.disclaim));
        dialog.setOnClickListener(new PrivacyPolicyDialog.OnClickListener() {
            @Override
            public void onAccept(boolean isFirstTime) {
                if(isFirstTime){
                    Toasty.success(DashBoard.this,getResources().getString(R.string.policyaccepted), Toast.LENGTH_SHORT, true).show();
                }
            }
            @Override
            public void onCancel() {
                Log.e("MainActivity", "Policies not accepted");
                Toasty.warning(DashBoard.this,getResources().getString(R.string.acceptpolicy), Toast.LENGTH_SHORT, true).show();
            }
        });
        dialog.show();

    }
}
