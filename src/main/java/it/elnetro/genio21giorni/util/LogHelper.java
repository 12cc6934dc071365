package it.elnetro.genio21giorni.util;

import android.content.Context;

import it.elnetro.genio21giorni.net.VolleyRequest;

import org.json.JSONException;
import org.json.JSONObject;

/* The student's activity log, kept by the server */
public class LogHelper {

    // id of the log entry the server wrote for the last answered request
    private static String currentLog;

    public static void setCurrentLog(JSONObject response) throws JSONException {
        if (response.has("logid")) {
            currentLog = response.getString("logid");
        }
    }

    public static void sendLogStudent(Context context, String action, String page, String type, String id) {
        VolleyRequest.sendLogStudent(context, action, page, type, id);
    }

    /* The app went to the background: the server closes the last log entry */
    public static void sendLogCloseApp(Context context) {
        VolleyRequest.sendLogCloseApp(context, currentLog);
    }
}
