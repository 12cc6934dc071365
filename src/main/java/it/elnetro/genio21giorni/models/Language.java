/*
 * Parses the languages offered by the server into pairs of code and display name. Both keys,
 * codice_lingua and lingua, are required, so a missing one throws JSONException.
 */
package it.elnetro.genio21giorni.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Language {

    private String languageCode;
    private String languageName;

    private List<Language> languageList = new ArrayList<>();


    public Language() {
    }

    /* Set Data */
    public List<Language> setData(JSONArray jsonArray) throws JSONException {

        // Appends to this instance's languageList, so a parser reused for a second array returns
        // the entries of both.
        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject = jsonArray.getJSONObject(i);

            Language language = new Language();

            language.setLanguageCode(jsonObject.getString("codice_lingua"));
            language.setLanguageName(jsonObject.getString("lingua"));

            languageList.add(language);

        }

        return languageList;
    }
    /* Set Data */

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }
}
