/*
 * Shows either a sign-in prompt or two tabs, the user's own statuses and the saved ones, depending
 * on the stored uid. onResume compares the current uid with the one last shown and rebuilds the
 * view only when it has changed. The empty uid stands for signed out. When signed in, a new pager
 * adapter gets the uid and passes it to the first tab's fragment.
 */
package com.callavio.telugustatus.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.callavio.telugustatus.NewLogin;
import com.callavio.telugustatus.R;
import com.callavio.telugustatus.utils.UserStatus;

/**
 * The user tab: the signed-in user's own statuses and the saved ones, or the way to sign in when
 * signed out. The choice is made again on every resume, so a sign-in made meanwhile shows here.
 */
public class UserFragment extends Fragment {

    View userView;
    TabLayout tabLayout;
    ViewPager viewPager;
    LinearLayout signinLayout;
    String uid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        userView = inflater.inflate(R.layout.fragment_user, container, false);
        tabLayout = userView.findViewById(R.id.user_tabs);
        viewPager = userView.findViewById(R.id.user_viewpager);
        signinLayout = userView.findViewById(R.id.signin_layout);
        Button signin = userView.findViewById(R.id.signin_button);
        signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), NewLogin.class));
            }
        });
        // Cleared with every new view so the next onResume always finds a change and calls setUp
        // for this view.
        uid = null;
        return userView;
    }

    @Override
    public void onResume() {
        super.onResume();
        String current = UserStatus.getUid(getContext());
        // current must be non-null because equals is called on it. A changed uid, including
        // signing out, rebuilds the view, while an unchanged one keeps the existing pages.
        if (!current.equals(uid)) {
            uid = current;
            setUp();
        }
    }

    private void setUp() {
        boolean signedOut = uid.equals("");
        signinLayout.setVisibility(signedOut ? View.VISIBLE : View.GONE);
        tabLayout.setVisibility(signedOut ? View.GONE : View.VISIBLE);
        viewPager.setVisibility(signedOut ? View.GONE : View.VISIBLE);
        if (!signedOut) {
            // A fresh adapter per uid makes the pages rebuild for the new user. The child fragment
            // manager keeps the pages inside this fragment.
            viewPager.setAdapter(new UserPagerAdapter(getChildFragmentManager(), uid));
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    class UserPagerAdapter extends FragmentStatePagerAdapter {
        String uid;

        UserPagerAdapter(FragmentManager fragmentManager, String uid) {
            super(fragmentManager);
            this.uid = uid;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                UserAllStatus userAllStatus = new UserAllStatus();
                Bundle bundle = new Bundle();
                bundle.putString("uid", uid);
                // The own-statuses tab is opened with follow set to false and the signed-in uid.
                bundle.putBoolean("follow", false);
                userAllStatus.setArguments(bundle);
                return userAllStatus;
            }
            return new SavedFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getResources().getString(position == 0 ? R.string.mystatus : R.string.saved);
        }
    }
}
