/*
 * Parses the setup for a memo-word round: an optional error limit, an optional time in seconds and
 * a required "parole" array. The array is turned into MemoWord entries. The limits are set on the
 * gm argument, while the words go into this object's memoWordList, so a caller filling one object
 * passes it as gm. The language Locale is not parsed and stays null until setGameMemoLanguage is
 * called.
 */
package it.elnetro.genio21giorni.models;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameMemo {

    private int gameMemoMaxError;
    private int gameMemoTime;
    private Locale gameMemoLanguage;
    private List<MemoWord> memoWordList = new ArrayList<>();

    public GameMemo(){}

    /**
     * Absent limit keys leave the fields at their previous values, which is 0 on a new object. A
     * missing "parole" throws JSONException after the limits have been set.
     */
    public void setCurrentGame(JSONObject jo, GameMemo gm) throws JSONException {

        if(jo.has("max_errori")){
            gm.setGameMemoMaxError(jo.getInt("max_errori"));
        }
        if(jo.has("seconds")) {
            gm.setGameMemoTime(jo.getInt("seconds"));
        }

        JSONArray ja = jo.getJSONArray("parole");

        // A local MemoWord does the per-word parsing. Its returned list is appended with addAll,
        // so repeated calls keep earlier words.
        MemoWord memoWord = new MemoWord();
        memoWordList.addAll(memoWord.setData(ja));
    }

    public int getGameMemoMaxError() {
        return gameMemoMaxError;
    }

    public void setGameMemoMaxError(int gameMemoMaxError) {
        this.gameMemoMaxError = gameMemoMaxError;
    }

    public int getGameMemoTime() {
        return gameMemoTime;
    }

    public void setGameMemoTime(int gameMemoTime) {
        this.gameMemoTime = gameMemoTime;
    }

    public Locale getGameMemoLanguage() {
        return gameMemoLanguage;
    }

    public void setGameMemoLanguage(Locale gameMemoLanguage) {
        this.gameMemoLanguage = gameMemoLanguage;
    }

    public List<MemoWord> getMemoWordList() {
        return memoWordList;
    }

    public void setMemoWordList(List<MemoWord> memoWordList) {
        this.memoWordList = memoWordList;
    }
}
