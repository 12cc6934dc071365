/*
 * Tests of three home options for the pre-course student: the AMOS test gate, the phonetic table
 * and the catalogue of videos. Progress on the server is changed by appending "page|type" entries
 * to the student's video_completati list, and going back to the home before reopening an option
 * makes the screen read that list again. homeOption and startTheTest hold the navigation steps the
 * tests share. Each test ends by refusing its option's server call and checking the error screen.
 */
package it.elnetro.genio21giorni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import it.elnetro.genio21giorni.activities.MainActivity;
import it.elnetro.genio21giorni.fragments.CatalogueFragment;
import it.elnetro.genio21giorni.fragments.HomeFragment;
import it.elnetro.genio21giorni.fragments.PhoneticConversionFragment;
import it.elnetro.genio21giorni.fragments.StartFragment;
import it.elnetro.genio21giorni.fragments.TestFragment;
import it.elnetro.genio21giorni.net.VolleyRequest;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/* J11 the AMOS test gate, J12 the phonetic table, J13 the catalogue videos unlocked in sequence */
public class PreparationTest extends AppTest {

    private static final String MARIO = "mario.rossi@example.com";

    /**
     * Entries take the form "page|type", such as "Test|VIDSTU", and are appended under the
     * database lock because the server reads the same list.
     */
    private void completedVideo(String pageAndType) {
        synchronized (server.db) {
            server.studentByEmail(MARIO).getAsJsonArray("video_completati").add(pageAndType);
        }
    }

    @Test
    public void theAmosTestOpensOnlyAfterItsGuideVideoAndIsDoneOnceHandedIn() throws Exception {
        ActivityController<MainActivity> controller = startLoggedIn(MARIO, "genio2024");
        MainActivity main = controller.get();
        startTheTest(main);
        // With no guide video completed, the gate shows a dialog and starts no activity.
        assertTrue(dialog().contains("Prima di iniziare il test guarda almeno uno dei video introduttivi."));
        assertNull(shadowOf(main).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();

        // Marking the guide video as completed and going back lets the test screen fetch the new
        // state when it opens again.
        completedVideo("Test|VIDSTU");
        main.onBackPressed();
        startTheTest(main);
        String test = nextStarted(main).getDataString();
        // The test page is served by the local test server, on its port, and carries the student's
        // code.
        assertEquals("http://localhost:" + server.port() + "/test/amos?codice=GENIO-0001", test);

        // handed in on its page, the test is done: the test's screen says so, the home shows its check
        handIn(test);
        main.onBackPressed();
        startTheTest(main);
        // Once the test has been handed in, the gate refuses a second attempt with its own
        // message.
        assertTrue(dialog().contains("Hai già svolto il test AMOS."));
        assertNull(shadowOf(main).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();
        main.onBackPressed();
        // The view can be null until the home is rebuilt, so it is checked for null before its
        // visibility is read.
        waitFor(() -> view(main, R.id.imageView_test_amos) != null && view(main, R.id.imageView_test_amos).getVisibility() == View.VISIBLE);

        server.refused.add("getTestAmos");
        homeOption(main, 0, "Inizia da qui");
        showsError(main, TestFragment.class);
    }

    @Test
    public void thePhoneticTableShowsEachDigitsSound() {
        MainActivity main = startLoggedIn(MARIO, "genio2024").get();
        homeOption(main, 1, "Conversione fonetica");
        // A sound label is awaited because the table is filled only when its request returns.
        waitFor(() -> texts(main).contains("Tè"));
        // the digits 1 to 9, then the 0 in the middle of the last row
        assertTrue(texts(main).containsAll(java.util.List.of("1", "T/D", "7", "C/G dura", "Oca")));
        RecyclerView table = view(main, R.id.recyclerView_phonetic);
        // The adapter count is checked as well as the text, and it must be twelve items.
        assertEquals(12, table.getAdapter().getItemCount());

        main.onBackPressed();
        server.refused.add("getPhoneticConversion");
        homeOption(main, 1, "Conversione fonetica");
        showsError(main, PhoneticConversionFragment.class);

        // with the network down, the student leaves the table before its request fails: nothing is told
        main.onBackPressed();
        waitFor(() -> screenOf(main, HomeFragment.class) != null && texts(screenOf(main, HomeFragment.class)).contains("Conversione fonetica"));
        // Pointing the requests at port 1 on localhost, where the test runs no server, makes the
        // next request fail with a connection error rather than through server.refused.
        VolleyRequest.serverUrl = "http://localhost:1/";
        clickText(screenOf(main, HomeFragment.class), "Conversione fonetica");
        // The phonetic screen is added to the start tab's child fragment manager, so pending
        // transactions are run first to make the pop remove that screen before its request fails.
        for (androidx.fragment.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof StartFragment) {
                tab.getChildFragmentManager().executePendingTransactions();
                tab.getChildFragmentManager().popBackStackImmediate();
            }
        }
        // One second of wall time lets the failed request's callback arrive after the screen is
        // gone, and the test passes if nothing throws in that time.
        long failed = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > failed);
    }

    /* Home > "Inizia da qui" > the button that starts the test, once its page has loaded */
    private static void startTheTest(MainActivity main) {
        // Reaching the button needs the guide page to have loaded, which the "Guida per studenti"
        // text shows.
        homeOption(main, 0, "Inizia da qui");
        waitFor(() -> texts(main).contains("Guida per studenti"));
        click(main, R.id.container_start_test);
    }

    /* The home's option, which its list may need to bring on screen */
    private static void homeOption(MainActivity main, int position, String title) {
        // The progress heading appears once the home has loaded, so the option list is filled
        // before it is scrolled.
        waitFor(() -> screenOf(main, HomeFragment.class) != null && texts(screenOf(main, HomeFragment.class)).contains("Il tuo avanzamento"));
        View home = screenOf(main, HomeFragment.class);
        ((RecyclerView) home.findViewById(R.id.recyclerView_option)).scrollToPosition(position);
        // After the scroll, the test waits for the row to be bound before it clicks the row.
        waitFor(() -> texts(home).contains(title));
        clickText(home, title);
    }

    @Test
    public void theCatalogueVideosOpenOneAfterTheOther() {
        MainActivity main = startLoggedIn(MARIO, "genio2024").get();
        homeOption(main, 2, "Allena la mente");
        waitFor(() -> texts(main).contains("Schedario 1 - 30"));
        // With no catalogue video watched, even the first row is disabled.
        assertFalse(row(main, "Schedario 1 - 30").isEnabled());

        // Completing the intro and the first video unlocks the second row only, and the third
        // stays locked.
        completedVideo("Schedario Mentale|VIDINTRO");
        completedVideo("Schedario Mentale|SCHE1");
        main.onBackPressed();
        homeOption(main, 2, "Allena la mente");
        waitFor(() -> texts(main).contains("Schedario 31 - 60") && row(main, "Schedario 31 - 60").isEnabled());
        assertFalse(row(main, "Schedario 61 - 100").isEnabled());
        clickText(main, "Schedario 31 - 60");
        // The video intent carries the YouTube id in "link" and the type that is logged on
        // completion in "logType".
        Intent video = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("Gn21Sched02", video.getStringExtra("link"));
        assertEquals("SCHE2", video.getStringExtra("logType"));

        main.onBackPressed();
        server.refused.add("getTrainYourMind");
        homeOption(main, 2, "Allena la mente");
        showsError(main, CatalogueFragment.class);
    }
}
