/*
 * Turns the server's notification list into Notification objects, each with an id, a date as text,
 * the content and a read flag. Every key is required: a missing one throws JSONException and the
 * whole parse fails.
 */
package it.elnetro.genio21giorni.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notification {

    private String notificationId;
    private String notificationDate;
    private String notificationContent;
    private boolean notificationRead;

    private List<Notification> notificationList = new ArrayList<>();


    public Notification() {
    }

    /* Set Data: the newest first */
    public List<Notification> setData(JSONArray jsonArray) throws JSONException {

        // Entries are added in array order to this instance's notificationList, so the server's
        // order is kept; a second call on the same instance appends to the first results.
        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject = jsonArray.getJSONObject(i);

            Notification notification = new Notification();

            notification.setNotificationId(String.valueOf(jsonObject.get("notificaid")));
            // The date stays as the server's text; nothing here parses it.
            notification.setNotificationDate(jsonObject.getString("data"));
            notification.setNotificationContent(jsonObject.getString("testo"));
            // getBoolean also accepts the strings true and false, but throws for other values such
            // as 0 or 1.
            notification.setNotificationRead(jsonObject.getBoolean("letta"));

            notificationList.add(notification);

        }

        return notificationList;
    }
    /* Set Data */

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getNotificationDate() {
        return notificationDate;
    }

    public void setNotificationDate(String notificationDate) {
        this.notificationDate = notificationDate;
    }

    public String getNotificationContent() {
        return notificationContent;
    }

    public void setNotificationContent(String notificationContent) {
        this.notificationContent = notificationContent;
    }

    public boolean isNotificationRead() {
        return notificationRead;
    }

    public void setNotificationRead(boolean notificationRead) {
        this.notificationRead = notificationRead;
    }
}
