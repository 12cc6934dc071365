/*
 * Converts a JSON array of user reviews into Rating objects holding id, title, text, creation date
 * and nickname as strings. The Rating used as the parser creates one fresh Rating per element and
 * appends it to its own ratingList, which setData returns. The creation date is reformatted
 * through Util.getFormattedDateTime before it is stored.
 */
package it.elnetro.genio21giorni.models;

import it.elnetro.genio21giorni.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Rating {

    private String ratingId;

    private String ratingTitle;
    private String ratingText;
    private String ratingDate;

    private String ratingNickname;

    /**
     * Grows with every setData call on the same instance; nothing here empties it.
     */
    private List<Rating> ratingList = new ArrayList<>();


    public Rating() {
    }

    /* Set Data */
    public List<Rating> setData(JSONArray jsonArray) throws JSONException {

        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject = jsonArray.getJSONObject(i);

            Rating rating = new Rating();

            // Every key in this loop is read without a has check. A single missing key throws
            // JSONException and ends the loop, with earlier ratings already in ratingList. The id
            // uses String.valueOf so that numeric ids become text.
            rating.setRatingId(String.valueOf(jsonObject.get("recensioneid")));

            rating.setRatingTitle(jsonObject.getString("titolo"));
            rating.setRatingText(jsonObject.getString("recensione"));
            rating.setRatingDate(Util.getFormattedDateTime(jsonObject.getString("data_creazione")));

            rating.setRatingNickname(jsonObject.getString("nickname"));

            ratingList.add(rating);

        }

        return ratingList;
    }
    /* Set Data */


    public String getRatingId() {
        return ratingId;
    }

    public void setRatingId(String ratingId) {
        this.ratingId = ratingId;
    }

    public String getRatingTitle() {
        return ratingTitle;
    }

    public void setRatingTitle(String ratingTitle) {
        this.ratingTitle = ratingTitle;
    }

    public String getRatingText() {
        return ratingText;
    }

    public void setRatingText(String ratingText) {
        this.ratingText = ratingText;
    }

    public String getRatingDate() {
        return ratingDate;
    }

    public void setRatingDate(String ratingDate) {
        this.ratingDate = ratingDate;
    }

    public String getRatingNickname() {
        return ratingNickname;
    }

    public void setRatingNickname(String ratingNickname) {
        this.ratingNickname = ratingNickname;
    }

    public List<Rating> getRatingList() {
        return ratingList;
    }

    public void setRatingList(List<Rating> ratingList) {
        this.ratingList = ratingList;
    }

}
