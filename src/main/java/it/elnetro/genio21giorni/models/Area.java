/*
 * Turns a JSON array of areas from the server into Area objects, each with an id, a name and an
 * active flag. getVideos in VolleyRequest later sends only the ids of the active areas as its
 * filter.
 */
package it.elnetro.genio21giorni.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Area {

    private String areaId;
    private String areaName;
    private boolean areaActive;

    private List<Area> areaList = new ArrayList<>();


    public Area() {
    }

    /* Set Data */
    public List<Area> setData(JSONArray jsonArray) throws JSONException {

        // The list being filled is this instance's own field, so calling setData twice on one Area
        // returns both batches together.
        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject = jsonArray.getJSONObject(i);

            Area area = new Area();

            // get plus String.valueOf accepts the id as either a number or a string, e.g. 5
            // becomes "5".
            area.setAreaId(String.valueOf(jsonObject.get("areaid")));
            area.setAreaName(jsonObject.getString("nome"));

            // attiva is optional; without it the area keeps the default false and is left out of
            // the video filter.
            if (jsonObject.has("attiva")) {
                area.setAreaActive(jsonObject.getBoolean("attiva"));
            }

            areaList.add(area);

        }

        return areaList;
    }
    /* Set Data */

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public boolean isAreaActive() {
        return areaActive;
    }

    public void setAreaActive(boolean areaActive) {
        this.areaActive = areaActive;
    }
}
