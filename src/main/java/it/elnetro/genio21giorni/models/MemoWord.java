/*
 * Builds the list of memo words from a JSON array. setData turns each element into a new MemoWord
 * with its id, word, 1-based position and a random type, appends it to this instance's
 * memoWordList and returns that list. The container instance only holds the list, and the per-word
 * fields are filled on the new elements. The answer fields are not set during parsing, so they
 * stay null or zero until their setters are called.
 */
package it.elnetro.genio21giorni.models;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @File: MemoWord
 * @Description: This classe is the memo word module model
 **/

public class MemoWord {

    private String memoWordId;
    private String memoWordName;
    /**
     * Set by setData to 0 or 1 at random, since nextInt(2) never returns anything else.
     */
    private int memoWordType;
    private String memoWordPosition;
    private String memoWordAnswer;
    private int memoWordFinalAnswer;

    /**
     * Every setData call on this instance shares this list, so a second call appends after the
     * first batch instead of replacing it.
     */
    private List<MemoWord> memoWordList = new ArrayList<>();

    public List<MemoWord> setData(JSONArray jsonArray) throws JSONException {
        Random random = new Random();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            MemoWord memoWord = new MemoWord();
            // Using get with String.valueOf accepts both numeric and string ids. A missing
            // "parolaid" or "parola" key throws JSONException and stops the loop.
            memoWord.setMemoWordId(String.valueOf(jsonObject.get("parolaid")));
            memoWord.setMemoWordName(jsonObject.getString("parola"));
            // Position counts from 1 and is stored as text, so the third element gets "3".
            memoWord.setMemoWordPosition(String.valueOf(i + 1));
            memoWord.setMemoWordType(random.nextInt(2));
            memoWordList.add(memoWord);
        }
        return memoWordList;
    }

    public MemoWord() {
    }

    @SuppressWarnings({"unused"})
    public String getMemoWordId() {
        return memoWordId;
    }

    public void setMemoWordId(String memoWordId) {
        this.memoWordId = memoWordId;
    }

    @SuppressWarnings({"unused"})
    public String getMemoWordName() {
        return memoWordName;
    }

    public void setMemoWordName(String memoWordName) {
        this.memoWordName = memoWordName;
    }

    public String getMemoWordPosition() {
        return memoWordPosition;
    }

    public void setMemoWordPosition(String memoWordPosition) {
        this.memoWordPosition = memoWordPosition;
    }

    public int getMemoWordType() {
        return memoWordType;
    }

    public void setMemoWordType(int memoWordType) {
        this.memoWordType = memoWordType;
    }

    @SuppressWarnings({"unused"})
    public String getMemoWordAnswer() {
        return memoWordAnswer;
    }

    public void setMemoWordAnswer(String memoWordAnswer) {
        this.memoWordAnswer = memoWordAnswer;
    }

    @SuppressWarnings({"unused"})
    public int getMemoWordFinalAnswer() {
        return memoWordFinalAnswer;
    }

    public void setMemoWordFinalAnswer(int memoWordFinalAnswer) {
        this.memoWordFinalAnswer = memoWordFinalAnswer;
    }

    public List<MemoWord> getMemoWordList() {
        return memoWordList;
    }

    public void setMemoWordList(List<MemoWord> memoWordList) {
        this.memoWordList = memoWordList;
    }
}
