/*
 * Tests for Giulia's goals screen: the lists of goals in progress and in history, the search
 * across both, creating a goal, and changing a goal's state. goals() opens the screen and waits
 * until both pager tabs are filled. tab() reaches a tab's fragment view through the
 * SectionPagerAdapter, and goal() finds a goal on the server by its title. Each change is checked
 * first in the server's db under its lock, then on screen once the lists reload.
 */
package it.elnetro.genio21giorni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import it.elnetro.genio21giorni.activities.DetailActivity;
import it.elnetro.genio21giorni.fragments.SubGoalsFragment;
import it.elnetro.genio21giorni.adapters.SectionPagerAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/* J48 my goals in progress and history, searched; J49 a new goal; J50 a goal reached late */
public class GoalsTest extends AppTest {

    private static final String GIULIA = "giulia.bianchi@example.com";

    private DetailActivity goals() {
        DetailActivity detail = openDetail(startLoggedIn(GIULIA, "memoria21").get(), R.id.item_goals);
        // One known goal in each tab is waited for, so that both lists have loaded.
        waitFor(() -> texts(tab(detail, 0)).contains("Leggere un libro al mese") && texts(tab(detail, 1)).contains("Certificazione B1"));
        return detail;
    }

    /* The in-progress (0) or history (1) tab's list */
    private static View tab(DetailActivity detail, int position) {
        // The fragment's view is null until it has been created, which is why later waits check
        // tab(...) != null first.
        return ((SectionPagerAdapter) ((ViewPager) view(detail, R.id.viewpager)).getAdapter()).getItem(position).getView();
    }

    private JsonObject goal(String title) {
        // Matches the "obbiettivo" field exactly and returns null when no goal has that title. It
        // takes no lock itself; the callers hold server.db.
        for (JsonElement goal : server.studentByEmail(GIULIA).getAsJsonArray("obiettivi")) {
            if (goal.getAsJsonObject().get("obbiettivo").getAsString().equals(title))
                return goal.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void goalsInProgressAndHistoryAreSearched() {
        DetailActivity detail = goals();
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, 30);
        // The book goal's due date is 30 days from today, in "dd MMM yyyy" and the default locale;
        // its row shows exactly the title and that date.
        List<String> bookGoal = List.of("Leggere un libro al mese", new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(date.getTime()));
        assertEquals(bookGoal, texts(row(tab(detail, 0), "Leggere un libro al mese")));
        assertTrue(texts(row(tab(detail, 1), "Certificazione B1")).contains("Raggiunto in tempo"));
        assertFalse(texts(tab(detail, 0)).contains("Certificazione B1"));

        ((EditText) view(detail, R.id.editText_search)).setText("LIBRO");
        ((EditText) view(detail, R.id.editText_search)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The upper-case query "LIBRO" still finds "Leggere un libro al mese", and nothing in
        // history matches it.
        waitFor(() -> texts(tab(detail, 0)).equals(bookGoal) && texts(tab(detail, 1)).isEmpty());

        // the device turns; the search still filters the lists on screen
        DetailActivity turned = detailController.recreate().get();
        ((EditText) view(turned, R.id.editText_search)).setText("LIBRO");
        ((EditText) view(turned, R.id.editText_search)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // After recreation, the history tab's view may not exist yet, so the wait checks it before
        // reading the lists.
        waitFor(() -> tab(turned, 1) != null && texts(tab(turned, 0)).equals(bookGoal) && texts(tab(turned, 1)).isEmpty());

        // With getGoalList refused, searching again fails, which shows the search asks the server
        // again.
        server.refused.add("getGoalList");
        ((EditText) view(turned, R.id.editText_search)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        showsError(turned, SubGoalsFragment.class);
    }

    @Test
    public void aNewGoalStartsInProgressWithADateFromToday() {
        DetailActivity detail = goals();
        click(detail, R.id.btn_add_goal);
        waitFor(() -> view(detail, R.id.spinner_state) != null);
        Spinner state = view(detail, R.id.spinner_state);
        assertEquals("In corso", state.getSelectedItem().toString());
        // A new goal's state is fixed at "In corso" and cannot be changed.
        assertFalse(state.isEnabled());
        type(detail, R.id.editText_title, "Finire la tesi");
        click(detail, R.id.btn_save_changes);
        // Saving with only a title is rejected by the mandatory-fields dialog, which is dismissed
        // before the form is filled in.
        assertTrue(dialog().contains("Compila correttamente tutti i campi obbligatori."));
        ShadowDialog.getLatestDialog().dismiss();

        click(detail, R.id.container_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's minimum date is the current time, allowing up to a minute of drift.
        assertTrue(Math.abs(picker.getDatePicker().getMinDate() - System.currentTimeMillis()) < 60000);
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        picker.updateDate(year, Calendar.JUNE, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Calendar chosen = Calendar.getInstance();
        chosen.set(year, Calendar.JUNE, 30);
        waitFor(() -> texts(detail).contains(new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(chosen.getTime())));
        type(detail, R.id.editText_importance, "Mi laureo");
        type(detail, R.id.editText_have_to_do, "Niente vacanze");
        type(detail, R.id.editText_deserve, "Un viaggio in Giappone");
        ((Spinner) view(detail, R.id.spinner_type)).setSelection(5);
        saved(detail);
        synchronized (server.db) {
            JsonObject goal = goal("Finire la tesi");
            assertEquals(year + "-06-30", goal.get("data").getAsString());
            assertEquals("0", goal.get("stato").getAsString());
            assertEquals("4", goal.get("tipologia_obiettivo").getAsString());
            assertEquals("Un viaggio in Giappone", goal.get("se_si_dovro").getAsString());
        }
        waitFor(() -> tab(detail, 0) != null && texts(tab(detail, 0)).contains("Finire la tesi"));
    }

    @Test
    public void aGoalReachedLateMovesToHistory() {
        DetailActivity detail = goals();
        String date;
        synchronized (server.db) {
            // The original date is kept, to check that changing the state leaves it untouched.
            date = goal("Superare l'esame di storia").get("data").getAsString();
        }
        clickText(tab(detail, 0), "Superare l'esame di storia");
        waitFor(() -> view(detail, R.id.spinner_state) != null);
        Spinner state = view(detail, R.id.spinner_state);
        // For an existing goal, the state spinner is enabled, unlike on a new goal.
        assertTrue(state.isEnabled());
        assertEquals(List.of("In corso", "Esame"), List.of(state.getSelectedItem().toString(),
                ((Spinner) view(detail, R.id.spinner_type)).getSelectedItem().toString()));
        // State position 4 is stored as "3". The goal then leaves the in-progress tab and shows
        // "Raggiunto in ritardo" in history.
        state.setSelection(4);
        saved(detail);
        synchronized (server.db) {
            assertEquals("3", goal("Superare l'esame di storia").get("stato").getAsString());
            assertEquals(date, goal("Superare l'esame di storia").get("data").getAsString());
        }
        waitFor(() -> tab(detail, 1) != null && texts(tab(detail, 1)).contains("Superare l'esame di storia")
                && texts(tab(detail, 0)).contains("Leggere un libro al mese"));
        assertTrue(texts(row(tab(detail, 1), "Superare l'esame di storia")).contains("Raggiunto in ritardo"));
        assertFalse(texts(tab(detail, 0)).contains("Superare l'esame di storia"));
    }
}
