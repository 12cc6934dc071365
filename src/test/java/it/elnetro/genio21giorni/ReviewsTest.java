/*
 * Robolectric tests of the Review tab of MainActivity, run against the server object that AppTest
 * holds. Each test logs in one student, moves the main ViewPager to the tab and drives its lists,
 * dialogs and editor through clicks and typed text. Results are checked on screen and in the
 * student's "ripassi" array in server.db, which review() reads under that object's lock. Where a
 * test adds a call name to server.refused, it does so only after the screens it needs have loaded,
 * and then runs showsError for the fragment concerned.
 */
package it.elnetro.genio21giorni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import it.elnetro.genio21giorni.activities.MainActivity;
import it.elnetro.genio21giorni.fragments.EditReviewFragment;
import it.elnetro.genio21giorni.fragments.ReviewFragment;
import it.elnetro.genio21giorni.fragments.SubReviewFragment;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/* The reviews of the Review tab: J28 listed and searched, J29 created, J30 edited and rescheduled,
   J31 Google Drive, J32 done or undone, J33 deleted, J34 their exercise */
public class ReviewsTest extends AppTest {

    /**
     * Every test here logs in with this account through reviewTab, and review() looks reviews up
     * by the same e-mail.
     */
    private static final String GIULIA = "giulia.bianchi@example.com";

    /**
     * Set by reviewTab, so it stays null until a test has opened the tab; tests and helpers read
     * it afterwards.
     */
    private MainActivity main;

    /* The Review tab's screen */
    private View reviewTab() {
        // Selects page 4 of the main ViewPager after logging in, then waits for a ReviewFragment.
        // Callers therefore start with the review list already on screen.
        main = startLoggedIn(GIULIA, "memoria21").get();
        ((ViewPager) view(main, R.id.viewpager)).setCurrentItem(4);
        // Both conditions are needed: the fragment can be found before its rows are shown, and the
        // tests click those rows next.
        waitFor(() -> screenOf(main, ReviewFragment.class) != null && texts(screenOf(main, ReviewFragment.class)).contains("Formule di fisica"));
        return screenOf(main, ReviewFragment.class);
    }

    /**
     * Returns the stored review whose titolo equals title; when several share a title, the first
     * in the array is returned.
     */
    private JsonObject review(String title) {
        // The scan holds server.db's monitor, so it does not interleave with other code that
        // synchronizes on the same object.
        synchronized (server.db) {
            for (JsonElement review : server.studentByEmail(GIULIA).getAsJsonArray("ripassi")) {
                if (review.getAsJsonObject().get("titolo").getAsString().equals(title))
                    return review.getAsJsonObject();
            }
            // Null rather than an exception lets the deletion test wait until the removed titles
            // are no longer found.
            return null;
        }
    }

    /* The new review's screen; Google Drive's question left unanswered */
    private View newReview() {
        // Tapping add opens the editor. The helper waits for the dialog that asks for a Google
        // sign-in to attach files, and leaves it open so each caller can dismiss or accept it.
        View tab = reviewTab();
        tab.findViewById(R.id.btn_add_review).performClick();
        waitFor(() -> dialog().contains("Per allegare file ai ripassi accedi con il tuo account Google: gli allegati vengono salvati su Google Drive."));
        return tab;
    }

    @Test
    public void upcomingAndPastReviewsAreListedAndSearched() {
        View tab = reviewTab();
        // upcoming: the future dates of each review
        waitFor(() -> texts(tab).containsAll(java.util.List.of("Capitolo 1 di storia", "Formule di fisica", "Flash card: Inglese")));
        ((com.google.android.material.tabs.TabLayout) tab.findViewById(R.id.tabs)).getTabAt(1).select();
        // The search text is followed by onEditorAction with IME_ACTION_DONE, the action this test
        // uses to send the search.
        android.widget.EditText search = tab.findViewById(R.id.editText_search);
        search.setText("fisica");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        // Passes only when the physics review stays and the history one is gone, so a search that
        // kept every review would fail.
        waitFor(() -> texts(tab).contains("Formule di fisica") && !texts(tab).contains("Capitolo 1 di storia"));

        // getReviewList is added to server.refused only now, so the second search ("storia") is
        // the one whose error showsError expects in SubReviewFragment.
        server.refused.add("getReviewList");
        search.setText("storia");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        showsError(main, SubReviewFragment.class);
    }

