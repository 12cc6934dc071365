/*
 * Parses flash cards from server JSON, either from an object with a "flash_card" array plus
 * progress counters, or from a bare array for review. Each card gets an id, word and level. It
 * also gets pronunciation, written form and audio when the nested "risposta" object is present and
 * not null. The selected and sound-playing flags are screen state that parsing leaves false. Both
 * parsers append to this instance's gameFlashCardList and return it, so repeated calls accumulate.
 */
package it.elnetro.genio21giorni.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameFlashCard {

    private String gameFlashCardId;
    private String gameFlashCardWord;
    private int gameFlashCardLevel;
    private String gameFlashCardPronunciation;
    private String gameFlashCardSound;
    private String gameFlashCardTranslation;
    /**
     * Copied from the outer object onto every card by setData. It stays null for cards built by
     * setDataReview.
     */
    private String gameFlashCardTotal;
    private String gameFlashCardDone;
    /**
     * Parsing never sets this or the sound-playing flag; both start false and change only through
     * their setters.
     */
    private boolean isFlashCardSelected;
    private boolean isFlashCardSoundPlaying;
    private List<GameFlashCard> gameFlashCardList = new ArrayList<>();

    public GameFlashCard(){}

    /**
     * Without a "flash_card" key this returns the current list unchanged (empty on a new instance)
     * instead of throwing.
     */
    public List<GameFlashCard> setData(JSONObject jo) throws JSONException {

        if(jo.has("flash_card")) {

            JSONArray ja = jo.getJSONArray("flash_card");

            for (int i = 0; i < ja.length(); i++) {

                JSONObject jsonObject = ja.getJSONObject(i );

                GameFlashCard gfc = new GameFlashCard();
                gfc.setGameFlashCardId(String.valueOf(jsonObject.get("paroleinlinguaid")));
                gfc.setGameFlashCardWord(jsonObject.getString("parola"));
                gfc.setGameFlashCardLevel(jsonObject.getInt("livello"));

                // Both checks are needed, because a key holding JSON null passes has() but would
                // make getJSONObject throw. In either case, pronunciation, translation and sound
                // stay null.
                if(jsonObject.has("risposta")) {
                    if (!jsonObject.isNull("risposta")) {
                        JSONObject responseObject = jsonObject.getJSONObject("risposta");
                        gfc.setGameFlashCardPronunciation(responseObject.getString("pronuncia"));
                        gfc.setGameFlashCardTranslation(responseObject.getString("scrittura"));
                        gfc.setGameFlashCardSound(responseObject.getString("audio"));
                    }
                }

                // The counters are read from the outer jo, not the card, so every card in one call
                // gets the same pair. They are set only when both keys exist. "fatte" goes through
                // String.valueOf(get), so a numeric 3 becomes "3".
                if(jo.has("total") && jo.has("fatte")){
                    gfc.setGameFlashCardTotal(jo.getString("total"));
                    gfc.setGameFlashCardDone(String.valueOf(jo.get("fatte")));
                }

                gameFlashCardList.add(gfc);
            }
        }

        return gameFlashCardList;
    }

    /**
     * The per-card parsing matches setData, but it works on a bare array with no counters, so
     * total and done stay null. A card missing "paroleinlinguaid", "parola" or "livello" throws
     * JSONException, and earlier cards remain in the list.
     */
    public List<GameFlashCard> setDataReview(JSONArray ja) throws JSONException {

        for (int i = 0; i < ja.length(); i++) {

            JSONObject jsonObject = ja.getJSONObject(i );

            GameFlashCard gfc = new GameFlashCard();
            gfc.setGameFlashCardId(String.valueOf(jsonObject.get("paroleinlinguaid")));
            gfc.setGameFlashCardWord(jsonObject.getString("parola"));
            gfc.setGameFlashCardLevel(jsonObject.getInt("livello"));

            if(jsonObject.has("risposta")) {
                if (!jsonObject.isNull("risposta")) {
                    JSONObject responseObject = jsonObject.getJSONObject("risposta");
                    gfc.setGameFlashCardPronunciation(responseObject.getString("pronuncia"));
                    gfc.setGameFlashCardTranslation(responseObject.getString("scrittura"));
                    gfc.setGameFlashCardSound(responseObject.getString("audio"));
                }
            }

            gameFlashCardList.add(gfc);
        }

        return gameFlashCardList;
    }

    public String getGameFlashCardId() {
        return gameFlashCardId;
    }

    public void setGameFlashCardId(String gameFlashCardId) {
        this.gameFlashCardId = gameFlashCardId;
    }

    public String getGameFlashCardWord() {
        return gameFlashCardWord;
    }

    public void setGameFlashCardWord(String gameFlashCardWord) {
        this.gameFlashCardWord = gameFlashCardWord;
    }

    public int getGameFlashCardLevel() {
        return gameFlashCardLevel;
    }

    public void setGameFlashCardLevel(int gameFlashCardLevel) {
        this.gameFlashCardLevel = gameFlashCardLevel;
    }

    public String getGameFlashCardPronunciation() {
        return gameFlashCardPronunciation;
    }

    public void setGameFlashCardPronunciation(String gameFlashCardPronunciation) {
        this.gameFlashCardPronunciation = gameFlashCardPronunciation;
    }

    public String getGameFlashCardTranslation() {
        return gameFlashCardTranslation;
    }

    public void setGameFlashCardTranslation(String gameFlashCardTranslation) {
        this.gameFlashCardTranslation = gameFlashCardTranslation;
    }

    public String getGameFlashCardSound() {
        return gameFlashCardSound;
    }

    public void setGameFlashCardSound(String gameFlashCardSound) {
        this.gameFlashCardSound = gameFlashCardSound;
    }

    public String getGameFlashCardTotal() {
        return gameFlashCardTotal;
    }

    public void setGameFlashCardTotal(String gameFlashCardTotal) {
        this.gameFlashCardTotal = gameFlashCardTotal;
    }

    public String getGameFlashCardDone() {
        return gameFlashCardDone;
    }

    public void setGameFlashCardDone(String gameFlashCardDone) {
        this.gameFlashCardDone = gameFlashCardDone;
    }

    public boolean isFlashCardSelected() {
        return isFlashCardSelected;
    }

    public void setFlashCardSelected(boolean flashCardSelected) {
        isFlashCardSelected = flashCardSelected;
    }

    public boolean isFlashCardSoundPlaying() {
        return isFlashCardSoundPlaying;
    }

    public void setFlashCardSoundPlaying(boolean flashCardSoundPlaying) {
        isFlashCardSoundPlaying = flashCardSoundPlaying;
    }

    public List<GameFlashCard> getGameFlashCardList() {
        return gameFlashCardList;
    }

    public void setGameFlashCardList(List<GameFlashCard> gameFlashCardList) {
        this.gameFlashCardList = gameFlashCardList;
    }
}
