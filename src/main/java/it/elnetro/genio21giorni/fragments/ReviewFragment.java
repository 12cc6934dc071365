/*
 * Hosts the review section in a child container: the first time the page becomes visible it loads
 * a ReviewSummaryFragment, and later screens are swapped in through replaceFragment. Each
 * back-stack change in the child FragmentManager, and each time the page is shown, decides whether
 * MainActivity shows or hides its back button. When the page is hidden after that first load, any
 * open action mode on the summary's current tab is finished.
 */
package it.elnetro.genio21giorni.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.MainActivity;

public class ReviewFragment extends BackStackHandlerFragment implements
        FragmentManager.OnBackStackChangedListener {


    private static final String TAG = ReviewFragment.class.getSimpleName();

    /**
     * Child manager assigned in onCreate; it owns every screen placed in R.id.container and their
     * back stack, and every other method here reads it.
     */
    FragmentManager fragmentManager;
    /**
     * Flips to true once, on the first visible call, so the summary is loaded only one time; it
     * also gates the hide branch.
     */
    private boolean isFragmentLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentManager = getChildFragmentManager();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_review,
                container, false);

        ButterKnife.bind(this, view);

        fragmentManager.addOnBackStackChangedListener(this);

        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Re-syncs the activity's back button with this fragment's own back stack whenever the
        // page is shown.
        if (isVisibleToUser) {
            onBackStackChanged();

        }

        if (isVisibleToUser && !isFragmentLoaded) {
            isFragmentLoaded = true;

            // Posting runs the transaction in a later main-looper message instead of inside the
            // visibility callback itself.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    replaceFragment(new ReviewSummaryFragment(), false);
                }
            });

        } else if (!isVisibleToUser && isFragmentLoaded) {
            Fragment fragment = fragmentManager.findFragmentById(R.id.container);

            if (fragment instanceof ReviewSummaryFragment) {
                ReviewSummaryFragment reviewSummaryFragment = (ReviewSummaryFragment) fragment;

                // viewPager is only set while the summary's view is bound, so the check skips a
                // summary without a live view.
                if (reviewSummaryFragment.viewPager != null) {
                    reviewSummaryFragment.closeActionMode(reviewSummaryFragment.viewPager.getCurrentItem());
                }
            }
        }
    }

    @Override
    public void onBackStackChanged() {
        if (getActivity() != null) {
            // Example: after replaceFragment(x, true) the count is 1 and the back button shows;
            // popping back to 0 hides it.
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

        // The initial summary is added with false, so the count stays 0 and the back button stays
        // hidden on the root screen.
        if (addToBackStack)
            transaction.addToBackStack(null);

        transaction.commit();
    }

}
