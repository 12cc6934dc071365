/*
 * Hosts the login screens in one container. On a fresh start the first screen is placed there, and
 * later screens are swapped in through replaceFragment, optionally onto the back stack. Back pops
 * that stack while it has entries, and otherwise ends the activity with a cancelled result.
 */
package it.elnetro.genio21giorni.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.fragments.LoginFragment;

/* The login form (LoginFragment) and the forgotten password; the result goes to MainActivity */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the screen already shown. Replacing it here would swap the restored screen for a blank
        // one.
        if (savedInstanceState == null) {
            replaceFragment(new LoginFragment(), false);
        }
    }

    @Override
    public void onBackPressed() {
        // A screen committed with addToBackStack true is popped first, so only Back on the root
        // login screen ends the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            // leaving the login form closes the app: MainActivity finishes on this result
            setResult(RESULT_CANCELED, new Intent());
            finish();
        }
    }

    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
    }
}
