/*
 * Result of a server call: either the parsed JSON object or the VolleyError that ended it.
 */
package it.elnetro.genio21giorni.net;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface VolleyCallback {
    void onSuccessResponse(JSONObject response);

    void onErrorResponse(VolleyError error);
}
