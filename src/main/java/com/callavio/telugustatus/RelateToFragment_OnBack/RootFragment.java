package com.callavio.telugustatus.RelateToFragment_OnBack;

import androidx.fragment.app.Fragment;

/**
 * A page that may use the back press itself: BaseActivity asks it first.
 */
public class RootFragment extends Fragment {

    /**
     * Goes back within the page's own fragments, if it has any; true when it did.
     */
    public boolean onBackPressed() {
        // The child manager is used only while the fragment is added; popBackStack runs
        // asynchronously.
        if (isAdded() && getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            return true;
        }
        return false;
    }
}
