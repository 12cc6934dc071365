/*
 * Maps study-program JSON onto StudyPlan objects. setData turns a list of id/name entries into new
 * StudyPlans appended to this instance's studyPlanList. setDataDetails reads a detail response
 * into a given StudyPlan, setting its battery, id and name. It then hands the day array to
 * StudyPlanDay.setData, whose results land in the studyPlanDayList of the instance the method is
 * called on.
 */
package it.elnetro.genio21giorni.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudyPlan {

    private String studyPlanId;
    private String studyPlanName;
    /**
     * No parsing path sets this flag, so it stays false until a caller sets it.
     */
    private boolean studyPlanSelected;
    /**
     * Stays 0 when the detail response has no "batteria" key.
     */
    private int studyPlanBattery;

    private List<StudyPlan> studyPlanList = new ArrayList<>();
    private List<StudyPlanDay> studyPlanDayList = new ArrayList<>();


    public StudyPlan() {
    }

    /* Set Data */
    public List<StudyPlan> setData(JSONArray jsonArray) throws JSONException {

        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject = jsonArray.getJSONObject(i);

            StudyPlan studyPlan = new StudyPlan();

            // Both keys are required, and a missing one throws JSONException. The id goes through
            // String.valueOf so that a numeric id is accepted.
            studyPlan.setStudyPlanId(String.valueOf(jsonObject.get("programmaid")));
            studyPlan.setStudyPlanName(jsonObject.getString("nome"));

            studyPlanList.add(studyPlan);

        }

        return studyPlanList;
    }

    /**
     * The detail response nests the program under "dettaglioProgramma" and then "programma", with
     * the days under "giorni". Each level is optional, so an absent key leaves the corresponding
     * fields unchanged.
     */
    public void setDataDetails(JSONObject jsonObject, StudyPlan studyPlan) throws JSONException {


        if (jsonObject.has("batteria")) {
            // getInt throws JSONException if the value cannot be read as an int.
            studyPlan.setStudyPlanBattery(jsonObject.getInt("batteria"));
        }

        if (jsonObject.has("dettaglioProgramma")) {

            JSONObject jsonObjectDetailsPlan = jsonObject.getJSONObject("dettaglioProgramma");

            if (jsonObjectDetailsPlan.has("programma")) {

                JSONObject jsonObjectPlan = jsonObjectDetailsPlan.getJSONObject("programma");

                studyPlan.setStudyPlanId(String.valueOf(jsonObjectPlan.get("programmaid")));
                studyPlan.setStudyPlanName(jsonObjectPlan.getString("nome"));
            }

            if (jsonObjectDetailsPlan.has("giorni")) {

                JSONArray jsonArray = jsonObjectDetailsPlan.getJSONArray("giorni");

                // A throwaway parser reads the days. Calling setDataDetails twice on the same
                // instance appends the days a second time.
                StudyPlanDay studyPlanDay = new StudyPlanDay();

                studyPlanDayList.addAll(studyPlanDay.setData(jsonArray));
            }
        }
    }
    /* Set Data */


    public String getStudyPlanId() {
        return studyPlanId;
    }

    public void setStudyPlanId(String studyPlanId) {
        this.studyPlanId = studyPlanId;
    }

    public String getStudyPlanName() {
        return studyPlanName;
    }

    public void setStudyPlanName(String studyPlanName) {
        this.studyPlanName = studyPlanName;
    }

    public int getStudyPlanBattery() {
        return studyPlanBattery;
    }

    public void setStudyPlanBattery(int studyPlanBattery) {
        this.studyPlanBattery = studyPlanBattery;
    }

    public boolean isStudyPlanSelected() {
        return studyPlanSelected;
    }

    public void setStudyPlanSelected(boolean studyPlanSelected) {
        this.studyPlanSelected = studyPlanSelected;
    }

    public List<StudyPlan> getStudyPlanList() {
        return studyPlanList;
    }

    public void setStudyPlanList(List<StudyPlan> studyPlanList) {
        this.studyPlanList = studyPlanList;
    }

    public List<StudyPlanDay> getStudyPlanDayList() {
        return studyPlanDayList;
    }

    public void setStudyPlanDayList(List<StudyPlanDay> studyPlanDayList) {
        this.studyPlanDayList = studyPlanDayList;
    }

}
