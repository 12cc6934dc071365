/*
 * Success-only callback: it receives a JSONObject and has no way to report an error.
 */
package it.elnetro.genio21giorni.net;

import org.json.JSONObject;

public interface SimpleCallback {
    void onSuccessResponse(JSONObject response);
}
