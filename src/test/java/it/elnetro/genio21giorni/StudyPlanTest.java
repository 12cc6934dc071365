/*
 * Robolectric tests of the study plan screens. The drawer's study-plan item makes MainActivity
 * start DetailActivity, which the tests build from the recorded intent; they then pick a plan and
 * a day and open its exercises. Completion lives in the student's esercizi_completati array in
 * server.db: completed() reads it, and alreadyDone() adds ids before a day is opened so that later
 * days are reachable. openDay keeps the DetailActivity's controller in detail, so tests can pause
 * and resume it and then wait for the day's rows to change. Errors are checked by adding a call
 * name to server.refused and running showsError for the fragment concerned.
 */
package it.elnetro.genio21giorni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.google.gson.JsonArray;

import it.elnetro.genio21giorni.activities.DetailActivity;
import it.elnetro.genio21giorni.activities.GameActivity;
import it.elnetro.genio21giorni.activities.MainActivity;
import it.elnetro.genio21giorni.activities.VideoActivity;
import it.elnetro.genio21giorni.fragments.ChooseDayStudyPlanFragment;
import it.elnetro.genio21giorni.fragments.ChooseStudyPlanFragment;
import it.elnetro.genio21giorni.fragments.ExercisePdfFragment;
import it.elnetro.genio21giorni.fragments.GameNumberAskFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/* J22 plans and days, J23 content exercises, J24 a game exercise completing itself, J25 ticked by hand,
   J26 a test verified, J27 a flash-card exercise */
public class StudyPlanTest extends AppTest {

    /**
     * Every test but aSinglePlanOpensDirectly logs in with this account; that test uses a second
     * one.
     */
    private static final String GIULIA = "giulia.bianchi@example.com";

    /**
     * True when the id is in the list. Ids are compared as strings, such as "102", and the scan
     * holds server.db's monitor, as alreadyDone does.
     */
    private boolean completed(String exercise) {
        synchronized (server.db) {
            for (com.google.gson.JsonElement id : server.studentByEmail(GIULIA).getAsJsonArray("esercizi_completati")) {
                if (id.getAsString().equals(exercise))
                    return true;
            }
            return false;
        }
    }

    /**
     * Ids are appended without checking whether they are already there. Tests call this before
     * openDay, so the ids are in place when the plan is first loaded.
     */
    private void alreadyDone(String... exercises) {
        synchronized (server.db) {
            JsonArray done = server.studentByEmail(GIULIA).getAsJsonArray("esercizi_completati");
            for (String exercise : exercises)
                done.add(exercise);
        }
    }

    /**
     * Set only by openDay; the game and test-exercise tests use it to pause and resume the
     * DetailActivity.
     */
    private ActivityController<DetailActivity> detail;

