/*
 * Shows one web page as a full screen by passing the Intent's "link" to a new WebFragment, with
 * "activity" set to true.
 */
package com.callavio.telugustatus.web;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.callavio.telugustatus.R;

/**
 * Opens the "link" extra in a WebFragment that fills the screen.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // After recreation the fragment manager restores the existing fragment, and adding another
        // would stack a second page.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putString("link", getIntent().getStringExtra("link"));
            bundle.putBoolean("activity", true);
            Fragment fragment = new WebFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.webcontainer, fragment).commit();
        }
    }
}
