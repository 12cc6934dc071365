/*
 * A Robolectric test of a launcher start with no account: MainActivity must start LoginActivity
 * for a result. That recorded intent is then built into the login screen, whose texts are checked.
 */
package it.elnetro.genio21giorni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import it.elnetro.genio21giorni.activities.LoginActivity;
import it.elnetro.genio21giorni.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/* The start: the app launched as the launcher does, with no account yet */
public class StartTest extends AppTest {

    @Test
    public void launchingWithNoAccountOpensTheLogin() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();

        // Robolectric records started activities instead of launching them, so the login intent is
        // read from the shadow and built by hand.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, login.intent).setup();
        waitFor(() -> texts(controller.get()).contains("Accedi"));
        // The screen dump only goes to the test output; no assertion reads it.
        System.out.println(screen(controller.get()));
        assertTrue(texts(controller.get()).contains("Password dimenticata?"));
    }
}
