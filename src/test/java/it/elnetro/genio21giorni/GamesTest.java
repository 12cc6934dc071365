/*
 * Robolectric tests for the training games. Each one starts from the Training tab and follows the
 * game's screens the way a student would. startGame logs in, opens a tile and its start button,
 * and turns the started intent into a GameActivity. answer, shown and memorize then drive and read
 * that activity's views. Scores and recorded answers are read from server.db under its lock, and
 * because the app reports to the server asynchronously, score checks are polled with waitFor.
 * Mario's account has the course games disabled, while Giulia's account plays them.
 */
package it.elnetro.genio21giorni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import it.elnetro.genio21giorni.activities.GameActivity;
import it.elnetro.genio21giorni.activities.MainActivity;
import it.elnetro.genio21giorni.fragments.GameCoverDiscoverFragment;
import it.elnetro.genio21giorni.fragments.GameCoverDiscoverSettingsFragment;
import it.elnetro.genio21giorni.fragments.GameDateDisplayFragment;
import it.elnetro.genio21giorni.fragments.GameDateSettingsFragment;
import it.elnetro.genio21giorni.fragments.GameMemoDisplayFragment;
import it.elnetro.genio21giorni.fragments.GameMemoSettingsFragment;
import it.elnetro.genio21giorni.fragments.GameNumberDisplayFragment;
import it.elnetro.genio21giorni.fragments.GameNumberSettingsFragment;
import it.elnetro.genio21giorni.fragments.GamePhoneticFragment;
import it.elnetro.genio21giorni.fragments.GameRumbleFragment;
import it.elnetro.genio21giorni.fragments.TrainingFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/* The training games: J40 phonetic, J41 catalogue, J42 memo words, J43 memo dates, J44 big numbers,
   J45 cover and discover, J46 fast read, J47 rumble */
public class GamesTest extends AppTest {

    /**
     * Mario logs in with "genio2024", Giulia with "memoria21".
     */
    static final String MARIO = "mario.rossi@example.com";
    static final String GIULIA = "giulia.bianchi@example.com";

    /**
     * Set by startGame and by the tests that log in themselves; nextStarted and showsError read
     * it.
     */
    MainActivity main;

    /* The Training tab, then its tile, then the button that starts the game: the game's activity */
    GameActivity startGame(String email, String password, String tile, String startButton) {
        // Pager item 1 is the Training tab. After the tile is clicked, the test waits for the
        // start button's text, which appears once the tile's next screen has loaded.
        main = startLoggedIn(email, password).get();
        ((ViewPager) view(main, R.id.viewpager)).setCurrentItem(1);
        View training = screenOf(main, TrainingFragment.class);
        waitFor(() -> texts(training).contains(tile));
        clickText(training, tile);
        waitFor(() -> texts(training).contains(startButton));
        clickText(training, startButton);
        // The click only records the intent, so startGameActivity builds the GameActivity from it.
        return startGameActivity(nextStarted(main));
    }

