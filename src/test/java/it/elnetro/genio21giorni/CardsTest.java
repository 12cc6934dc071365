package it.elnetro.genio21giorni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import it.elnetro.genio21giorni.activities.DetailActivity;
import it.elnetro.genio21giorni.activities.GameActivity;
import it.elnetro.genio21giorni.activities.MainActivity;
import it.elnetro.genio21giorni.fragments.DetailReviewFlashCardFragment;
import it.elnetro.genio21giorni.fragments.GameFlashCardSettingsFragment;
import it.elnetro.genio21giorni.fragments.ReviewFlashCardFragment;
import it.elnetro.genio21giorni.fragments.TrainingFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/* J35 the catalogue cards and their filters, J36 a favourite, J37 a card edited,
   J38 flash cards in a chosen language, J39 past flash-card sessions */
public class CardsTest extends AppTest {

    /**
     * The password each test logs in with must match the one the server holds for this student.
     */
    private static final String GIULIA = "giulia.bianchi@example.com";

    private JsonObject student() {
        return server.studentByEmail(GIULIA);
    }

    /* Training > train your mind > review the catalogue */
    private DetailActivity catalogue() {
        MainActivity main = startLoggedIn(GIULIA, "memoria21").get();
        ((ViewPager) view(main, R.id.viewpager)).setCurrentItem(1);
        View training = screenOf(main, TrainingFragment.class);
        waitFor(() -> texts(training).contains("Allena la mente"));
        clickText(training, "Allena la mente");
        waitFor(() -> texts(training).contains("Ti senti pronto?"));
        ((RecyclerView) training.findViewById(R.id.recyclerView_pager)).scrollToPosition(1);
        waitFor(() -> texts(training).contains("Ripassa lo schedario"));
        clickText(training, "Ripassa lo schedario");
        // This takes the intent started by the click.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, nextStarted(main)).setup().get();
        // "Tè" is waited for as the sign that the list has arrived.
        waitFor(() -> texts(detail).contains("Tè"));
        return detail;
    }

    private static int cards(DetailActivity detail) {
        return ((RecyclerView) view(detail, R.id.recyclerView_catalogue)).getAdapter().getItemCount();
    }

    @Test
    public void theCatalogueCardsFollowTheirFilters() {
        DetailActivity detail = catalogue();
        // Unfiltered, the catalogue shows all 100 cards.
        assertEquals(100, cards(detail));
        click(detail, R.id.menu_option);
        waitFor(() -> texts(detail).contains("Chiedimi più spesso"));
        // Turning off 31-60 (30 cards) and 61-100 (40 cards) leaves 100 − 30 − 40 = 30.
        clickText(detail, "Schedario 31 - 60");
        clickText(detail, "Schedario 61 - 100");
        clickText(detail, "Applica");
        waitFor(() -> cards(detail) == 30);
        // Applying these ranges leaves the second filter off.
        assertFalse(it.elnetro.genio21giorni.util.Preferences.getReviewSecondFilterEnabled());
    }

    @Test
    public void aCardBecomesAFavourite() {
        DetailActivity detail = catalogue();
        row(detail, "Tè").findViewById(R.id.btn_favorite).performClick();
        waitFor(() -> {
            // The favourite is written by a server thread, so it is read under the lock.
            synchronized (server.db) {
                // The card's id is kept as the JSON string "1".
                return student().getAsJsonArray("preferiti").toString().contains("\"1\"");
            }
        });
    }

    @Test
    public void aCardIsEditedWithAPhotoFromTheGallery() throws Exception {
        DetailActivity detail = catalogue();
        row(detail, "Tè").findViewById(R.id.btn_edit_catalogue).performClick();
        waitFor(() -> texts(detail).contains("Scatta foto"));
        // An empty title must be refused with a dialog before anything is saved.
        type(detail, R.id.editText_title, "");
        click(detail, R.id.btn_save_changes);
        assertTrue(dialog().contains("Compila correttamente tutti i campi obbligatori."));
        ShadowDialog.getLatestDialog().dismiss();

        // Request code 3 is the one the edit screen passes to pickPhoto.
        pickPhoto(detail, R.id.btn_upload_photo, 3, "tazza.png");
        type(detail, R.id.editText_title, "Tè verde");
        type(detail, R.id.editText_phonetic, "T");
        click(detail, R.id.btn_save_changes);
        waitFor(() -> dialog().contains("Modifiche salvate correttamente."));
        synchronized (server.db) {
            JsonObject own = student().getAsJsonObject("schede_proprie").getAsJsonObject("1");
            assertEquals("Tè verde", own.get("titolo").getAsString());
            // Only the end of the stored photo name is checked.
            assertTrue(own.get("foto").getAsString().endsWith("tazza.png"));
        }
    }