    @Test
    public void aNewReviewIsSavedWithItsFiveDates() {
        View tab = newReview();
        // The Drive question is dismissed first, and a "5" must be on screen before any save is
        // tried.
        ShadowDialog.getLatestDialog().dismiss();
        waitFor(() -> texts(tab).contains("5"));
        // A save with no title typed must give the required-fields message. That dialog is
        // dismissed before the fields are filled in.
        click(main, R.id.btn_save_changes);
        assertTrue(dialog().contains("Compila correttamente tutti i campi obbligatori."));
        ShadowDialog.getLatestDialog().dismiss();

        type(main, R.id.editText_title, "Verbi irregolari");
        type(main, R.id.editText_note, "to be, to have");
        click(main, R.id.btn_save_changes);
        waitFor(() -> dialog().contains("Modifiche salvate correttamente."));
        // The stored review is found by the typed title. Its note and its five date entries come
        // from the editor, with no date picked by hand.
        JsonObject saved = review("Verbi irregolari");
        assertEquals("to be, to have", saved.get("note").getAsString());
        // The check after this accepts today or tomorrow for the first date, because an hour after
        // 23:30 is 00:30 of the next day.
        assertEquals(5, saved.getAsJsonArray("date").size());
        // the first date is an hour from now
        assertTrue(saved.getAsJsonArray("date").get(0).getAsJsonObject().get("data").getAsString().startsWith(LocalDate.now().toString())
                || saved.getAsJsonArray("date").get(0).getAsJsonObject().get("data").getAsString().startsWith(LocalDate.now().plusDays(1).toString()));
    }

    @Test
    public void anEditedReviewIsRescheduled() {
        View tab = reviewTab();
        // Opening the review must show the next-reviews list holding a "2" before the latest
        // dialog is dismissed.
        clickText(tab, "Formule di fisica");
        waitFor(() -> shows(main, "Formule di fisica") && view(main, R.id.recyclerView_next_reviews) != null && texts(view(main, R.id.recyclerView_next_reviews)).contains("2"));
        ShadowDialog.getLatestDialog().dismiss();
        ((androidx.recyclerview.widget.RecyclerView) view(main, R.id.recyclerView_next_reviews)).getChildAt(1).findViewById(R.id.btn_edit_review).performClick();
        // The edit button of the second row (child 1) opens a DatePickerDialog. The date is set
        // twenty days ahead, and the month is converted to the picker's zero-based month (March,
        // value 3, becomes 2).
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate day = LocalDate.now().plusDays(20);
        datePicker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the date leads to a TimePickerDialog, so the test waits for it to become the
        // latest dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 9 and 30 here must come back stored as "09:30:00", with the seconds at zero.
        timePicker.updateTime(9, 30);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The review is renamed as well, so the lookup below by the new title finds the saved
        // record.
        type(main, R.id.editText_title, "Formule di fisica 2");
        click(main, R.id.btn_save_changes);
        waitFor(() -> dialog().contains("Modifiche salvate correttamente."));
        JsonArray dates = review("Formule di fisica 2").getAsJsonArray("date");
        // Index 1 matches the second row edited above. For example, with a run 20 days before
        // 2030-01-21, the expected value is "2030-01-21 09:30:00".
        assertEquals(day + " 09:30:00", dates.get(1).getAsJsonObject().get("data").getAsString());
    }

