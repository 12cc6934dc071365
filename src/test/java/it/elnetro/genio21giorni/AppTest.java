package it.elnetro.genio21giorni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.google.gson.JsonElement;

import com.google.android.material.navigation.NavigationView;

import android.speech.tts.TextToSpeech;

import it.elnetro.genio21giorni.activities.DetailActivity;
import it.elnetro.genio21giorni.activities.GameActivity;
import it.elnetro.genio21giorni.activities.MainActivity;
import it.elnetro.genio21giorni.net.VolleyRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import server.GenioServer;

/* The app in its host (Robolectric) against the stand-in server, started in-process on a free port */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected GenioServer server;

    @Before
    public void startServer() throws Exception {
        // This runs before anything in the new test can show a snackbar.
        forgetSnackbars();
        // Port 0 lets the server take any free port, so the address below is always built from the
        // port it reports.
        server = GenioServer.start(0, Paths.get("stubs/server"));
        // This field is static and outlives the test, so it is set again before every test and
        // before any activity is built.
        VolleyRequest.serverUrl = "http://localhost:" + server.port() + "/";
        // Vimeo calls also go to this server. The video test then expects a media address on
        // localhost.
        VolleyRequest.vimeoUrl = VolleyRequest.serverUrl;
        // the host decodes the app's sounds as a device does
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60, 0));
    }

    @After
    public void stopServer() {
        // Stopping the server frees its port and threads, so no answer from this test reaches the
        // next one.
        server.stop();
    }

    /* Material's SnackbarManager is one for the process: the host clears the messages of a test when it
       ends, so a snackbar of that test would stay current, and the next test's first snackbar would wait
       behind it, where it is held only weakly and can be collected before its turn */
    private static void forgetSnackbars() throws ReflectiveOperationException {
        // The private names are read by reflection. If the library renames them, setup throws and
        // every test fails.
        Class<?> manager = Class.forName("com.google.android.material.snackbar.SnackbarManager");
        Method getInstance = manager.getDeclaredMethod("getInstance");
        getInstance.setAccessible(true);
        // getInstance is static, hence the null target.
        Object instance = getInstance.invoke(null);
        for (String record : new String[]{"currentSnackbar", "nextSnackbar"}) {
            Field field = manager.getDeclaredField(record);
            field.setAccessible(true);
            field.set(instance, null);
        }
    }

    /* Runs the main thread (where the server's answers arrive) until the condition holds */
    protected static void waitFor(BooleanSupplier condition) {
        // The 15 s limit is measured on the wall clock, because the host's clock moves only when
        // idled.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Each round moves the host's clock 20 ms, so posted answers and delayed work run
            // before the check. A condition that already holds still gets one round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean())
                return;
            // The condition is checked before the deadline, so a condition that turns true on the
            // last round still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // The real pause lets the server's threads answer; idling alone would not give
                // them time.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being ignored.
                throw new AssertionError(e);
            }
        }
    }

    /* The texts the user sees on the activity's screen */
    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /* Whether a text on screen holds that one */
    protected static boolean shows(Activity activity, String text) {
        return texts(activity).stream().anyMatch(shown -> shown.contains(text));
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view and everything below it are skipped, just as the user cannot see them.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field reports its hint, which is what the user reads there.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0)
                texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    protected static String screen(Activity activity) {
        // This is meant for failure messages: the activity's name, then its texts joined with " |
        // ".
        return activity.getClass().getSimpleName() + ": " + String.join(" | ", texts(activity));
    }

    protected static Intent nextStarted(Activity activity) {
        // Each call takes the intent out of the queue, so a second call returns the one started
        // after it, or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /* The texts of the dialog on screen */
    protected static List<String> dialog() {
        List<String> texts = new ArrayList<>();
        // Only the latest dialog is read. With no dialog, the list is empty.
        if (ShadowDialog.getLatestDialog() != null)
            collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        return texts;
    }

    /* The app as it is after a login: the account MainActivity stores, then MainActivity from the launcher */
    protected ActivityController<MainActivity> startLoggedIn(String email, String password) {
        // The account is added directly, so no login screen runs. Its type must be
        // MainActivity.ACCOUNT_TYPE.
        AccountManager.get(RuntimeEnvironment.getApplication()).addAccountExplicitly(new Account(email, MainActivity.ACCOUNT_TYPE), password, null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        // More than three texts is taken as a sign that the first answers have arrived and been
        // shown.
        waitFor(() -> texts(controller.get()).size() > 3);
        return controller;
    }

    /* Whether the server logged that call of that student */
    protected boolean serverLog(String email, String action) {
        // The server's threads change db, so it is read under the same lock.
        synchronized (server.db) {
            String id = server.studentByEmail(email).get("allievoid").getAsString();
            for (JsonElement entry : server.db.getAsJsonArray("log")) {
                // Ids are compared as strings, and the action must match exactly.
                if (id.equals(entry.getAsJsonObject().get("allievoid").getAsString())
                        && action.equals(entry.getAsJsonObject().get("azione").getAsString()))
                    return true;
            }
            return false;
        }
    }

    /* Clicks what shows that text, as a finger would: the nearest clickable view around it */
    protected static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    protected static void clickText(View root, String text) {
        List<View> found = new ArrayList<>();
        findAll(root, text, found);
        for (View view : found) {
            // The search climbs from the text to the nearest ancestor with a listener. The first
            // match in tree order that has one wins, and texts with none are passed over.
            for (View target = view; target != null; target = target.getParent() instanceof View ? (View) target.getParent() : null) {
                if (target.hasOnClickListeners()) {
                    target.performClick();
                    return;
                }
            }
        }
        // Failing here stops a test from going on after a click that never happened.
        throw new AssertionError("nothing to click shows " + text);
    }

    /* The list row that shows that text */
    protected static View row(Activity activity, String text) {
        return row(activity.getWindow().getDecorView(), text);
    }

    protected static View row(View root, String text) {
        List<View> found = new ArrayList<>();
        findAll(root, text, found);
        for (View view : found) {
            for (View parent = view; parent != null; parent = parent.getParent() instanceof View ? (View) parent.getParent() : null) {
                // The nearest row_container above the text is the row.
                if (parent.getId() == R.id.row_container)
                    return parent;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    private static void findAll(View view, String text, List<View> found) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Here the whole text must be equal, unlike in shows(), and hints never match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                findAll(((ViewGroup) view).getChildAt(i), text, found);
        }
    }

    /* The last section opened from the drawer */
    protected static ActivityController<DetailActivity> detailController;

    /* Opens a DetailActivity section as the drawer does */
    protected static DetailActivity openDetail(MainActivity main, int drawerItem) {
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(drawerItem, 0);
        // The drawer item must start an activity, because its intent is taken from MainActivity
        // here.
        detailController = Robolectric.buildActivity(DetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        return detailController.get();
    }

    private static TextToSpeech readyEngine;

    /* The host's text-to-speech engine reports it is ready, as a device's does */
    protected static void speechEngineReady() {
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Each engine gets onInit only once. A new engine, such as one from a new activity, gets
        // its own call.
        if (engine != null && engine != readyEngine) {
            readyEngine = engine;
            shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
    }

    /* The last game started */
    protected static ActivityController<GameActivity> gameController;

    /* A game as the intent starts it, once its first screen is ready */
    protected static GameActivity startGameActivity(Intent intent) {
        gameController = Robolectric.buildActivity(GameActivity.class, intent).setup();
        GameActivity game = gameController.get();
        waitFor(() -> {
            // This is called on every round, because the engine may be created only after setup.
            speechEngineReady();
            View page = view(game, R.id.container_page);
            // A game with no container_page is ready as soon as its fragment is there.
            return game.getSupportFragmentManager().findFragmentById(R.id.container) != null && (page == null || page.getVisibility() == View.VISIBLE);
        });
        return game;
    }

    /* The big numbers shown one by one until the questions: the ones the player remembers */
    protected static List<String> watchNumbers(GameActivity game) {
        List<String> remembered = new ArrayList<>();
        // The loop ends when the end button appears, which is when the questions begin.
        while (view(game, R.id.btn_end_game) == null) {
            androidx.recyclerview.widget.RecyclerView shown = view(game, R.id.recyclerView_game_number);
            int count = shown.getAdapter().getItemCount();
            // The count is read before waiting, so only the rows already bound are compared.
            waitFor(() -> texts(shown).size() == count);
            // Only the last screen's numbers are kept.
            remembered.clear();
            remembered.addAll(texts(shown));
            click(game, R.id.btn_forward);
            // Forward either adds numbers or leads to the questions. Waiting for either one keeps
            // the loop from reading a screen that has not changed.
            waitFor(() -> view(game, R.id.btn_end_game) != null || shown.getAdapter().getItemCount() > count);
        }
        return remembered;
    }

    protected static <T extends View> T view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /* The screen of a tab of MainActivity, or of a fragment of that class */
    protected static View screenOf(androidx.fragment.app.FragmentActivity activity, Class<?> fragment) {
        for (androidx.fragment.app.Fragment shown : all(activity.getSupportFragmentManager())) {
            // The first fragment of that class with a view is returned, in the order of the
            // managers' lists.
            if (fragment.isInstance(shown) && shown.getView() != null)
                return shown.getView();
        }
        return null;
    }

    private static List<androidx.fragment.app.Fragment> all(androidx.fragment.app.FragmentManager manager) {
        List<androidx.fragment.app.Fragment> fragments = new ArrayList<>();
        for (androidx.fragment.app.Fragment fragment : manager.getFragments()) {
            fragments.add(fragment);
            // Reading the child manager of a fragment that is not added throws.
            if (fragment.isAdded())
                fragments.addAll(all(fragment.getChildFragmentManager()));
        }
        return fragments;
    }

    /* The user picks a picture of that name in the gallery that the button opens, for the detail's screen */
    protected static void pickPhoto(DetailActivity detail, int button, int requestCode, String name) throws IOException {
        File photo = new File(detail.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 8×8 PNG is written so the picture can be decoded. PNG ignores the quality of
            // 100.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(detail, button);
        // This takes the started intent, so the button must open a chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).getNextStartedActivityForResult().intent.getAction());
        // The result is handed straight to the fragment in the container. The request code must be
        // the one that fragment expects.
        detail.getSupportFragmentManager().findFragmentById(R.id.container)
                .onActivityResult(requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /* The student hands in an external test on its page, whose form posts back to the same address */
    protected static void handIn(String testPage) throws IOException {
        // The POST goes out from the test thread and blocks, with no body.
        HttpURLConnection post = (HttpURLConnection) new URL(testPage).openConnection();
        post.setRequestMethod("POST");
        assertEquals(200, post.getResponseCode());
    }

    /* Saves the form and closes the success dialog */
    protected static void saved(Activity activity) {
        click(activity, R.id.btn_save_changes);
        waitFor(() -> dialog().contains("Modifiche salvate correttamente."));
        // Closing it keeps the next dialog() from reading this one.
        ShadowDialog.getLatestDialog().dismiss();
    }

    /* The screen of that fragment tells the general error and no longer shows its progress */
    protected static void showsError(androidx.fragment.app.FragmentActivity activity, Class<?> fragment) {
        // Both must hold: the error text anywhere on the activity, and the fragment's own progress
        // gone.
        waitFor(() -> shows(activity, "Si è verificato un errore. Riprova più tardi.") && screenOf(activity, fragment) != null
                && screenOf(activity, fragment).findViewById(R.id.container_progress).getVisibility() == View.GONE);
        // the error's snackbar runs out, so that a later one is shown at once instead of waiting behind it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        // performClick returns false when the view has no listener, so a view that ignores clicks
        // fails here.
        assertTrue(activity.findViewById(id).performClick());
    }
}
