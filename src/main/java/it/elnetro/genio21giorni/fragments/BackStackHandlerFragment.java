package it.elnetro.genio21giorni.fragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/* A main tab with its own back stack of screens (child fragments) */
public abstract class BackStackHandlerFragment extends Fragment {

    /* Pops the back stack of the tab on screen: false when there was nothing to pop */
    public static boolean handleBackPressed(FragmentManager fragmentManager) {
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof BackStackHandlerFragment && fragment.isVisible()
                    && ((BackStackHandlerFragment) fragment).onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    protected boolean onBackPressed() {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (handleBackPressed(fragmentManager))
            return true;
        // the pager keeps every tab resumed: only the one the user sees pops
        if (getUserVisibleHint() && fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }
}
