package com.callavio.telugustatus.RelateToFragment_OnBack;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Hands the back press to the visible RootFragment pages first; when none uses it, the activity
 * goes back.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // Fragments are asked in the manager's order; the first visible RootFragment that uses the
        // press ends it.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RootFragment && fragment.isVisible() && ((RootFragment) fragment).onBackPressed()) {
                return;
            }
        }
        // No page used the press.
        super.onBackPressed();
    }
}