    @Test
    public void withoutGoogleDriveANewAttachmentIsNotKept() throws Exception {
        newReview();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        // Accepting the Drive question must start the sign-in hub activity for a result; only its
        // class name is checked.
        Intent signIn = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", signIn.getComponent().getClassName());

        // no Google account on this host: the sign-in comes back cancelled
        androidx.fragment.app.Fragment edit = main.getSupportFragmentManager().getFragments().stream()
                .flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                .filter(f -> f instanceof it.elnetro.genio21giorni.fragments.EditReviewFragment).findFirst().get();
        // The editor is found among the child fragments of the activity's fragments, and the
        // cancelled result is delivered to it directly, not through the activity.
        edit.onActivityResult(111, Activity.RESULT_CANCELED, new Intent());
        // A small file written into the cache serves as the picked attachment; its name is what
        // the attachment row later shows.
        File notes = new File(main.getCacheDir(), "appunti.txt");
        Files.write(notes.toPath(), "appunti".getBytes());
        click(main, R.id.btn_attachment);
        // The attachment button must open a chooser. The pick is then delivered by hand as a
        // RESULT_OK result carrying the file's Uri as data.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        edit.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        waitFor(() -> texts(main).contains("appunti.txt"));

        type(main, R.id.editText_title, "Con allegato");
        click(main, R.id.btn_save_changes);
        waitFor(() -> dialog().contains("Modifiche salvate correttamente."));
        // With Drive declined, the saved review's allegati array is empty, even though the file
        // was listed on screen.
        assertEquals(0, review("Con allegato").getAsJsonArray("allegati").size());

        // removed with two quick taps: the row goes, once
        View remove = row(main, "appunti.txt").findViewById(R.id.btn_remove_attachment);
        // Both clicks use the view found before the first one, with no wait between them. The test
        // then requires only that the file name leaves the screen without anything throwing.
        remove.performClick();
        remove.performClick();
        waitFor(() -> !texts(main).contains("appunti.txt"));
    }

    @Test
    public void aReviewDateIsMarkedDoneAndUndone() {
        View tab = reviewTab();
        // The check box of the physics row must set completato of that review's date at index 1 to
        // "1", and a second tap must set it back to "0". row() is called again before the second
        // tap rather than reusing the view.
        row(tab, "Formule di fisica").findViewById(R.id.review_checked).performClick();
        waitFor(() -> review("Formule di fisica").getAsJsonArray("date").get(1).getAsJsonObject().get("completato").getAsString().equals("1"));
        row(tab, "Formule di fisica").findViewById(R.id.review_checked).performClick();
        waitFor(() -> review("Formule di fisica").getAsJsonArray("date").get(1).getAsJsonObject().get("completato").getAsString().equals("0"));
    }

    @Test
    public void severalReviewsAreDeletedFromTheContextualBar() {
        View tab = reviewTab();
        // A long click on one row followed by a plain click on another selects two reviews. The
        // delete item is waited for, because it is looked up in the activity only after the
        // selection.
        row(tab, "Formule di fisica").performLongClick();
        row(tab, "Capitolo 1 di storia").performClick();
        waitFor(() -> main.findViewById(R.id.item_delete) != null);
        main.findViewById(R.id.item_delete).performClick();
        // Both records must be gone from the server before the screen is checked. The third review
        // must still be listed, so a delete of every review would fail.
        waitFor(() -> review("Formule di fisica") == null && review("Capitolo 1 di storia") == null);
        waitFor(() -> !texts(tab).contains("Formule di fisica"));
        assertTrue(texts(tab).contains("Flash card: Inglese"));
    }

    @Test
    public void aReviewOpensItsStudyPlanExercise() {
        View tab = reviewTab();
        clickText(tab, "Capitolo 1 di storia");
        // The history review's editor must show its exercise and attachment. btn_exercise then
        // starts an activity whose extras name DetailExerciseText and carry the exercise HTML,
        // checked by its bold word.
        waitFor(() -> texts(main).contains("Il metodo PAV") && texts(main).contains("appunti.pdf"));
        click(main, R.id.btn_exercise);
        Intent text = nextStarted(main);
        assertEquals("DetailExerciseText", text.getStringExtra("result"));
        assertTrue(text.getStringExtra("string").contains("<b>associala</b>"));

        main.onBackPressed();
        // getReviewDetail is added to server.refused after returning to the list, so opening the
        // same review again must end in EditReviewFragment's error.
        server.refused.add("getReviewDetail");
        waitFor(() -> texts(tab).contains("Capitolo 1 di storia"));
        clickText(tab, "Capitolo 1 di storia");
        showsError(main, EditReviewFragment.class);
    }
}
