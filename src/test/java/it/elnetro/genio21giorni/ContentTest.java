/*
 * Robolectric tests that drive the logged-in app through its content screens: course logistics,
 * the video library, articles, courses and classrooms, and meetings, all served by the test server
 * that AppTest provides. Each test logs in a seeded student and moves by setting pager and list
 * positions or clicking visible texts. It waits for a text to appear before asserting, because
 * replies reach the screen asynchronously. Server-side effects are read from server.db while
 * holding its lock. Several tests end by adding a call name to server.refused, reopening the
 * screen and checking that the matching fragment shows its error.
 */
package it.elnetro.genio21giorni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import it.elnetro.genio21giorni.activities.DetailActivity;
import it.elnetro.genio21giorni.activities.MainActivity;
import it.elnetro.genio21giorni.activities.VideoActivity;
import it.elnetro.genio21giorni.fragments.ArticleFragment;
import it.elnetro.genio21giorni.fragments.CourseFragment;
import it.elnetro.genio21giorni.fragments.MeetingFragment;
import it.elnetro.genio21giorni.fragments.TrainingInfoFragment;
import it.elnetro.genio21giorni.fragments.VideoFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/* J14 course logistics, J15 the video library, J16 share a video, J17 articles, J18 courses,
   J19 subscribe to a classroom, J20 share a classroom, J21 meetings */
public class ContentTest extends AppTest {

    /**
     * Seeded student used by every test here, always logged in with the password "genio2024".
     */
    private static final String MARIO = "mario.rossi@example.com";

    /**
     * Reads the student's "punteggio" score from the server's JSON db. It holds the same server.db
     * lock as the other db reads in this class, so the value is never read in the middle of a
     * change.
     */
    private int points(String email) {
        synchronized (server.db) {
            return server.studentByEmail(email).get("punteggio").getAsInt();
        }
    }

    @Test
    public void courseLogisticsShowTheEntryPassQrCode() {
        MainActivity main = startLoggedIn(MARIO, "genio2024").get();
        waitFor(() -> texts(main).contains("Inizia da qui"));
        ((RecyclerView) view(main, R.id.recyclerView_option)).scrollToPosition(3);
        // The option list is scrolled to position 3 first, so the "Info sul corso" row is bound
        // and its text can be found and clicked.
        waitFor(() -> texts(main).contains("Info sul corso"));
        clickText(main, "Info sul corso");
        waitFor(() -> shows(main, "Hotel Centrale, sala congressi, Milano"));
        assertTrue(shows(main, "Pranzo a buffet incluso, dalle 13:00 alle 14:00."));
        // A drawable on the pass image is the evidence that the entry-pass code was rendered.
        assertNotNull(((ImageView) view(main, R.id.imageView_pass)).getDrawable());
        // Opening the info makes the server flag the student's "info_corso_vista" as true.
        synchronized (server.db) {
            assertTrue(server.studentByEmail(MARIO).get("info_corso_vista").getAsBoolean());
        }

        // Going back and refusing getTrainingInfo makes the second opening of the same row fail,
        // and TrainingInfoFragment must then show its error.
        main.onBackPressed();
        server.refused.add("getTrainingInfo");
        waitFor(() -> texts(main).contains("Info sul corso"));
        clickText(main, "Info sul corso");
        showsError(main, TrainingInfoFragment.class);
    }

    /**
     * Set by videoTab and courseDetail, and read later by nextStarted and showsError in the tests
     * that use those helpers.
     */
    private MainActivity main;

    /* The Watch tab's screen */
    private View videoTab() {
        // Pager item 2 is the Watch tab. The wait only ends once the first page has loaded 10
        // videos, a count that the video tests rely on.
        main = startLoggedIn(MARIO, "genio2024").get();
        ((ViewPager) view(main, R.id.viewpager)).setCurrentItem(2);
        View tab = screenOf(main, VideoFragment.class);
        waitFor(() -> ((RecyclerView) tab.findViewById(R.id.recyclerView_video)).getAdapter().getItemCount() == 10);
        return tab;
    }

