/*
 * Robolectric tests of the home tab for two seeded students, one before the course and one after
 * it, each started logged in against a local server that the tests can read. Each test waits for
 * server text to appear before it asserts, because the home fills in after its requests return.
 * Taps on the tutor, web and survey controls are checked through the intents the activity starts,
 * and those intents are not followed. The video test plays the page's side of the YouTube player
 * bridge itself, so the app's resume and completion logic runs with no network and no real page.
 */
package it.elnetro.genio21giorni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import it.elnetro.genio21giorni.activities.MainActivity;
import it.elnetro.genio21giorni.activities.VideoActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/* J5 pre-course home, J6 post-course home, J7 contact the tutor, J8 the survey, J10 an introductory video */
public class HomeTest extends AppTest {

    @Test
    public void preCourseHomeShowsTheStudentsFeed() {
        // The feed arrives asynchronously, so the test waits for the student's name before it
        // checks the rest of the home.
        MainActivity main = startLoggedIn("mario.rossi@example.com", "genio2024").get();
        waitFor(() -> texts(main).contains("Mario Rossi"));
        // The zero progress and the beginner message belong to a student who has not started,
        // listed together with the first option and article titles.
        assertTrue(texts(main).containsAll(List.of("0%", "Hai appena iniziato: guarda i video e allenati ogni giorno.",
                "Inizia da qui", "Come funziona la memoria", "Cinque regole per ricordare")));
    }

    @Test
    public void postCourseHomeShowsTutorResultsMeetingsCoursesAndSurvey() {
        MainActivity main = startLoggedIn("giulia.bianchi@example.com", "memoria21").get();
        // Both names are awaited because the tutor and the survey come from different parts of the
        // post-course home, and containsAll would fail if either were still loading.
        waitFor(() -> texts(main).contains("Anna Ferri") && texts(main).contains("Compila il questionario"));
        // the third of twelve in the ranking; a class she subscribed to, a course she didn't
        assertTrue(texts(main).containsAll(List.of("3º", "180", "24/01/2027 - Lettura veloce".replace("24/01/2027", classStart()), "Memoria per le lingue")));
    }

    @Test
    public void theTutorIsCalledOrVisited() {
        MainActivity main = startLoggedIn("giulia.bianchi@example.com", "memoria21").get();
        waitFor(() -> texts(main).contains("Anna Ferri"));
        // The phone container should produce a dial intent with a tel: URI and must not place the
        // call, so both the action and the number are checked.
        click(main, R.id.container_phone);
        Intent dial = nextStarted(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0212345678", dial.getDataString());
        // Only the URI of the web intent is checked, not its action.
        click(main, R.id.container_web);
        assertEquals("https://www.course-app.example/", nextStarted(main).getDataString());
    }

    @Test
    public void theSurveyOpensInTheBrowser() {
        MainActivity main = startLoggedIn("giulia.bianchi@example.com", "memoria21").get();
        waitFor(() -> texts(main).contains("Compila il questionario"));
        // The survey button only hands its URL to the browser, so the test inspects the started
        // intent and does not load any page.
        click(main, R.id.btn_survey);
        Intent browser = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.course-app.example/questionario", browser.getDataString());
    }

    /**
     * Gives the date 45 days after today in day/month/four-digit-year form, so the expected class
     * line matches a class date that the server sets relative to the current day.
     */
    private String classStart() {
        return java.time.LocalDate.now().plusDays(45).format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    /* The page of the YouTube player calls its bridge: here the test does, as the page would */
    static YouTubePlayerBridge youTubePage(Activity activity) {
        // The player's WebView is found by a search of the activity's whole decor view, because it
        // is nested inside the player's layout.
        WebView webView = webView(activity.getWindow().getDecorView());
        // the player starts when the device reports its network, as a device does when it registers
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The bridge appears only once the player has registered its JavaScript interface, so the
        // test waits for it before the cast on the next line.
        waitFor(() -> shadowOf(webView).getJavascriptInterface("YouTubePlayerBridge") != null);
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(webView).getJavascriptInterface("YouTubePlayerBridge");
        // The two calls are sent in this order, first that the iframe API is ready and then that
        // the player is ready, in the order the page would send them.
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        // The app answers readiness by loading a javascript: URL into the WebView, such as the
        // loadVideo call checked by the caller, so seeing one means the player is driven by the
        // app.
        waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null && shadowOf(webView).getLastLoadedUrl().startsWith("javascript:"));
        return bridge;
    }

    /**
     * A depth-first search that checks the view itself, then each child in index order, and
     * returns the first WebView it meets.
     */
    static WebView webView(View view) {
        if (view instanceof WebView)
            return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        }
        // Returns null when neither the view nor any of its descendants is a WebView.
        return null;
    }

