/*
 * Hosts a stack of training pages in its own child fragment manager and keeps the activity's back
 * button in step with that stack. The first page goes in without a back-stack entry, and later
 * pages passed with backStack true add one. Each stack change shows the back button when entries
 * exist and hides it at the root.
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

public class TrainingFragment extends BackStackHandlerFragment implements FragmentManager.OnBackStackChangedListener {

		private final static String TAG = TrainingFragment.class.getSimpleName();

		FragmentManager fragmentManager;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Uses the child manager, so the pages live inside this fragment's R.id.container and
			// keep a back stack separate from the activity's.
			fragmentManager = getChildFragmentManager();
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			final View view = inflater.inflate(R.layout.fragment_training, container, false);
			ButterKnife.bind(this, view);

			replaceFragment(new TrainingOptionFragment(), false);

			fragmentManager.addOnBackStackChangedListener(this);
			return view;
		}

		@Override
		public void setUserVisibleHint(boolean isVisibleToUser) {
			super.setUserVisibleHint(isVisibleToUser);
			// Reapplies the back-button state each time this fragment becomes visible to the user.
			if (isVisibleToUser)
					onBackStackChanged();
		}

		@Override public void onBackStackChanged() {
			if (getActivity() != null) {
					if (fragmentManager.getBackStackEntryCount() > 0)
							((MainActivity) getActivity()).showBackButton();
					else
							((MainActivity) getActivity()).hideBackButton();
			}
		}

		public void replaceFragment(Fragment fragment, boolean backStack) {
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, fragment);
        if (backStack)
            transaction.addToBackStack(null);
        transaction.commit();
		}

	}
