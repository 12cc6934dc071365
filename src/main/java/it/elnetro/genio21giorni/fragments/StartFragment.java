/*
 * Hosts the start tab in a child container that gets the post-course home when the course is
 * marked complete in Preferences, and the regular home otherwise, with no back-stack entry. Each
 * child back-stack change, and each time the page is shown after creation, makes MainActivity show
 * or hide its back button from the child stack count.
 */
package it.elnetro.genio21giorni.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.MainActivity;
import it.elnetro.genio21giorni.util.Preferences;

public class StartFragment extends BackStackHandlerFragment implements
        FragmentManager.OnBackStackChangedListener {


    private static final String TAG = StartFragment.class.getSimpleName();

    FragmentManager fragmentManager;
    private boolean isFragmentLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set in onCreate alongside fragmentManager, so setUserVisibleHint only syncs the back
        // button once the manager exists.
        isFragmentLoaded = true;

        fragmentManager = getChildFragmentManager();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_start,
                container, false);

        ButterKnife.bind(this, view);

        // se ha completato il corso carica la home del post corso
        if (Preferences.getCourseCompleted()) {
            // Runs on every view creation, replacing the child again; false keeps the root screen
            // off the back stack, so the count stays 0 and the back button hidden.
            replaceFragment(new PostHomeFragment(), false);

        } else {
            replaceFragment(new HomeFragment(), false);
        }

        fragmentManager.addOnBackStackChangedListener(this);

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Before onCreate, fragmentManager is still null, so the sync waits for the loaded flag.
        if (isVisibleToUser && isFragmentLoaded) {
            onBackStackChanged();
        }
    }

    @Override
    public void onBackStackChanged() {
        if (getActivity() != null) {
            // Example: one pushed screen gives a count of 1 and shows the button; popping it back
            // to 0 hides it.
            if (fragmentManager.getBackStackEntryCount() > 0) {
                ((MainActivity) getActivity())
                        .showBackButton();
            } else {
                ((MainActivity) getActivity())
                        .hideBackButton();
            }
        }
    }

    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.replace(R.id.container, fragment);

        if (addToBackStack)
            transaction.addToBackStack(null);

        transaction.commit();
    }

}
