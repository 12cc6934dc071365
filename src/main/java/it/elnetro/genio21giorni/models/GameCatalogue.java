/*
 * Holds one catalogue card parsed from server JSON. The type comes from the top-level object, and
 * the id, title, number, phonetic text and image come from its nested "scheda" object.
 * setCurrentGame writes into its gc argument rather than into this, so the caller passes the
 * instance to fill. Parsing never sets the answer and final-answer fields: they stay null and 0
 * until their setters are called.
 */
package it.elnetro.genio21giorni.models;

import org.json.JSONException;
import org.json.JSONObject;

public class GameCatalogue {

    private int gameCatalogueType;
    private String gameCatalogueId;
    private String gameCatalogueTitle;
    private String gameCatalogueNumber;
    private String gameCataloguePhonetic;
    private String gameCatalogueImage;
    private String gameCatalogueAnswer;
    /**
     * Not filled by parsing; it is 0 on a new object until setGameCatalogueFinalAnswer is called.
     */
    private int gameCatalogueFinalAnswer;

    public GameCatalogue(){}

    /**
     * If "type" or "scheda" is missing, or any nested key is missing or of the wrong type, this
     * throws JSONException partway through. gc is then left with only the fields set before the
     * failing key.
     */
    public void setCurrentGame(JSONObject jo, GameCatalogue gc) throws JSONException {

        gc.setGameCatalogueType(jo.getInt("type"));

        JSONObject joCatalogueElement = jo.getJSONObject("scheda");

        // Using String.valueOf on get() accepts the id whether the JSON holds a number or a
        // string; for example 42 becomes "42".
        gc.setGameCatalogueId(String.valueOf(joCatalogueElement.get("schedaid")));
        gc.setGameCatalogueTitle(joCatalogueElement.getString("titolo"));
        gc.setGameCatalogueNumber(joCatalogueElement.getString("numero"));
        gc.setGameCataloguePhonetic(joCatalogueElement.getString("fonetica"));
        gc.setGameCatalogueImage(joCatalogueElement.getString("foto"));
    }

    public String getGameCatalogueId() {
        return gameCatalogueId;
    }

    public void setGameCatalogueId(String gameCatalogueId) {
        this.gameCatalogueId = gameCatalogueId;
    }

    public int getGameCatalogueType() {
        return gameCatalogueType;
    }

    public void setGameCatalogueType(int gameCatalogueType) {
        this.gameCatalogueType = gameCatalogueType;
    }

    public String getGameCatalogueTitle() {
        return gameCatalogueTitle;
    }

    public void setGameCatalogueTitle(String gameCatalogueTitle) {
        this.gameCatalogueTitle = gameCatalogueTitle;
    }

    public String getGameCatalogueNumber() {
        return gameCatalogueNumber;
    }

    public void setGameCatalogueNumber(String gameCatalogueNumber) {
        this.gameCatalogueNumber = gameCatalogueNumber;
    }

    public String getGameCataloguePhonetic() {
        return gameCataloguePhonetic;
    }

    public void setGameCataloguePhonetic(String gameCataloguePhonetic) {
        this.gameCataloguePhonetic = gameCataloguePhonetic;
    }

    public String getGameCatalogueImage() {
        return gameCatalogueImage;
    }

    public void setGameCatalogueImage(String gameCatalogueImage) {
        this.gameCatalogueImage = gameCatalogueImage;
    }

    public String getGameCatalogueAnswer() {
        return gameCatalogueAnswer;
    }

    public void setGameCatalogueAnswer(String gameCatalogueAnswer) {
        this.gameCatalogueAnswer = gameCatalogueAnswer;
    }

    public int getGameCatalogueFinalAnswer() {
        return gameCatalogueFinalAnswer;
    }

    public void setGameCatalogueFinalAnswer(int gameCatalogueFinalAnswer) {
        this.gameCatalogueFinalAnswer = gameCatalogueFinalAnswer;
    }
}
