/*
 * Feeds the saver's ViewPager from two parallel lists that addTabs always fills together, so
 * position i gives the i-th added fragment and the i-th added title, and getCount is the number of
 * tabs added.
 */
package com.callavio.telugustatus.statussaver;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The saver's tabs: each added fragment with its title.
 */
public class ViewPagerWAAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();

    public ViewPagerWAAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Nothing here calls notifyDataSetChanged, so tabs added after the pager has read getCount are
     * not announced to it; add every tab before the adapter is set on the pager.
     */
    public void addTabs(String title, Fragment fragment) {
        titles.add(title);
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
