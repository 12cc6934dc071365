/*
 * Maps one training-info JSON object onto eleven string fields: place, program, reading program,
 * city, address, name, what to bring, meals, instructor text, instructor link and a pass value.
 * Plain getters and setters expose them.
 */
package it.elnetro.genio21giorni.models;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class InfoTraining {

    private String infoTrainingPlace;
    private String infoTrainingProgram;
    /**
     * Filled from "programmaLettura", kept apart from the "programma" value held in
     * infoTrainingProgram.
     */
    private String infoTrainingReadProgram;
    private String infoTrainingCity;
    private String infoTrainingAddress;
    private String infoTrainingName;
    private String infoTrainingWhatBring;
    private String infoTrainingMeal;
    private String infoTrainingInstructor;
    private String infoTrainingLink;
    private String infoTrainingPass;

    /**
     * Writes into the obj argument rather than this, so the caller passes the instance to fill,
     * which may be this itself. Every key is read with getString and none is checked with has, so
     * a single missing key throws JSONException. The setters before it have already run, leaving
     * obj partly filled; the ones after it never run.
     */
    public void setDataDetails(JSONObject jsonObject, InfoTraining obj) throws JSONException {
        obj.setInfoTrainingPlace(jsonObject.getString("luogo"));
        obj.setInfoTrainingProgram(jsonObject.getString("programma"));
        obj.setInfoTrainingReadProgram(jsonObject.getString("programmaLettura"));
        obj.setInfoTrainingCity(jsonObject.getString("citta"));
        obj.setInfoTrainingAddress(jsonObject.getString("indirizzo"));
        obj.setInfoTrainingName(jsonObject.getString("nome"));
        obj.setInfoTrainingWhatBring(jsonObject.getString("cosa_portare"));
        obj.setInfoTrainingMeal(jsonObject.getString("info_pasti"));
        // The instructor's text and link arrive as two keys and stay two fields:
        // getInfoTrainingInstructor returns only the text and getInfoTrainingLink only the link.
        obj.setInfoTrainingInstructor(jsonObject.getString("infoistruttoreTesto"));
        obj.setInfoTrainingLink(jsonObject.getString("infoistruttoreLink"));
        obj.setInfoTrainingPass(jsonObject.getString("pass"));
    }

    /**
     * GETTERS && SETTERS
     */

    public String getInfoTrainingPlace() {
        return infoTrainingPlace;
    }

    public void setInfoTrainingPlace(String infoTrainingPlace) {
        this.infoTrainingPlace = infoTrainingPlace;
    }

    public String getInfoTrainingProgram() {
        return infoTrainingProgram;
    }

    public void setInfoTrainingProgram(String infoTrainingProgram) {
        this.infoTrainingProgram = infoTrainingProgram;
    }

    public String getInfoTrainingReadProgram() {
        return infoTrainingReadProgram;
    }

    public void setInfoTrainingReadProgram(String infoTrainingReadProgram) {
        this.infoTrainingReadProgram = infoTrainingReadProgram;
    }

    public String getInfoTrainingCity() {
        return infoTrainingCity;
    }

    public void setInfoTrainingCity(String infoTrainingCity) {
        this.infoTrainingCity = infoTrainingCity;
    }

    public String getInfoTrainingAddress() {
        return infoTrainingAddress;
    }

    public void setInfoTrainingAddress(String infoTrainingAddress) {
        this.infoTrainingAddress = infoTrainingAddress;
    }

    public String getInfoTrainingName() {
        return infoTrainingName;
    }

    public void setInfoTrainingName(String infoTrainingName) {
        this.infoTrainingName = infoTrainingName;
    }

    public String getInfoTrainingWhatBring() {
        return infoTrainingWhatBring;
    }

    public void setInfoTrainingWhatBring(String infoTrainingWhatBring) {
        this.infoTrainingWhatBring = infoTrainingWhatBring;
    }

    public String getInfoTrainingMeal() {
        return infoTrainingMeal;
    }

    public void setInfoTrainingMeal(String infoTrainingMeal) {
        this.infoTrainingMeal = infoTrainingMeal;
    }

    public String getInfoTrainingInstructor() {
        return infoTrainingInstructor;
    }

    public void setInfoTrainingInstructor(String infoTrainingInstructor) {
        this.infoTrainingInstructor = infoTrainingInstructor;
    }

    public String getInfoTrainingLink() {
        return infoTrainingLink;
    }

    public void setInfoTrainingLink(String infoTrainingLink) {
        this.infoTrainingLink = infoTrainingLink;
    }

    public String getInfoTrainingPass() {
        return infoTrainingPass;
    }

    public void setInfoTrainingPass(String infoTrainingPass) {
        this.infoTrainingPass = infoTrainingPass;
    }

}
