/*
 * Shows one category's posts in a two-page pager. onCreate reads the category id and the starting
 * tab from the launching intent and titles the screen with the cached category name. It then gives
 * the pager an adapter that builds an image-list and a text-list fragment, each handed the same
 * category id as its "cat" argument.
 */
package com.callavio.telugustatus;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.callavio.telugustatus.oldfragments.MainImageOldServer;
import com.callavio.telugustatus.oldfragments.MainStatusOldServer;

import java.sql.SQLException;

/**
 * A category's statuses (extra cat), in two tabs: its image statuses and its text statuses; extra
 * index picks the tab that opens.
 */
public class CatPostNew extends AppCompatActivity {

    int cat;
    int index;
    DataBaseHelper dataBaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cat_post);
        // When the extras are missing, the category is 0 and the tab is 0, the first tab.
        // getCatName returns "" for a category that is not cached, which leaves the title blank.
        cat = getIntent().getIntExtra("cat", 0);
        index = getIntent().getIntExtra("index", 0);
        dataBaseHelper = new DataBaseHelper(this);
        try {
            setTitle(dataBaseHelper.getCatName(cat));
        } catch (SQLException e) {
            e.printStackTrace();
        }

        ViewPager viewPager = findViewById(R.id.viewpager);
        TabLayout tabLayout = findViewById(R.id.tabs);
        viewPager.setAdapter(new CatPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // This runs after the tabs are linked so the chosen page shows as selected. ViewPager
        // clamps an index outside 0..1 to the nearest page.
        viewPager.setCurrentItem(index);
    }

    class CatPagerAdapter extends FragmentPagerAdapter {

        CatPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the manager does not already hold that
            // page's fragment, so the arguments are attached once, at creation.
            Fragment fragment = position == 0 ? new MainImageOldServer() : new MainStatusOldServer();
            Bundle bundle = new Bundle();
            bundle.putInt("cat", cat);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getResources().getString(position == 0 ? R.string.images : R.string.texts);
        }
    }
}
