package it.elnetro.genio21giorni;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.elnetro.genio21giorni.net.VolleyRequest;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.GenioServer;

/* The app in its host (Robolectric) against the stand-in server, started in-process on a free port */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected GenioServer server;

    @Before
    public void startServer() throws Exception {
        server = GenioServer.start(0, Paths.get("stubs/server"));
        VolleyRequest.serverUrl = "http://localhost:" + server.port() + "/";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /* Runs the main thread (where the server's answers arrive) until the condition holds */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /* The texts the user sees on the activity's screen */
    protected static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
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
        return activity.getClass().getSimpleName() + ": " + String.join(" | ", texts(activity));
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
