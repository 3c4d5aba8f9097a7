/*
 * Builds the home screen's tab pager and its line-count picker. onCreateView creates a live and a
 * cached MovieServiceOld. initView then wires the tabs, the picker icon and a banner ad, and calls
 * loadFirstCall, which asks for the first-call data through the cached service when UserStatus
 * reports no network. Every callback, success or failure, calls addTabs. addTabs builds a fresh
 * ViewPagerAdapter from fixed TrendingOnline tabs, one WebFragment per HtmlConfig held in
 * htmlConfigList, an optional Following tab and the WAImageFragment and WAVideoFragment tabs.
 * Choosing a line count in the popup stores it through UserStatus and calls addTabs again with the
 * same htmlConfigList, without a new request.
 */
package com.callavio.telugustatus.Fragments;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.tabs.TabLayout;
import com.callavio.telugustatus.R;
import com.callavio.telugustatus.RelateToFragment_OnBack.RootFragment;
import com.callavio.telugustatus.api.MovieServiceOld;
import com.callavio.telugustatus.api.RetrofitManager;
import com.callavio.telugustatus.models.AllStatusNew;
import com.callavio.telugustatus.models.AllStatusRecent;
import com.callavio.telugustatus.oldfragmentsupdte.TrendingOnline;
import com.callavio.telugustatus.pojo.HtmlConfig;
import com.callavio.telugustatus.statussaver.WAImageFragment;
import com.callavio.telugustatus.statussaver.WAVideoFragment;
import com.callavio.telugustatus.utils.UserStatus;
import com.callavio.telugustatus.web.WebFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts the main tab pager and answers the line-count popup menu through PopupMenu.OnMenuItemClickListener; the tab set is
 * rebuilt by addTabs after the first network or cached call returns, and again on each menu
 * choice.
 */
public class OwnFragmentOnline extends RootFragment implements PopupMenu.OnMenuItemClickListener {



    /**
     * Root view inflated in onCreateView; initView looks up every other view inside it, so it must
     * be set before initView runs.
     */
    View mainView;
    TabLayout tabLayout;
    /**
     * Each addTabs run gives this pager a new adapter, and the tab strip follows it through
     * setupWithViewPager.
     */
    private ViewPager mViewPager;
    /**
     * Replaced on every addTabs run; the pager drops the old one when it takes the new one.
     */
    ViewPagerAdapter adapter;
    ViewPagerAdapterWithWWebView adapterWithWWebView;
    /**
     * Picker icon that shows the stored line count and anchors the popup built in showPopup.
     */
    ImageView spinner;
    /**
     * Child fragment manager shared by every adapter that addTabs creates, so the tab fragments
     * belong to this fragment rather than to its activity.
     */
    FragmentManager childFragMang;

    /**
     * The tab fragments are recreated on each addTabs call, so these fields hold only the latest
     * instances.
     */
    TrendingOnline oldImageOwnStatus;
    TrendingOnline oldImageOwnpre;
    TrendingOnline oldImageOwn;
    TrendingOnline followfragment;
    TrendingOnline allImage;
    TrendingOnline trending;
    VideoFeed allVideo;

    /**
     * movieService goes to the network; cachedmovieservice comes from RetrofitManager's cached
     * Retrofit, and loadFirstCall uses it only when no network is reported.
     */
    private MovieServiceOld movieService,cachedmovieservice;


    /**
     * Web tab configs from the last first-call response. The list starts empty and is replaced
     * only by a non-null list, so a later failed or empty response keeps the earlier configs, and
     * a rebuild from the menu reuses them.
     */
    List<HtmlConfig> htmlConfigList=new ArrayList<>();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {

        mainView = inflater.inflate(R.layout.fragment_own, container, false);
        childFragMang=getChildFragmentManager();
        // Both services must exist before initView runs, because initView ends with loadFirstCall.
        movieService = new RetrofitManager(getContext()).getRetrofit().create(MovieServiceOld.class);
        cachedmovieservice = new RetrofitManager(getContext()).getCachedRetrofit().create(MovieServiceOld.class);
        initView();
        return mainView;
    }

