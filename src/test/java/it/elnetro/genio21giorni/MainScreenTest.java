/*
 * Tests of the MainActivity shell around the home: its tabs and drawer menu, sharing an invite,
 * the notification badge, an opened push and the activity log. Some tests change the in-memory
 * server data under its lock and then pause and resume the activity so that it reloads, then
 * assert that the screen follows the change. Some also refuse one server call by name through
 * server.refused to check the screen's error path.
 */
package it.elnetro.genio21giorni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import it.elnetro.genio21giorni.activities.DetailActivity;
import it.elnetro.genio21giorni.activities.MainActivity;
import it.elnetro.genio21giorni.fragments.NotificationFragment;
import it.elnetro.genio21giorni.util.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/* J4/J60 pre-course or course-completed experience, J9 invite a friend, J57 notifications,
   J58 an opened push, J61 the activity logs */
public class MainScreenTest extends AppTest {

    /**
     * findItem returns null for an id that is absent from the drawer menu, so this reports whether
     * the item is shown.
     */
    private static boolean inMenu(MainActivity main, int item) {
        return ((NavigationView) view(main, R.id.navigation_view)).getMenu().findItem(item) != null;
    }

    @Test
    public void theTabsAndMenuFollowTheServersCourseCompletedFlag() {
        ActivityController<MainActivity> controller = startLoggedIn("mario.rossi@example.com", "genio2024");
        MainActivity main = controller.get();
        // Before the course is over, the first tab reads "Inizia" and the study plan is missing
        // from the menu.
        assertTrue(texts(main).contains("Inizia"));
        assertFalse(inMenu(main, R.id.item_study_plan));
        // The tab views sit inside the tab layout's first child, and index 4 is the fifth tab, the
        // reviews one that a push opens in another test.
        View reviewTab = ((android.view.ViewGroup) ((android.view.ViewGroup) view(main, R.id.tabs)).getChildAt(0)).getChildAt(4);
        assertFalse(reviewTab.isEnabled());

        // server.db is shared with the server's thread, so every edit and read holds its lock.
        synchronized (server.db) {
            server.studentByEmail("mario.rossi@example.com").addProperty("classe", "2");   // his course days are over
        }
        // Pausing and resuming makes main request the home again, and the reply now carries the
        // course-completed flag.
        controller.pause().resume();
        // The test also waits for the stored preference, which is set from the server's reply,
        // before it checks the menu.
        waitFor(() -> texts(main).contains("Home") && Preferences.getCourseCompleted());
        assertTrue(inMenu(main, R.id.item_study_plan));
        waitFor(reviewTab::isEnabled);
    }

    @Test
    public void inviteAFriendSharesTheLinkOfTheHomeFeed() {
        MainActivity main = startLoggedIn("mario.rossi@example.com", "genio2024").get();
        // The invite link comes with the home feed, so the menu action is triggered only after the
        // link field has been filled.
        waitFor(() -> main.inviteFriendLink != null);
        ((NavigationView) view(main, R.id.navigation_view)).getMenu().performIdentifierAction(R.id.item_invite_friend, 0);
        Intent chooser = nextStarted(main);
        // The started intent is a chooser, and the real share intent is wrapped in its
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the invite URL carrying the student's own code.
        assertEquals("https://www.course-app.example/invita?codice=GENIO-0001", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void readingTheNotificationsClearsTheBadge() {
        ActivityController<MainActivity> controller = startLoggedIn("mario.rossi@example.com", "genio2024");
        MainActivity main = controller.get();
        waitFor(() -> view(main, R.id.container_badge).getVisibility() == View.VISIBLE);
        // The badge counts the three notifications that the student has not read.
        assertEquals("3", ((android.widget.TextView) view(main, R.id.badge_count)).getText().toString());

        click(main, R.id.menu_alert);
        Intent intent = nextStarted(main);
        // The detail screen to show is chosen by the "result" extra.
        assertEquals("DetailNotifications", intent.getStringExtra("result"));
        // Main is stopped first, as it would be on a device when another activity covers it.
        controller.pause().stop();
        // Robolectric does not launch the started activity, so a DetailActivity is built from the
        // same intent.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        waitFor(() -> texts(detail).contains("Nuovo articolo: Il sonno e la memoria."));
        assertTrue(texts(detail).contains("Benvenuto nel corso Genio in 21 giorni!"));
        // Viewing the list stores the id of the newest push as the last one read.
        assertEquals("4", Preferences.getLastReadPush());

        controller.restart().resume();
        // Back on main, the badge is hidden once nothing is unread.
        waitFor(() -> view(main, R.id.container_badge).getVisibility() == View.GONE);
        synchronized (server.db) {
            // The server now records four read notifications for the student, the newest included.
            assertEquals(4, server.studentByEmail("mario.rossi@example.com").getAsJsonArray("notifiche_lette").size());
        }

        // With getNotifications refused, the same intent should lead to the notification screen's
        // error.
        server.refused.add("getNotifications");
        DetailActivity refused = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        showsError(refused, NotificationFragment.class);
    }

    @Test
    public void anOpenedPushBringsTheAppToTheReviews() {
        ActivityController<MainActivity> controller = startLoggedIn("giulia.bianchi@example.com", "memoria21");
        MainActivity main = controller.get();
        ((GenioApplication) RuntimeEnvironment.getApplication()).getNotificationHandler().notificationOpened(null);
        // The handler starts main from the application context, so the intent is taken from the
        // application's shadow.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(opened.hasExtra(MainActivity.NOTIFICATION_EXTRA));
        // newIntent delivers the push to the running main rather than creating a second one.
        controller.newIntent(opened);
        // Page 4 of the pager is the reviews tab, which the push selects.
        waitFor(() -> ((ViewPager) view(main, R.id.viewpager)).getCurrentItem() == 4);
        waitFor(() -> texts(main).contains("Ripassi programmati"));
    }

    @Test
    public void goingToTheBackgroundClosesTheLastLogEntry() {
        // the provider that a device starts with the app (Robolectric doesn't: its issue 8461)
        Robolectric.setupContentProvider(androidx.lifecycle.ProcessLifecycleOwnerInitializer.class, "it.elnetro.genio21giorni.lifecycle-process");
        ActivityController<MainActivity> controller = startLoggedIn("mario.rossi@example.com", "genio2024");
        // The test waits until getHome is logged so that a log entry exists to be closed.
        waitFor(() -> serverLog("mario.rossi@example.com", "getHome"));
        // Stopping the only activity moves the process to the background, which the process
        // lifecycle provider set up above reports.
        controller.pause().stop();
        // The log array is scanned under the database lock for any entry that has gained a
        // chiusura_app field.
        waitFor(() -> {
            synchronized (server.db) {
                for (com.google.gson.JsonElement entry : server.db.getAsJsonArray("log")) {
                    if (entry.getAsJsonObject().has("chiusura_app"))
                        return true;
                }
                return false;
            }
        });
    }
}
