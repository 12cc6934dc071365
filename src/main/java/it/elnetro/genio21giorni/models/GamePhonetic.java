/*
 * Holds one phonetic-conversion exercise parsed from server JSON: an id, type, question, answer,
 * an optional example and a time value. setCurrentGame fills its gp argument rather than this, so
 * the caller passes the instance to fill. The final answer is not parsed and stays 0 until set.
 */
package it.elnetro.genio21giorni.models;

import org.json.JSONException;
import org.json.JSONObject;

public class GamePhonetic {

    private String gamePhoneticId;
    private int gamePhoneticType;
    private String gamePhoneticQuestion;
    private String gamePhoneticAnswer;
    private String gamePhoneticExample;
    /**
     * Not filled by parsing; it is 0 on a new object until setGamePhoneticFinalAnswer is called.
     */
    private int gamePhoneticFinalAnswer;
    private int gamePhoneticTime;

    public GamePhonetic(){}

    /**
     * "foneticaid", "type", "question", "answer" and "time" are required. A missing one throws
     * JSONException, leaving gp with only the fields set before it. When "example" is absent, the
     * example keeps its previous value, which is null on a new object.
     */
    public void setCurrentGame(JSONObject jo, GamePhonetic gp) throws JSONException {

        // Using String.valueOf on get() accepts a numeric or string id, so 7 becomes "7".
        gp.setGamePhoneticId(String.valueOf(jo.get("foneticaid")));
        gp.setGamePhoneticType(jo.getInt("type"));
        gp.setGamePhoneticQuestion(jo.getString("question"));
        gp.setGamePhoneticAnswer(jo.getString("answer"));
        if(jo.has("example")){
            gp.setGamePhoneticExample(jo.getString("example"));
        }
        // Read last, so a missing "time" throws only after every other field, including the
        // example, has already been set.
        gp.setGamePhoneticTime(jo.getInt("time"));
    }

    public String getGamePhoneticId() {
        return gamePhoneticId;
    }

    public void setGamePhoneticId(String gamePhoneticId) {
        this.gamePhoneticId = gamePhoneticId;
    }

    public int getGamePhoneticType() {
        return gamePhoneticType;
    }

    public void setGamePhoneticType(int gamePhoneticType) {
        this.gamePhoneticType = gamePhoneticType;
    }

    public String getGamePhoneticQuestion() {
        return gamePhoneticQuestion;
    }

    public void setGamePhoneticQuestion(String gamePhoneticQuestion) {
        this.gamePhoneticQuestion = gamePhoneticQuestion;
    }

    public String getGamePhoneticAnswer() {
        return gamePhoneticAnswer;
    }

    public void setGamePhoneticAnswer(String gamePhoneticAnswer) {
        this.gamePhoneticAnswer = gamePhoneticAnswer;
    }

    public String getGamePhoneticExample() {
        return gamePhoneticExample;
    }

    public void setGamePhoneticExample(String gamePhoneticExample) {
        this.gamePhoneticExample = gamePhoneticExample;
    }

    public int getGamePhoneticFinalAnswer() {
        return gamePhoneticFinalAnswer;
    }

    public void setGamePhoneticFinalAnswer(int gamePhoneticFinalAnswer) {
        this.gamePhoneticFinalAnswer = gamePhoneticFinalAnswer;
    }

    public int getGamePhoneticTime() {
        return gamePhoneticTime;
    }

    public void setGamePhoneticTime(int gamePhoneticTime) {
        this.gamePhoneticTime = gamePhoneticTime;
    }
}