    private static androidx.fragment.app.Fragment screenOfFragment(DetailActivity detail) {
        return detail.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /* The Flash card tab's screen */
    private View flashCardTab(MainActivity main) {
        ((ViewPager) view(main, R.id.viewpager)).setCurrentItem(3);
        waitFor(() -> screenOf(main, GameFlashCardSettingsFragment.class) != null
                && texts(screenOf(main, GameFlashCardSettingsFragment.class)).contains("Inglese"));
        return screenOf(main, GameFlashCardSettingsFragment.class);
    }

    @Test
    public void flashCardsArePlayedInTheChosenLanguage() {
        MainActivity main = startLoggedIn(GIULIA, "memoria21").get();
        View tab = flashCardTab(main);
        // The next-language arrow moves from "Inglese" to "Francese".
        tab.findViewById(R.id.imageView_next_lang).performClick();
        assertTrue(texts(tab).contains("Francese"));
        tab.findViewById(R.id.btn_start_game).performClick();
        GameActivity game = startGameActivity(nextStarted(main));
        // "1 / 4" shows the first of the session's four cards.
        assertTrue(texts(game).containsAll(List.of("chat", "1 / 4")));
        click(game, R.id.btn_do_not_know);
        waitFor(() -> texts(game).contains("gatto"));
        click(game, R.id.btn_forward);
        waitFor(() -> texts(game).containsAll(List.of("livre", "2 / 4")));
        click(game, R.id.btn_know_it);
        waitFor(() -> texts(game).contains("libro"));
        synchronized (server.db) {
            JsonObject session = null;
            for (JsonElement review : student().getAsJsonArray("ripassi")) {
                if (review.getAsJsonObject().get("titolo").getAsString().equals("Flash card: Francese"))
                    session = review.getAsJsonObject();
            }
            // Cards are stored in play order: the one not known as 3, the one known as 1. If the
            // session is missing, session is null and the test fails here.
            assertEquals("[{\"paroleinlinguaid\":\"13\",\"risposta\":3},{\"paroleinlinguaid\":\"14\",\"risposta\":1}]", session.get("carte").toString());
        }
    }

    @Test
    public void theFlashCardTabTellsARefusedAnswer() {
        // Calls named in refused fail, so this must be added before the login loads the tab.
        server.refused.add("getLevelsGame");
        MainActivity main = startLoggedIn(GIULIA, "memoria21").get();
        ((ViewPager) view(main, R.id.viewpager)).setCurrentItem(3);
        showsError(main, GameFlashCardSettingsFragment.class);
    }

    @Test
    public void aPastSessionShowsItsCardsWhichFlipAndSound() {
        MainActivity main = startLoggedIn(GIULIA, "memoria21").get();
        flashCardTab(main).findViewById(R.id.btn_review).performClick();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, nextStarted(main)).setup().get();
        waitFor(() -> texts(detail).contains("Flash card: Inglese"));
        clickText(detail, "Flash card: Inglese");
        waitFor(() -> texts(detail).containsAll(List.of("apple", "book", "water")));
        assertTrue(texts(view(detail, R.id.container_i_know)).contains("apple"));
        assertTrue(texts(view(detail, R.id.container_do_not_know)).containsAll(List.of("book", "water")));

        clickText(detail, "apple");
        waitFor(() -> texts(detail).contains("mela"));
        row(detail, "mela").findViewById(R.id.btn_play_sound).performClick();
        // The private field "mediaPlayer" is read by reflection, so renaming it breaks this test.
        android.media.MediaPlayer player = org.robolectric.util.ReflectionHelpers.getField(screenOfFragment(detail), "mediaPlayer");
        // the sound is played through
        waitFor(() -> shadowOf(player).getState() == org.robolectric.shadows.ShadowMediaPlayer.State.PLAYBACK_COMPLETED);

        // refused, the session and the list of sessions each tell the error
        server.refused.add("getFlashCardDetailReview");
        // Back returns to the list of sessions.
        detail.onBackPressed();
        waitFor(() -> texts(detail).contains("Flash card: Inglese"));
        clickText(detail, "Flash card: Inglese");
        showsError(detail, DetailReviewFlashCardFragment.class);
        // Names stay in refused, so both calls are refused from here on.
        server.refused.add("getFlashCardReviews");
        flashCardTab(main).findViewById(R.id.btn_review).performClick();
        showsError(Robolectric.buildActivity(DetailActivity.class, nextStarted(main)).setup().get(), ReviewFlashCardFragment.class);
    }
}
