/*
 * Hosts a UserAllStatus fragment for the user whose uid comes in the launching intent, and passes
 * that uid to it with follow set to true.
 */
package com.callavio.telugustatus;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.callavio.telugustatus.Fragments.UserAllStatus;

/**
 * A user's statuses (extra uid), listed by UserAllStatus.
 */
public class UserProfile extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        // Runs only on a fresh start: after the activity is recreated, the fragment manager
        // restores the existing fragment, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            UserAllStatus userAllStatus = new UserAllStatus();
            Bundle bundle = new Bundle();
            bundle.putString("uid", getIntent().getStringExtra("uid"));
            bundle.putBoolean("follow", true);
            userAllStatus.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.container, userAllStatus).commit();
        }
    }
}