    public void initView() {

        mViewPager =  mainView.findViewById(R.id.viewpager);
        tabLayout = mainView.findViewById(R.id.tabs);
        // Linking the tabs to the pager here means each adapter swap in addTabs refreshes the tab
        // titles from getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);

        spinner = mainView.findViewById(R.id.spinner);

        // Only the stored values 1 and 2 pick an icon and the purple tint; any other value leaves
        // the layout's own image untouched.
        if (UserStatus.getLine(getContext()) == 1) {
            spinner.setImageResource(R.drawable.single);
            spinner.setColorFilter(ContextCompat.getColor(getContext(), android.R.color.holo_purple), PorterDuff.Mode.MULTIPLY);

        } else if (UserStatus.getLine(getContext()) == 2) {
            spinner.setImageResource(R.drawable.two);
            spinner.setColorFilter(ContextCompat.getColor(getContext(), android.R.color.holo_purple), PorterDuff.Mode.MULTIPLY);

        }

        spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(v);
            }
        });

        // The banner is made visible in onAdLoaded; nothing here changes its visibility when a
        // load fails.
        final AdView adView = mainView.findViewById(R.id.adView);
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }

        });

        // No tabs exist until this call's callback runs addTabs, so the pager stays empty until
        // then.
        loadFirstCall();
    }

    public void loadFirstCall()
    {
        // With no network the cached service answers instead; both paths run the same callback
        // logic.
        if (UserStatus.isNetworkConnected(getContext())) {
            loadFirstData().enqueue(new Callback<AllStatusNew>() {
                @Override
                public void onResponse(Call<AllStatusNew> call, Response<AllStatusNew> response) {
                    // An unsuccessful response, or a body without the list, adds no web tabs.
                    AllStatusNew body = response.body();
                    if (body != null && body.getHtmlConfigList() != null) htmlConfigList= body.getHtmlConfigList();
                    if (htmlConfigList.size() > 0) {
                        Log.e("FIRST CALL HtmlConfig", "Size: " + htmlConfigList.size());
                    }
                    // Tabs are added only from these callbacks; a failed call builds them without
                    // web tabs.
                    addTabs();

                }

                @Override
                public void onFailure(Call<AllStatusNew> call, Throwable t) {
                    t.printStackTrace();
                    addTabs();
                }
            });
        } else {

            loadFirstCachedData().enqueue(new Callback<AllStatusNew>() {
                @Override
                public void onResponse(Call<AllStatusNew> call, Response<AllStatusNew> response) {
                    AllStatusNew body = response.body();
                    if (body != null && body.getHtmlConfigList() != null) htmlConfigList= body.getHtmlConfigList();
                    if (htmlConfigList.size() > 0) {
                        Log.e("FIRST CALL HtmlConfig", "Size: " + htmlConfigList.size());
                    }
                    addTabs();
                }

                @Override
                public void onFailure(Call<AllStatusNew> call, Throwable t) {
                    t.printStackTrace();
                    addTabs();
                }
            });

        }
    }

    private void addTabs() {

        // A callback can arrive after the fragment is detached, when getContext() returns null.
        // The guard skips the rebuild in that case, which also keeps the getResources calls below
        // from running without a context.
        if(getContext()!=null) {
            adapter = null;
            // A new adapter on every rebuild, so tabs from an earlier build never carry over.
            adapter = new ViewPagerAdapter(childFragMang);
            // Index of the last fixed tab, Premium at 2; web tabs go right after it.
            int currentPos = 2;

            allImage = new TrendingOnline();
            Bundle args = new Bundle();
              args.putInt("cat", 0);
            allImage.setArguments(args);
              adapter.addFrag(allImage, getContext().getResources().getString(R.string.populer));

            oldImageOwn = new TrendingOnline();
            Bundle args15 = new Bundle();
            args15.putInt("type", 2);
            args15.putInt("premium", 0);
            oldImageOwn.setArguments(args15);
            adapter.addFrag(oldImageOwn, getContext().getResources().getString(R.string.dp));

            oldImageOwnpre = new TrendingOnline();
            Bundle args14 = new Bundle();
            args14.putInt("premium", 1);
            args14.putInt("type", 2);
            oldImageOwnpre.setArguments(args14);
            adapter.addFrag(oldImageOwnpre, getContext().getResources().getString(R.string.premium));

            if(htmlConfigList.size()>0) {
                for (int i = 0; i < htmlConfigList.size(); i++) {
                    Log.e("Title", htmlConfigList.get(i).getLink());
                    Bundle bundle = new Bundle();
                    Fragment fragment = new WebFragment();
                    bundle.putString("link", htmlConfigList.get(i).getLink());
                    bundle.putBoolean("activity", false);
                    fragment.setArguments(bundle);
                    // Incrementing first places the web tabs at 3, 4 and so on. Each index equals
                    // the list's size at that moment, so every fragment lands at the end, in step
                    // with its title, which the indexed addFrag always appends.
                    currentPos++;
                    adapter.addFrag(fragment, htmlConfigList.get(i).getTitle(), currentPos);
                    adapter.notifyDataSetChanged();
                }
            }

            oldImageOwnStatus = new TrendingOnline();
            Bundle args1 = new Bundle();
            args1.putInt("type", 1);
            oldImageOwnStatus.setArguments(args1);
            adapter.addFrag(oldImageOwnStatus, getContext().getResources().getString(R.string.home));

            // Following appears only when a uid is stored. At this point currentPos + 2 equals the
            // list size. With two web tabs, currentPos is 4, Home sits at 5 and Following at 6.
            // With none, Home is at 3 and Following at 4.
            if(!(UserStatus.getUid(getContext()).equals(""))) {
                followfragment = new TrendingOnline();
                Bundle args12 = new Bundle();
                args12.putInt("cat", 0);
                args12.putBoolean("followfeed", true);
                followfragment.setArguments(args12);
                adapter.addFrag(followfragment, getContext().getResources().getString(R.string.following), currentPos + 2);
                adapter.notifyDataSetChanged();
            }
            trending = new TrendingOnline();
            Bundle args10 = new Bundle();
            args10.putInt("cat", 0);
            trending.setArguments(args10);
            adapter.addFrag(trending, getContext().getResources().getString(R.string.famous));

            // The two WhatsApp tabs always close the list, after Famous.
            adapter.addFrag(new WAImageFragment(), "Whatsapp Images");
            adapter.addFrag(new WAVideoFragment(), "Whastapp Videos");


            mViewPager.setAdapter(adapter);
            // The pager opens on index 1, the DP tab, not the first tab.
            mViewPager.setCurrentItem(1);
            // Keeps up to five pages on each side of the current one alive, so moving among nearby
            // tabs doesn't recreate them.
            mViewPager.setOffscreenPageLimit(5);
            }


    }

    /**
     * Both first-call requests send the stored key; they differ only in the Retrofit instance,
     * live or cached.
     */
    private Call<AllStatusNew> loadFirstData() {

        return movieService.firstCallNew(UserStatus.getKey(getContext()));
    }
    private Call<AllStatusNew> loadFirstCachedData() {
        return cachedmovieservice.firstCallNew(UserStatus.getKey(getContext()));
    }

    private Call<AllStatusRecent> loadRecentData(int page, int count) {
        return movieService.recentCall(page, count, UserStatus.getKey(getContext()));
    }
    @Override
    public boolean onBackPressed() {
        Log.e("Yureka", "dfdfsdfsdfsf");
        return false;
    }

    /**
     * Serves fragments and titles from two parallel lists, in the same way as ViewPagerAdapter
     * below.
     */
    public class ViewPagerAdapterWithWWebView extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapterWithWWebView(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than building one; FragmentStatePagerAdapter
            // calls this when it needs to create a page.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        /**
         * Carries the same precondition as ViewPagerAdapter's indexed addFrag: currentPos must
         * equal the current size.
         */
        public void addFrag(Fragment fragment, String title, int currentPos) {
            mFragmentList.add(currentPos, fragment);
            mFragmentTitleList.add(title);
        }
    }

    /**
     * Pager adapter used by addTabs. Pages and titles come from two lists filled in tab order, and
     * getCount is the number of pages.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        /**
         * Inserts the fragment at currentPos but appends the title, so titles stay matched to
         * their pages only when currentPos equals the current list size.
         */
        public void addFrag(Fragment fragment, String title, int currentPos) {
            mFragmentList.add(currentPos, fragment);
            mFragmentTitleList.add(title);
        }

    }

    /**
     * Each choice stores the line count and rebuilds all tabs from the held htmlConfigList. The
     * method returns true for every item, so the click counts as handled even when it matches
     * neither id.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        if (item.getItemId() == R.id.single) {
            spinner.setImageResource(R.drawable.single);
            UserStatus.setLine(1, getContext());
            addTabs();

        } else if (item.getItemId() == R.id.two) {
            spinner.setImageResource(R.drawable.two);
            UserStatus.setLine(2, getContext());
            addTabs();
        }


        return true;
    }

    /**
     * RestrictedApi is suppressed because MenuBuilder and MenuPopupHelper are library-internal
     * classes.
     */
    @SuppressLint("RestrictedApi")
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(getContext(), v);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.line_menu);

        // mutate() gives each icon its own state, so the purple tint doesn't spread to other users
        // of the same drawable. getItem(0) and getItem(1) need line_menu to have at least two
        // items with icons.
        Drawable icon = popup.getMenu().getItem(0).getIcon().mutate();
        icon.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), android.R.color.holo_purple), PorterDuff.Mode.SRC_ATOP));

        Drawable icon2 = popup.getMenu().getItem(1).getIcon().mutate();
        icon2.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), android.R.color.holo_purple), PorterDuff.Mode.SRC_ATOP));


        // Show the menu with icons through a menu popup helper
        MenuPopupHelper menuHelper = new MenuPopupHelper(getContext(), (MenuBuilder) popup.getMenu(), spinner);
        // Popup menus hide item icons by default; forcing them shows the tinted icons. The helper
        // displays the menu anchored to spinner instead of popup.show(). Item clicks still reach
        // onMenuItemClick through the listener set on popup, since the helper shows popup's own
        // menu.
        menuHelper.setForceShowIcon(true);
        menuHelper.show();
    }
}