    /* Drawer > study plan > the basic plan > a day */
    private DetailActivity openDay(String day) {
        MainActivity main = startLoggedIn(GIULIA, "memoria21").get();
        ((com.google.android.material.navigation.NavigationView) view(main, R.id.navigation_view)).getMenu().performIdentifierAction(R.id.item_study_plan, 0);
        // nextStarted returns the intent recorded by the drawer action, and the activity is built
        // from it by hand.
        detail = Robolectric.buildActivity(DetailActivity.class, nextStarted(main)).setup();
        DetailActivity activity = detail.get();
        waitFor(() -> texts(activity).contains("Piano base"));
        clickText(activity, "Piano base");
        click(activity, R.id.btn_continue);
        waitFor(() -> texts(activity).contains(day));
        clickText(activity, day);
        // The last wait needs both the exercise list and a visible page container, so callers can
        // click exercises straight away.
        waitFor(() -> view(activity, R.id.recyclerView_exercise) != null && view(activity, R.id.container_page).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void choosingAPlanShowsItsBatteryAndItsOpenDays() {
        MainActivity main = startLoggedIn(GIULIA, "memoria21").get();
        ((com.google.android.material.navigation.NavigationView) view(main, R.id.navigation_view)).getMenu().performIdentifierAction(R.id.item_study_plan, 0);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, nextStarted(main)).setup().get();
        waitFor(() -> texts(activity).contains("Piano lingue"));
        click(activity, R.id.btn_continue);
        // Continuing before any plan is chosen must leave the chooser on screen, with its title
        // still shown.
        assertTrue(texts(activity).contains("Scegli il piano di studio"));
        clickText(activity, "Piano base");
        click(activity, R.id.btn_continue);
        // one of its fourteen exercises done; the second day opens when the first is all done
        waitFor(() -> texts(activity).contains("7%"));
        assertTrue(row(activity, "Giorno 1").isEnabled());
        assertFalse(row(activity, "Giorno 2").isEnabled());

        // refused, the plan's days and then the plans each tell the error
        server.refused.add("getStudyPlanDetail");
        // openDetail opens the study plan again as a new DetailActivity, so the refused
        // getStudyPlanDetail hits the day list loaded after continuing.
        DetailActivity days = openDetail(main, R.id.item_study_plan);
        waitFor(() -> texts(days).contains("Piano base"));
        clickText(days, "Piano base");
        click(days, R.id.btn_continue);
        showsError(days, ChooseDayStudyPlanFragment.class);
        // getStudyPlans is added only after the days screen has failed, so the next DetailActivity
        // fails at the plan list instead.
        server.refused.add("getStudyPlans");
        showsError(openDetail(main, R.id.item_study_plan), ChooseStudyPlanFragment.class);
    }

    @Test
    public void aSinglePlanOpensDirectly() {
        MainActivity main = startLoggedIn("luca.verdi@example.com", "genio2024").get();
        ((com.google.android.material.navigation.NavigationView) view(main, R.id.navigation_view)).getMenu().performIdentifierAction(R.id.item_study_plan, 0);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, nextStarted(main)).setup().get();
        // For this account the day list appears with no plan chooser and no click, showing Giorno
        // 1 at 0%.
        waitFor(() -> texts(activity).contains("Giorno 1") && texts(activity).contains("0%"));
    }