    @Test
    public void theVideoLibraryIsSearchedFilteredPagedAndRefreshed() {
        View tab = videoTab();
        RecyclerView list = tab.findViewById(R.id.recyclerView_video);
        assertEquals(10, list.getAdapter().getItemCount());
        // the next page refused once, then served: no video is skipped
        server.refused.add("getVideos");
        // Scrolling to the last of the 10 rows asks for the next page; with getVideos refused that
        // request fails and VideoFragment shows its error.
        list.scrollToPosition(9);
        showsError(main, VideoFragment.class);
        // Once the refusal is lifted, scrolling to the top and back down retries the page. A total
        // of 12 (10 plus 2) shows that the second page was appended whole.
        server.refused.remove("getVideos");
        list.scrollToPosition(0);
        waitFor(() -> texts(tab).contains("Come funziona la memoria"));
        list.scrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        EditText search = tab.findViewById(R.id.editText_search);
        // The search runs on the keyboard's Done action; "memoria" matches 2 videos.
        search.setText("memoria");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // The query is emptied before filtering, so the expected count of 4 comes from the area
        // filter with no text search.
        search.setText("");
        tab.findViewById(R.id.btn_filter).performClick();
        waitFor(() -> texts(tab).contains("Metodo di studio"));
        clickText(tab, "Metodo di studio");
        clickText(tab, "Applica");
        // the third area holds every third video
        waitFor(() -> list.getAdapter().getItemCount() == 4 && texts(tab).contains("Leggere il doppio più veloce"));

        SwipeRefreshLayout refresh = tab.findViewById(R.id.refresh);
        // Robolectric does not play a drag gesture, so pull fires the refresh the way the gesture
        // would.
        pull(refresh);
        // the filters are gone: all the videos again, a page or more as the screen asks
        waitFor(() -> list.getAdapter().getItemCount() >= 10 && texts(tab).contains("Come funziona la memoria"));
    }

    /* The pull gesture ends in the layout's listener */
    private static void pull(SwipeRefreshLayout refresh) {
        // Reads SwipeRefreshLayout's private mListener field by reflection and calls onRefresh on
        // it directly.
        try {
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test rather than skipping the refresh
            // silently.
            throw new AssertionError(e);
        }
    }

