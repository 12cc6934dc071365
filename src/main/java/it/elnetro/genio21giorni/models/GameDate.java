/*
 * Turns a JSON array of date entries into a list of GameDate objects. Each entry's "testo" becomes
 * the name and its "risposta" becomes the period. The list is accumulated on the instance that
 * parses, which also exposes it through the getter.
 */
package it.elnetro.genio21giorni.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameDate {

    private String gameDateName;
    private String gameDatePeriod;
    private int gameDateFinalAnswer;
    private List<GameDate> gameDateList = new ArrayList<>();

    public GameDate(){}

    /**
     * Appends one GameDate per element to this instance's list and returns that list. An empty
     * array returns the list unchanged, and repeated calls accumulate. The final answer of each
     * new entry stays 0. A missing key throws JSONException, and entries added before the failing
     * element remain in the list.
     */
    public List<GameDate> setData(JSONArray ja) throws JSONException {

        for (int i = 0; i < ja.length(); i++){

            JSONObject dateObj = ja.getJSONObject(i);

            GameDate gd = new GameDate();
            gd.setGameDateName(dateObj.getString("testo"));
            gd.setGameDatePeriod(dateObj.getString("risposta"));

            gameDateList.add(gd);
        }

        return gameDateList;
    }

    public String getGameDateName() {
        return gameDateName;
    }

    public void setGameDateName(String gameDateName) {
        this.gameDateName = gameDateName;
    }

    public String getGameDatePeriod() {
        return gameDatePeriod;
    }

    public void setGameDatePeriod(String gameDatePeriod) {
        this.gameDatePeriod = gameDatePeriod;
    }

    public int getGameDateFinalAnswer() {
        return gameDateFinalAnswer;
    }

    public void setGameDateFinalAnswer(int gameDateFinalAnswer) {
        this.gameDateFinalAnswer = gameDateFinalAnswer;
    }

    public List<GameDate> getGameDateList() {
        return gameDateList;
    }

    public void setGameDateList(List<GameDate> gameDateList) {
        this.gameDateList = gameDateList;
    }
}
