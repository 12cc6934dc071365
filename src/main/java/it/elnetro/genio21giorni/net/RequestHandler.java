/*
 * Keeps one Volley request queue for the whole process, created lazily on the first getInstance
 * call.
 */
package it.elnetro.genio21giorni.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/* The app's one Volley queue */
public class RequestHandler {

    private static RequestHandler instance;
    private final RequestQueue requestQueue;

    private RequestHandler(Context context) {
        // The application context is kept, so the queue never holds an Activity; the first
        // caller's context decides it and later contexts are ignored.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * synchronized, so two threads calling at once still create a single instance.
     */
    public static synchronized RequestHandler getInstance(Context context) {
        if (instance == null) {
            instance = new RequestHandler(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