    @Test
    public void contentExercisesOpenTheirContents() throws Exception {
        DetailActivity activity = openDay("Giorno 1");
        clickText(activity, "Leggi l'articolo");
        // The article opens as a URL data intent. The video is passed as a link id, with linkType
        // checked as 1.
        assertEquals("https://www.course-app.example/blog/metodo-di-studio", nextStarted(activity).getDataString());
        clickText(activity, "Guarda il video");
        Intent video = nextStarted(activity);
        assertEquals("Gn21Metodo1", video.getStringExtra("link"));
        assertEquals(1, video.getIntExtra("linkType", -1));

        clickText(activity, "Ascolta l'audio");
        Intent audio = nextStarted(activity);
        // The audio intent is built into a VideoActivity, and its player's media URL must point at
        // the server's own port.
        ActivityController<VideoActivity> player = Robolectric.buildActivity(VideoActivity.class, audio).setup();
        PlayerView playerView = view(player.get(), R.id.video_view);
        // getCurrentMediaItem can still be null right after setup, so the test waits for it.
        waitFor(() -> playerView.getPlayer().getCurrentMediaItem() != null);
        assertEquals("http://localhost:" + server.port() + "/media/audio.wav", playerView.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        // leaving the audio releases its player
        player.pause().stop().destroy();
        assertTrue(((ExoPlayer) playerView.getPlayer()).isReleased());

        clickText(activity, "Il metodo PAV");
        waitFor(() -> view(activity, R.id.webView_area) != null);
        // The text exercise's HTML goes into the WebView through loadDataWithBaseURL, which
        // Robolectric's shadow records, so the bold word can be checked.
        assertTrue(shadowOf((WebView) view(activity, R.id.webView_area)).getLastLoadDataWithBaseURL().data.contains("<b>associala</b>"));
        activity.onBackPressed();

        waitFor(() -> texts(activity).contains("Schedario mentale"));
        clickText(activity, "Schedario mentale");
        // the cards of the exercise's range, 1 to 10
        waitFor(() -> texts(activity).contains("Tè"));
        // Ten items means both ends of the range are included: 10 - 1 + 1.
        assertEquals(10, ((androidx.recyclerview.widget.RecyclerView) view(activity, R.id.recyclerView_catalogue)).getAdapter().getItemCount());
        activity.onBackPressed();

        waitFor(() -> texts(activity).contains("Leggi il PDF"));
        clickText(activity, "Leggi il PDF");
        // Runs the pending commit at once, so findFragmentById sees the PDF fragment and its
        // linkPdf argument.
        activity.getSupportFragmentManager().executePendingTransactions();
        androidx.fragment.app.Fragment pdf = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(pdf instanceof ExercisePdfFragment);
        assertEquals("http://localhost:" + server.port() + "/media/esercizio.pdf", pdf.getArguments().getString("linkPdf"));
        // leave the screen before its download is paged: this host (Robolectric) has no PdfRenderer
        activity.onBackPressed();
    }

    @Test
    public void aGameExerciseCompletesItselfWhenPlayedThrough() {
        // Day 1's ids are marked done first, so Giorno 2 can be opened.
        alreadyDone("102", "103", "104", "105", "106");
        DetailActivity activity = openDay("Giorno 2");
        clickText(activity, "Numeri");
        waitFor(() -> texts(activity).contains("Inizia"));
        clickText(activity, "Inizia");
        GameActivity game = startGameActivity(nextStarted(activity));
        List<String> numbers = watchNumbers(game);
        android.widget.GridLayout grid = screenOf(game, GameNumberAskFragment.class).findViewById(R.id.container_game);
        // Each number is typed into the grid cell with the same index, pairing numbers.get(i) with
        // child i.
        for (int i = 0; i < grid.getChildCount(); i++)
            ((android.widget.EditText) grid.getChildAt(i)).setText(numbers.get(i));
        click(game, R.id.btn_end_game);
        // Ending the game is expected to record 202 on the server with no manual tick.
        waitFor(() -> completed("202"));

        // After a pause and resume, the Numeri row must turn disabled, the same state a ticked
        // exercise shows in aContentExerciseIsTickedAndUntickedByHand.
        detail.pause().resume();
        waitFor(() -> texts(activity).contains("Numeri") && !row(activity, "Numeri").isEnabled());
    }

    @Test
    public void aContentExerciseIsTickedAndUntickedByHand() {
        DetailActivity activity = openDay("Giorno 1");
        // Ticking must store 102 and disable the row; unticking must remove the id and enable the
        // row again.
        row(activity, "Leggi l'articolo").findViewById(R.id.exercise_checked).performClick();
        waitFor(() -> completed("102"));
        waitFor(() -> !row(activity, "Leggi l'articolo").isEnabled());
        row(activity, "Leggi l'articolo").findViewById(R.id.exercise_checked).performClick();
        waitFor(() -> !completed("102"));
        assertTrue(row(activity, "Leggi l'articolo").isEnabled());
    }

    /**
     * Eleven ids: five of day 1 and six of day 2, so that Giorno 3 can be opened.
     */
    private static final String[] DAYS_ONE_AND_TWO = {"102", "103", "104", "105", "106", "201", "202", "203", "204", "205", "206"};

    @Test
    public void aTestExerciseIsDoneOnlyWhenHandedIn() throws Exception {
        alreadyDone(DAYS_ONE_AND_TWO);
        DetailActivity activity = openDay("Giorno 3");
        clickText(activity, "Test");
        String test = nextStarted(activity).getDataString();
        // Opening the test and coming back must not be enough. After the resume the server logs
        // checkCompletedStudyExercise, yet the row stays enabled.
        detail.pause().resume();
        waitFor(() -> serverLog(GIULIA, "checkCompletedStudyExercise"));
        assertTrue(row(activity, "Test").isEnabled());

        clickText(activity, "Test");
        // Only after handIn does a resume disable the row, and 302 must then be stored as
        // completed.
        handIn(test);
        detail.pause().resume();
        waitFor(() -> !row(activity, "Test").isEnabled());
        assertTrue(completed("302"));
    }

    @Test
    public void aFlashCardExercisePlaysItsOwnWords() {
        alreadyDone(DAYS_ONE_AND_TWO);
        DetailActivity activity = openDay("Giorno 3");
        clickText(activity, "Flash card");
        GameActivity game = startGameActivity(nextStarted(activity));
        // The game must open on its first card of three; know-it shows the translation, and
        // forward moves to card 2 of 3.
        assertTrue(texts(game).containsAll(List.of("apple", "1 / 3")));
        click(game, R.id.btn_know_it);
        waitFor(() -> texts(game).contains("mela"));
        click(game, R.id.btn_forward);
        waitFor(() -> texts(game).containsAll(List.of("book", "2 / 3")));
    }
}
