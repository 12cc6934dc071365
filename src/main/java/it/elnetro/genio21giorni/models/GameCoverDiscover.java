/*
 * Parses the setup for a cover-and-discover round: an optional maximum error count, an optional
 * time in milliseconds and a required array of words. The two limits are written to the gcd
 * argument, while the words go into this object's wordList. A caller filling one object therefore
 * passes that object as gcd. The final-answer field is not parsed and stays 0 until set.
 */
package it.elnetro.genio21giorni.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameCoverDiscover {

    private int gameCoverDiscoverMaxError;
    private int gameCoverDiscoverTime;
    private List<String> wordList = new ArrayList<>();
    private int gameCoverDiscoverFinalAnswer;

    public GameCoverDiscover(){}

    /**
     * When "max_error" or "milliseconds" is absent, the field keeps its previous value, which is 0
     * on a new object. "words" must be present, or JSONException is thrown after the limits have
     * been set.
     */
    public void setCurrentGame(JSONObject jo, GameCoverDiscover gcd) throws JSONException {
        if(jo.has("max_error")){
            gcd.setGameCoverDiscoverMaxError(jo.getInt("max_error"));
        }
        if(jo.has("milliseconds")) {
            gcd.setGameCoverDiscoverTime(jo.getInt("milliseconds"));
        }
        JSONArray ja = jo.getJSONArray("words");//get words array
        for (int y = 0; y < ja.length(); y++) {//fill list with words
            // Appends and never clears, so a second call on the same object keeps the earlier
            // words ahead of the new ones.
            wordList.add(ja.getString(y));
        }
    }

    public int getGameCoverDiscoverMaxError() {
        return gameCoverDiscoverMaxError;
    }

    public void setGameCoverDiscoverMaxError(int gameCoverDiscoverMaxError) {
        this.gameCoverDiscoverMaxError = gameCoverDiscoverMaxError;
    }

    public int getGameCoverDiscoverTime() {
        return gameCoverDiscoverTime;
    }

    public void setGameCoverDiscoverTime(int gameCoverDiscoverTime) {
        this.gameCoverDiscoverTime = gameCoverDiscoverTime;
    }

    public int getGameCoverDiscoverFinalAnswer() {
        return gameCoverDiscoverFinalAnswer;
    }

    public void setGameCoverDiscoverFinalAnswer(int gameCoverDiscoverFinalAnswer) {
        this.gameCoverDiscoverFinalAnswer = gameCoverDiscoverFinalAnswer;
    }

    public List<String> getWordList() {
        return wordList;
    }

    public void setWordList(List<String> wordList) {
        this.wordList = wordList;
    }
}