    @Test
    public void anIntroductoryVideoResumesAndWhenEndedShowsItsCheck() {
        // The controller is kept so that the home can be paused and resumed at the end, which
        // makes it reload the completed state.
        ActivityController<MainActivity> controller = startLoggedIn("mario.rossi@example.com", "genio2024");
        MainActivity main = controller.get();
        waitFor(() -> texts(main).contains("Conversione fonetica"));
        clickText(main, "Conversione fonetica");
        waitFor(() -> texts(main).contains("Video introduttivo"));
        // Before the video is watched, its check mark must not be visible.
        assertTrue(view(main, R.id.introductory_checked).getVisibility() != View.VISIBLE);
        clickText(main, "Video introduttivo");
        // The video is started for a result, and the test delivers that result back to main by
        // hand further down.
        Intent video = shadowOf(main).getNextStartedActivityForResult().intent;

        // watched up to second 42 of 120, then left
        ActivityController<VideoActivity> first = Robolectric.buildActivity(VideoActivity.class, video).setup();
        YouTubePlayerBridge page = youTubePage(first.get());
        // The first call the app makes on the page loads the video id carried by the intent.
        assertTrue(shadowOf(webView(first.get().getWindow().getDecorView())).getLastLoadedUrl().contains("loadVideo('Gn21Fonetic'"));
        // Playing, a duration of 120 and a current time of 42 are reported the way the page
        // reports them, so the app records a stop point of 42 out of 120.
        page.sendStateChange("PLAYING");
        page.sendVideoDuration("120");
        page.sendVideoCurrentTime("42");
        waitFor(() -> true);
        // The activity is torn down completely, so the second one can offer a resume only if the
        // position outlived this instance.
        first.pause().stop().destroy();

        ActivityController<VideoActivity> again = Robolectric.buildActivity(VideoActivity.class, video).setup();
        page = youTubePage(again.get());
        // A new activity built from the same intent should ask whether to resume from the saved
        // point.
        waitFor(() -> dialog().contains("Vuoi riprendere il video da dove l'avevi interrotto?"));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the resume makes the app seek the player to the stored 42 seconds.
        waitFor(() -> shadowOf(webView(again.get().getWindow().getDecorView())).getLastLoadedUrl().contains("seekTo(42"));
        // An ENDED state from the page should make the video screen close itself.
        page.sendStateChange("ENDED");
        waitFor(() -> again.get().isFinishing());

        // Robolectric does not pass the result between activities, so the finished video's result
        // intent is handed to main.
        shadowOf(main).receiveResult(video, Activity.RESULT_OK, shadowOf(again.get()).getResultIntent());
        // Main reports the completion to the server, and the server's log for the student shows
        // it.
        waitFor(() -> serverLog("mario.rossi@example.com", "VIDEO COMPLETATO"));
        // Pausing and resuming makes the home fetch its data again, which now shows the
        // introductory video's check.
        controller.pause().resume();
        waitFor(() -> view(main, R.id.introductory_checked).getVisibility() == View.VISIBLE);
    }
}