    @Test
    public void aVimeoVideoReachesThePlayerThroughVimeosApi() {
        View tab = videoTab();
        ((RecyclerView) tab.findViewById(R.id.recyclerView_video)).scrollToPosition(3);
        // Row 3 holds a video whose link is a numeric id, "70000003", not a full URL.
        waitFor(() -> texts(tab).contains("Prendere appunti efficaci"));
        clickText(tab, "Prendere appunti efficaci");
        Intent intent = nextStarted(main);
        assertEquals("70000003", intent.getStringExtra("link"));
        // The started intent is only recorded, so the test builds VideoActivity from it and runs
        // it through setup.
        ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        PlayerView player = view(video.get(), R.id.video_view);
        // Resolving the id into a playable address is asynchronous. Once it is done, the media
        // item's URI must be the test server's /media/video.mp4 on server.port().
        waitFor(() -> player.getPlayer().getCurrentMediaItem() != null);
        assertEquals("http://localhost:" + server.port() + "/media/video.mp4",
                player.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(serverLog(MARIO, "PLAY VIDEO"));
        // leaving the video releases its player
        video.pause().stop().destroy();
        assertTrue(((ExoPlayer) player.getPlayer()).isReleased());
    }

    @Test
    public void aVideoIsSharedWithItsLinkWhenItsSharingIsOn() {
        View tab = videoTab();
        row(tab, "Come funziona la memoria").findViewById(R.id.btn_share).performClick();
        // The share button starts a chooser; the send intent sits inside it under EXTRA_INTENT and
        // carries the video's URL as its text.
        Intent share = nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.youtube.com/watch?v=Gn21Video01", share.getStringExtra(Intent.EXTRA_TEXT));
        // The log entry is written asynchronously, so it is polled rather than asserted at once.
        waitFor(() -> serverLog(MARIO, "VIDEO CONDIVISO"));
        ((RecyclerView) tab.findViewById(R.id.recyclerView_video)).scrollToPosition(4);
        waitFor(() -> texts(tab).contains("Le mappe mentali"));
        // Row 4's video has sharing off, so its share button is GONE rather than disabled.
        assertEquals(View.GONE, row(tab, "Le mappe mentali").findViewById(R.id.btn_share).getVisibility());
    }

    @Test
    public void articlesOpenInTheBrowserAndAreShared() {
        MainActivity main = startLoggedIn(MARIO, "genio2024").get();
        DetailActivity detail = openDetail(main, R.id.item_read);
        waitFor(() -> texts(detail).contains("Il sonno e la memoria"));
        clickText(detail, "Il sonno e la memoria");
        // Clicking an article's title starts a view intent whose data is the article's URL.
        assertEquals("https://www.course-app.example/blog/articolo-2", nextStarted(detail).getDataString());
        row(detail, "Cinque regole per ricordare").findViewById(R.id.btn_share).performClick();
        Intent share = nextStarted(detail).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.course-app.example/blog/articolo-1", share.getStringExtra(Intent.EXTRA_TEXT));
        // Both the reading and the sharing of an article are logged for the student.
        waitFor(() -> serverLog(MARIO, "LETTURA ARTICOLO") && serverLog(MARIO, "ARTICOLO CONDIVISO"));

        server.refused.add("getArticles");
        showsError(openDetail(main, R.id.item_read), ArticleFragment.class);
    }

    /**
     * Logs in the given student, opens the course list, then the "Lettura veloce" course. It
     * returns once the course's classroom row with its address is shown. It also sets main, which
     * the refusal checks reopen from.
     */
    private DetailActivity courseDetail(String email, String password) {
        main = startLoggedIn(email, password).get();
        DetailActivity detail = openDetail(main, R.id.item_courses);
        waitFor(() -> texts(detail).contains("Lettura veloce"));
        clickText(detail, "Lettura veloce");
        waitFor(() -> texts(detail).contains("Milano, Via Roma 1"));
        return detail;
    }

    @Test
    public void aCourseShowsItsRatingsClassroomsAndPaymentInfo() {
        DetailActivity detail = courseDetail(MARIO, "genio2024");
        assertTrue(texts(detail).containsAll(List.of("Lettura veloce", "Recensioni", "LucaV", "Ora leggo i libri di studio in metà tempo.", "Classi", "Pagamento", "Rimborso")));
        // The payment and refund section lives in container_other_info, which must be visible for
        // this course.
        assertEquals(View.VISIBLE, view(detail, R.id.container_other_info).getVisibility());

        server.refused.add("getCourses");
        showsError(openDetail(main, R.id.item_courses), CourseFragment.class);
    }

    @Test
    public void subscribingToAClassroomShowsItsSuccessAndTheServerEnrols() {
        DetailActivity detail = courseDetail(MARIO, "genio2024");
        row(detail, "Milano, Via Roma 1").findViewById(R.id.btn_subscribe).performClick();
        // Subscribing reports success in a dialog, and the server stores the classroom id "11" as
        // the first entry of "iscrizioni".
        waitFor(() -> dialog().contains("Iscrizione completata!"));
        synchronized (server.db) {
            assertEquals("11", server.studentByEmail(MARIO).getAsJsonArray("iscrizioni").get(0).getAsString());
        }
    }

    @Test
    public void sharingAClassroomScoresPoints() {
        DetailActivity detail = courseDetail(MARIO, "genio2024");
        int before = points(MARIO);
        row(detail, "Milano, Via Roma 1").findViewById(R.id.btn_share).performClick();
        Intent share = nextStarted(detail).getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must contain the classroom's page URL built from its id 11.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.course-app.example/classi/11"));
        // The 5 points are credited asynchronously, so the score is polled against the value read
        // before sharing.
        waitFor(() -> points(MARIO) == before + 5);
    }

    @Test
    public void meetingsBeforeAndAfterTheCourse() {
        MainActivity main = startLoggedIn(MARIO, "genio2024").get();
        // Mario's meetings page lists the course dates and the named meetings with their evening
        // time slot.
        DetailActivity before = openDetail(main, R.id.item_meeting);
        waitFor(() -> texts(before).contains("I tre incontri"));
        assertTrue(texts(before).containsAll(List.of("Date del corso", "Lettura strategica", "Follow up", "20:30 - 22:30")));

        server.refused.add("getMeetings");
        showsError(openDetail(main, R.id.item_meeting), MeetingFragment.class);
    }

    @Test
    public void meetingsAfterTheCourseOpenTheirCourse() {
        // Giulia sees the tutor meeting instead. Clicking its course name opens that course inside
        // the same DetailActivity, as shown by "Recensioni" appearing there.
        MainActivity main = startLoggedIn("giulia.bianchi@example.com", "memoria21").get();
        DetailActivity after = openDetail(main, R.id.item_meeting);
        waitFor(() -> texts(after).contains("Incontra il tuo tutor"));
        assertTrue(texts(after).contains("17:30 - 18:30"));
        clickText(after, "Lettura veloce");
        waitFor(() -> texts(after).contains("Recensioni"));
    }
}
