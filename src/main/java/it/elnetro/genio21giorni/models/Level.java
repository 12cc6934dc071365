/*
 * Parses game levels from the server in three ways that differ only in how a level's time is read.
 * All three use getLevel for the number and the name. setData leaves the time at 0, setDataDate
 * turns seconds into milliseconds, and setDataNumber stores milliseconds as given, so getLevelTime
 * is in milliseconds for both timed games.
 */
package it.elnetro.genio21giorni.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Level {

    private String levelNumber;
    private String levelName;
    /**
     * Milliseconds when set by setDataDate or setDataNumber; 0 after plain setData.
     */
    private int levelTime;

    private List<Level> levelList = new ArrayList<>();


    public Level() {
    }

    /* Set Data */
    public List<Level> setData(JSONArray jsonArray) throws JSONException {

        for (int i = 0; i < jsonArray.length(); i++) {
            levelList.add(getLevel(jsonArray.getJSONObject(i)));
        }

        return levelList;
    }

    /* Levels of the dates game: each date is shown for "secondi" seconds */
    public List<Level> setDataDate(JSONArray jsonArray) throws JSONException {

        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject = jsonArray.getJSONObject(i);

            Level level = getLevel(jsonObject);
            // Seconds times 1000, so 3 becomes 3000 ms; getInt throws if secondi is missing.
            level.setLevelTime(jsonObject.getInt("secondi") * 1000);

            levelList.add(level);
        }

        return levelList;
    }

    /* Levels of the numbers game: each number is shown for "millisecondi" */
    public List<Level> setDataNumber(JSONArray jsonArray) throws JSONException {

        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject = jsonArray.getJSONObject(i);

            Level level = getLevel(jsonObject);
            level.setLevelTime(jsonObject.getInt("millisecondi"));

            levelList.add(level);
        }

        return levelList;
    }

    private Level getLevel(JSONObject jsonObject) throws JSONException {
        Level level = new Level();
        // livello may be a number or text; String.valueOf turns 2 into "2".
        level.setLevelNumber(String.valueOf(jsonObject.get("livello")));
        level.setLevelName(jsonObject.getString("nome"));
        return level;
    }
    /* Set Data */

    public String getLevelNumber() {
        return levelNumber;
    }

    public void setLevelNumber(String levelNumber) {
        this.levelNumber = levelNumber;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public int getLevelTime() {
        return levelTime;
    }

    public void setLevelTime(int levelTime) {
        this.levelTime = levelTime;
    }
}
