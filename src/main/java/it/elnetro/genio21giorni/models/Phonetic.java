/*
 * Parses rows of the phonetic module from a JSON array into a flat list. setData reads each
 * element's id, text, row number and optional example, then appends it to this instance's
 * phoneticList. An element whose row number is "0" is surrounded by two empty Phonetic objects.
 * Repeated calls keep appending to the same list.
 */
package it.elnetro.genio21giorni.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @File: Phonetic
 * @Description: This classe is the phonetic module model
 **/

public class Phonetic {

    private String phoneticId;
    private String phoneticText;
    private String phoneticExample;
    /**
     * Row number stored as text; the value "0" triggers padding in setData.
     */
    private String phoneticRow;

    private List<Phonetic> phoneticList = new ArrayList<>();

    public List<Phonetic> setData(JSONArray jsonArray) throws JSONException {

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            Phonetic phonetic = new Phonetic();
            phonetic.setPhoneticId(String.valueOf(jsonObject.get("rigaid")));
            phonetic.setPhoneticText(jsonObject.getString("testo"));
            phonetic.setPhoneticRow(String.valueOf(jsonObject.get("numRiga")));
            // Without "esempio", the example stays null.
            if (jsonObject.has("esempio"))
                phonetic.setPhoneticExample(jsonObject.getString("esempio"));

            // Example: rows 0, 1 and 2 give five entries: empty, row 0, empty, row 1, row 2. The
            // padding objects have every field null, so code reading the list must expect null
            // text and row values.
            if (phonetic.getPhoneticRow().equals("0")) {
                phoneticList.add(new Phonetic());
                phoneticList.add(phonetic);
                phoneticList.add(new Phonetic());
            } else {
                phoneticList.add(phonetic);
            }
        }
        return phoneticList;
    }

    @SuppressWarnings({"unused"})
    public String getPhoneticId() {
        return phoneticId;
    }

    public void setPhoneticId(String phoneticId) {
        this.phoneticId = phoneticId;
    }

    @SuppressWarnings({"unused"})
    public String getPhoneticText() {
        return phoneticText;
    }

    public void setPhoneticText(String phoneticText) {
        this.phoneticText = phoneticText;
    }

    @SuppressWarnings({"unused"})
    public String getPhoneticExample() {
        return phoneticExample;
    }

    public void setPhoneticExample(String phoneticExample) {
        this.phoneticExample = phoneticExample;
    }

    public String getPhoneticRow() {
        return phoneticRow;
    }

    public void setPhoneticRow(String phoneticRow) {
        this.phoneticRow = phoneticRow;
    }

    public List<Phonetic> getPhoneticList() {
        return phoneticList;
    }

    public void setPhoneticList(List<Phonetic> phoneticList) {
        this.phoneticList = phoneticList;
    }
}