    static void answer(GameActivity game, String text) {
        // Types the text and fires Done, which is the action that makes the game check the answer.
        EditText answer = view(game, R.id.editText_answer);
        answer.setText(text);
        answer.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    static String shown(GameActivity game, int id) {
        // The id must name a TextView that is on screen; the result is its current text.
        return ((TextView) view(game, id)).getText().toString();
    }

    JsonObject student(String email) {
        // Takes no lock of its own; every caller in this class wraps it in synchronized
        // (server.db).
        return server.studentByEmail(email);
    }

    int points(String email) {
        synchronized (server.db) {
            return student(email).get("punteggio").getAsInt();
        }
    }

    /* The answers the server recorded: 1 right, 2 wrong */
    String recorded(String email, String key) {
        // Joins the "risposta" value of each entry under key in order. For example, a right answer
        // then a wrong one gives "12". The student must already have that array.
        StringBuilder answers = new StringBuilder();
        synchronized (server.db) {
            for (JsonElement answer : student(email).getAsJsonArray(key))
                answers.append(answer.getAsJsonObject().get("risposta").getAsInt());
        }
        return answers.toString();
    }

    /**
     * Scans the db's top-level array named list for the first item whose field equals value as a
     * string. Being called from askedCard while the lock is already held is fine, because Java
     * monitors are reentrant.
     */
    JsonObject byField(String list, String field, String value) {
        synchronized (server.db) {
            for (JsonElement item : server.db.getAsJsonArray(list)) {
                if (item.getAsJsonObject().get(field).getAsString().equals(value))
                    return item.getAsJsonObject();
            }
        }
        // No match fails the test and names the value that was looked for.
        throw new AssertionError("no " + value);
    }

    @Test
    public void theCourseGamesOpenOnlyAfterTheCourse() {
        main = startLoggedIn(MARIO, "genio2024").get();
        ((ViewPager) view(main, R.id.viewpager)).setCurrentItem(1);
        View training = screenOf(main, TrainingFragment.class);
        // "Grandi numeri" is waited for so that the whole tile list is loaded before the six
        // course tiles are checked as disabled.
        waitFor(() -> texts(training).contains("Grandi numeri"));
        for (String game : new String[]{"Lettura veloce", "Rombo", "Copri e scopri", "Memorizza parole", "Memorizza date", "Grandi numeri"})
            assertFalse(game, row(training, game).isEnabled());
        assertTrue(row(training, "Allena la mente").isEnabled());
    }

    /* Each training screen tells an answer that the server refuses, and stops its progress */
    @Test
    public void eachTrainingScreenTellsARefusedAnswer() {
        // Giulia can open every game, so each screen's failure path can be reached.
        main = startLoggedIn(GIULIA, "memoria21").get();
        ((ViewPager) view(main, R.id.viewpager)).setCurrentItem(1);
        View training = screenOf(main, TrainingFragment.class);
        // tile, the call of its settings and their screen, the start button, the call of the game and its screen
        Object[][] screens = {
                {"Memorizza parole", "getLevelsGame", GameMemoSettingsFragment.class, "Inizia", "getMemoWordGame", GameMemoDisplayFragment.class},
                {"Memorizza date", "getLevelsGameDate", GameDateSettingsFragment.class, "Inizia", "getDateGame", GameDateDisplayFragment.class},
                {"Grandi numeri", "getLevelsGameNumber", GameNumberSettingsFragment.class, "Inizia", "getNumberGame", GameNumberDisplayFragment.class},
                {"Copri e scopri", "getLevelsGame", GameCoverDiscoverSettingsFragment.class, "Inizia", "getCoverDiscoverGame", GameCoverDiscoverFragment.class},
                {"Rombo", null, null, "Inizia", "getRumbleGame", GameRumbleFragment.class},
                {"Conversione fonetica", null, null, "Mettiti alla prova", "getPhoneticGame", GamePhoneticFragment.class}};
        // For each row, the settings call (if the row has one) is refused first. The test checks
        // the settings fragment's error, lifts the refusal and goes back. It then refuses the game
        // call, starts the game and checks the game fragment's error. Each refusal is removed
        // before the next step, so exactly one call fails at a time. Rumble and phonetic rows have
        // null settings entries and skip straight to the game.
        for (Object[] screen : screens) {
            String tile = (String) screen[0];
            waitFor(() -> texts(training).contains(tile));
            if (screen[1] != null) {
                server.refused.add((String) screen[1]);
                clickText(training, tile);
                showsError(main, (Class<?>) screen[2]);
                server.refused.remove(screen[1]);
                main.onBackPressed();
                waitFor(() -> texts(training).contains(tile));
            }
            clickText(training, tile);
            waitFor(() -> texts(training).contains(screen[3]));
            server.refused.add((String) screen[4]);
            clickText(training, (String) screen[3]);
            // setup runs the activity through create, start and resume, so the refused game
            // request happens and its error appears on screen.
            showsError(Robolectric.buildActivity(GameActivity.class, nextStarted(main)).setup().get(), (Class<?>) screen[5]);
            server.refused.remove(screen[4]);
            main.onBackPressed();
        }
    }

    @Test
    public void phoneticGameRecordsEachAnswer() {
        GameActivity game = startGame(MARIO, "genio2024", "Conversione fonetica", "Mettiti alla prova");
        int before = points(MARIO);
        // The question appears either as a word or as a sentence, depending on which container is
        // visible. Its expected answer is looked up in the db's "gioco_fonetica" list by the
        // question text.
        String question = view(game, R.id.container_word_game).getVisibility() == View.VISIBLE
                ? shown(game, R.id.textView_word) : shown(game, R.id.textView_sentence);
        answer(game, byField("gioco_fonetica", "question", question).get("answer").getAsString());
        assertTrue(texts(game).contains("Ottimo lavoro!"));

        click(game, R.id.btn_forward);
        // The next question is ready once container_page is visible again; "000" is then sent as a
        // wrong answer.
        waitFor(() -> view(game, R.id.container_page).getVisibility() == View.VISIBLE);
        answer(game, "000");
        assertTrue(texts(game).contains("Peccato, riprova!"));
        // "12" means a right answer then a wrong one, and the score rises by exactly 1 for the
        // single right answer.
        waitFor(() -> recorded(MARIO, "risposte_fonetica").equals("12"));
        assertEquals(before + 1, points(MARIO));
    }

    /* The card the server is asking, as the student's own filing cabinet holds it */
    JsonObject askedCard(String email) {
        // The last id in the student's "schede_chieste" is the card being asked now; it is
        // resolved against the shared "schede" list.
        synchronized (server.db) {
            JsonArray asked = student(email).getAsJsonArray("schede_chieste");
            return byField("schede", "schedaid", asked.get(asked.size() - 1).getAsString());
        }
    }

    @Test
    public void catalogueGameAsksTheCardsOfItsFilters() {
        GameActivity game = startGame(MARIO, "genio2024", "Allena la mente", "Gioca con lo schedario");
        JsonObject card = askedCard(MARIO);
        boolean numberShown = view(game, R.id.textView_number).getVisibility() == View.VISIBLE;
        // If the card's number is shown, the answer is its title in upper case; otherwise the
        // answer is its number.
        answer(game, numberShown ? card.get("titolo").getAsString().toUpperCase() : card.get("numero").getAsString());
        assertTrue(texts(game).contains("Ottimo lavoro!"));
        click(game, R.id.btn_forward);
        // The next card is ready only when the page is back and the reaction panel from the
        // previous answer is gone.
        waitFor(() -> view(game, R.id.container_page).getVisibility() == View.VISIBLE && view(game, R.id.container_reaction).getVisibility() == View.GONE);
        answer(game, "nessuna");
        assertTrue(texts(game).contains("Peccato, riprova!"));
        waitFor(() -> recorded(MARIO, "risposte_schedario").equals("12"));

        // only the favourites, and he has none: no card
        synchronized (server.db) {
            student(MARIO).add("preferiti", new JsonArray());
        }
        // Each click toggles an option. Afterwards the stored preferences show the fourth filter
        // on and the first off, and with an empty favourites list no card matches.
        click(game, R.id.menu_option);
        waitFor(() -> texts(game).contains("Chiedimi più spesso"));
        for (String range : new String[]{"Schedario 1 - 30", "Schedario 31 - 60", "Schedario 61 - 100", "Chiedimi più spesso"})
            clickText(game, range);
        clickText(game, "Applica");
        waitFor(() -> texts(game).contains("Nessuna scheda trovata."));
        assertTrue(it.elnetro.genio21giorni.util.Preferences.getGameForthFilterEnabled());
        assertFalse(it.elnetro.genio21giorni.util.Preferences.getGameFirstFilterEnabled());
    }

    /* The memo words shown one by one, number and word, until the questions start */
    static java.util.Map<String, String> memorize(GameActivity game) {
        // Keeps each number-to-word pair shown until the answer field appears, which marks the
        // start of the questions.
        java.util.Map<String, String> words = new java.util.HashMap<>();
        while (view(game, R.id.editText_answer) == null) {
            words.put(shown(game, R.id.textView_number), shown(game, R.id.textView_word));
            String number = shown(game, R.id.textView_number);
            click(game, R.id.btn_forward);
            // After Forward, the loop waits for either the answer field or a different number, so
            // the same pair is not read twice.
            waitFor(() -> view(game, R.id.editText_answer) != null || !shown(game, R.id.textView_number).equals(number));
        }
        return words;
    }

    @Test
    public void memoWordsScoreTheWordsRemembered() {
        GameActivity game = startGame(GIULIA, "memoria21", "Memorizza parole", "Inizia");
        java.util.Map<String, String> words = memorize(game);
        assertEquals(5, words.size());
        int before = points(GIULIA);
        for (int i = 0; i < 5; i++) {
            String number = shown(game, R.id.textView_number);
            String word = shown(game, R.id.textView_word);
            // A question shows either a number, asking for its word, or "?" with a word, asking
            // for its number. The second form is answered by a reverse lookup in the map. The
            // first answer is deliberately wrong.
            String right = number.equals("?") ? words.entrySet().stream().filter(e -> e.getValue().equals(word)).findFirst().get().getKey() : words.get(number);
            answer(game, i == 0 ? "sbagliata" : right);
            assertTrue(texts(game).contains(i == 0 ? "Continua ad allenarti!" : "Ottimo lavoro!"));
            click(game, R.id.btn_forward);
        }
        // The fifth Forward ends the game, so the activity is finishing.
        assertTrue(game.isFinishing());
        // level 1: the 5 words less the error
        waitFor(() -> points(GIULIA) == before + 4);
    }

    @Test
    public void memoDatesScoreTheDatesRemembered() {
        GameActivity game = startGame(GIULIA, "memoria21", "Memorizza date", "Inizia");
        java.util.Map<String, String> dates = new java.util.HashMap<>();
        while (view(game, R.id.editText_answer) == null) {
            // The event name view may be missing between pages, so the loop waits for it before
            // reading it.
            waitFor(() -> view(game, R.id.game_date_name) != null);
            String event = shown(game, R.id.game_date_name);
            dates.put(event, shown(game, R.id.game_date_period));
            click(game, R.id.btn_forward);
            waitFor(() -> view(game, R.id.editText_answer) != null || !shown(game, R.id.game_date_name).equals(event));
        }
        assertEquals(5, dates.size());
        int before = points(GIULIA);
        for (int i = 0; i < 5; i++) {
            String question = shown(game, R.id.textView_question);
            // The event name is the question minus the fixed prefix and its final character.
            String event = question.substring("Quale data corrisponde a: ".length(), question.length() - 1);
            // "1000" is the deliberately wrong first answer; the other four come from the dates
            // recorded during the display.
            answer(game, i == 0 ? "1000" : dates.get(event));
            assertTrue(texts(game).contains(i == 0 ? "Continua ad allenarti!" : "Ottimo lavoro!"));
            // Done again on the same date: the answer was already counted
            ((EditText) view(game, R.id.editText_answer)).onEditorAction(EditorInfo.IME_ACTION_DONE);
            click(game, R.id.btn_forward);
        }
        assertTrue(game.isFinishing());
        // Four right dates out of five give 4 points.
        waitFor(() -> points(GIULIA) == before + 4);
    }

    @Test
    public void bigNumbersScoreTheBlocksOfFiveAllRight() {
        // The numbers recorded while watching are typed back later, one per cell and in the same
        // order.
        java.util.List<String> remembered = watchNumbers(startGame(GIULIA, "memoria21", "Grandi numeri", "Inizia"));
        // the device turns: the questions stay on screen
        GameActivity game = gameController.recreate().get();
        // Recreating the activity must keep GameNumberAskFragment in the container rather than
        // restarting the game.
        assertTrue(game.getSupportFragmentManager().findFragmentById(R.id.container) instanceof it.elnetro.genio21giorni.fragments.GameNumberAskFragment);
        android.widget.GridLayout grid = screenOf(game, it.elnetro.genio21giorni.fragments.GameNumberAskFragment.class).findViewById(R.id.container_game);
        assertEquals(10, grid.getChildCount());
        int before = points(GIULIA);
        for (int i = 0; i < 10; i++) {
            EditText cell = (EditText) grid.getChildAt(i);
            // Only cell 7 gets a wrong value.
            cell.setText(i == 7 ? "xx" : remembered.get(i));
        }
        click(game, R.id.btn_end_game);
        assertTrue(texts(game).contains("Tempo scaduto: esercizio terminato!"));
        // Ending the game shows the time-up message and replaces the wrong cell with the right
        // number.
        assertEquals(remembered.get(7), ((EditText) grid.getChildAt(7)).getText().toString());
        // ended twice, the game is still scored once: the wrong number stays wrong
        click(game, R.id.btn_end_game);
        assertEquals(game.getColor(R.color.red), ((EditText) grid.getChildAt(7)).getCurrentTextColor());
        // one block of five all right, at level 1
        waitFor(() -> points(GIULIA) == before + 1);
    }

    @Test
    public void coverAndDiscoverCreditsARoundPassed() {
        GameActivity game = startGame(GIULIA, "memoria21", "Copri e scopri", "Inizia");
        int before = points(GIULIA);
        for (int i = 0; i < 5; i++) {
            // The number is revealed, then hidden again as "?". The answer is the number seen,
            // except in round 2, which is deliberately wrong.
            click(game, R.id.textView_show);
            String seen = shown(game, R.id.textView_number);
            waitFor(() -> shown(game, R.id.textView_number).equals("?"));
            answer(game, i == 2 ? "0" : seen);
            assertTrue(texts(game).contains(i == 2 ? "Continua ad allenarti!" : "Ottimo lavoro!"));
            click(game, R.id.btn_forward);
        }
        // the next round's request says the last one was passed: a point at level 1
        waitFor(() -> points(GIULIA) == before + 1);
    }

    @Test
    public void fastReadMovesTheDotAndScoresFiveMinutes() {
        GameActivity game = startGame(GIULIA, "memoria21", "Lettura veloce", "Inizia");
        // The game hides the app bar and shows the starting speed of 170 BPM.
        assertEquals(View.GONE, view(game, R.id.appbar).getVisibility());
        assertTrue(texts(game).contains("170 BPM"));
        View firstDot = view(game, R.id.container_game).findViewWithTag("id_0");
        View secondDot = view(game, R.id.container_game).findViewWithTag("id_1");
        // Moving the paused main looper's clock by 1.5 seconds lets the dot advance, so the first
        // two dots no longer share a background.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        assertTrue(firstDot.getBackground() != secondDot.getBackground());
        int before = points(GIULIA);
        // Moving the clock five more minutes ends the exercise, credits 5 points and shows the
        // time-up dialog. The game's start is logged as well.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(5));
        waitFor(() -> points(GIULIA) == before + 5);
        waitFor(() -> dialog().contains("Tempo scaduto: esercizio terminato!"));
        assertTrue(serverLog(GIULIA, "START"));
    }

    @Test
    public void rumbleWidensPansAndScoresFiveMinutes() {
        GameActivity game = startGame(GIULIA, "memoria21", "Rombo", "Inizia");
        android.widget.ImageView text = view(game, R.id.imageView_text);
        waitFor(() -> text.getDrawable() != null);
        // Lowering the level from the default shows 9 and widens the start space.
        int space = view(game, R.id.view_start_space).getLayoutParams().width;
        click(game, R.id.imageView_less_lv);
        assertEquals("9", shown(game, R.id.textView_lv));
        assertTrue(view(game, R.id.view_start_space).getLayoutParams().width > space);

        long now = android.os.SystemClock.uptimeMillis();
        // A drag from (10, 10) to (50, 60) pans the text image horizontally by 50 minus 10, which
        // is 40, the X translation checked within 0.5.
        text.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        text.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, 50, 60, 0));
        float[] values = new float[9];
        text.getImageMatrix().getValues(values);
        assertEquals(40f, values[android.graphics.Matrix.MTRANS_X], 0.5f);

        int before = points(GIULIA);
        // As with fast read, five minutes of looper time end the exercise and credit 5 points.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(5));
        waitFor(() -> points(GIULIA) == before + 5);
        waitFor(() -> dialog().contains("Tempo scaduto: esercizio terminato!"));
    }
}
