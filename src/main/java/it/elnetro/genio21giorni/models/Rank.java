/*
 * Parses a JSON array of leaderboard entries into Rank objects whose id, position, nickname, photo
 * and score are all kept as strings. A Rank used as the parser builds one fresh Rank per array
 * element and appends it to its own rankList, which setData then returns. The id and nickname keys
 * are required and throw JSONException when missing. Position, score and photo are optional and
 * stay null when absent.
 */
package it.elnetro.genio21giorni.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Rank {

    private String rankId;
    private String rankPosition;

    private String rankNickname;
    private String rankPhoto;
    private String rankScore;

    /**
     * The list that setData appends to. Nothing clears it, so calling setData twice on one
     * instance returns the entries of both arrays.
     */
    private List<Rank> rankList = new ArrayList<>();


    public Rank() {
    }

    /* Set Data */
    public List<Rank> setData(JSONArray jsonArray) throws JSONException {

        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject = jsonArray.getJSONObject(i);

            Rank rank = new Rank();

            // The id goes through get and String.valueOf, so a numeric or a textual id both become
            // a string. If a key is missing, the exception stops the loop and leaves the earlier
            // entries already added to rankList.
            rank.setRankId(String.valueOf(jsonObject.get("allievoid")));

            rank.setRankNickname(jsonObject.getString("nickname"));

            if (jsonObject.has("posizione")) {
                rank.setRankPosition(String.valueOf(jsonObject.get("posizione")));
            }

            if (jsonObject.has("punteggio")) {
                rank.setRankScore(jsonObject.getString("punteggio"));
            }

            if (jsonObject.has("foto_profilo")) {
                rank.setRankPhoto(jsonObject.getString("foto_profilo"));
            }

            rankList.add(rank);

        }

        return rankList;
    }
    /* Set Data */

    public String getRankId() {
        return rankId;
    }

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    public String getRankPosition() {
        return rankPosition;
    }

    public void setRankPosition(String rankPosition) {
        this.rankPosition = rankPosition;
    }

    public String getRankNickname() {
        return rankNickname;
    }

    public void setRankNickname(String rankNickname) {
        this.rankNickname = rankNickname;
    }

    public String getRankPhoto() {
        return rankPhoto;
    }

    public void setRankPhoto(String rankPhoto) {
        this.rankPhoto = rankPhoto;
    }

    public String getRankScore() {
        return rankScore;
    }

    public void setRankScore(String rankScore) {
        this.rankScore = rankScore;
    }

    public List<Rank> getRankList() {
        return rankList;
    }

    public void setRankList(List<Rank> rankList) {
        this.rankList = rankList;
    }

}
