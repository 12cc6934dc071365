/*
 * Parses an array of study-program days into StudyPlanDay objects carrying an id, an order, an
 * active flag as text and a name. When an element has them, its exercises are parsed through
 * StudyPlanExercise.setData. Days accumulate in this instance's studyPlanDayList and are returned
 * in array order; nothing sorts them by their order value.
 */
package it.elnetro.genio21giorni.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudyPlanDay {

    private String studyPlanDayId;
    private String studyPlanDayName;
    private String studyPlanDayActive;
    /**
     * Read with getInt, so a numeric string is also accepted. The value is only stored and never
     * used to reorder the list.
     */
    private int studyPlanDayOrder;

    private List<StudyPlanDay> studyPlanDayList = new ArrayList<>();
    private List<StudyPlanExercise> studyPlanExerciseList = new ArrayList<>();

    public StudyPlanDay() {
    }

    /* Set Data */
    public List<StudyPlanDay> setData(JSONArray jsonArray) throws JSONException {

        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject = jsonArray.getJSONObject(i);

            StudyPlanDay studyPlanDay = new StudyPlanDay();

            // The id, order, active flag and name are required, and a missing one throws
            // JSONException and stops the loop.
            studyPlanDay.setStudyPlanDayId(String.valueOf(jsonObject.get("programmastudiogiorniid")));
            studyPlanDay.setStudyPlanDayOrder(jsonObject.getInt("ordine"));

            // Kept as text through String.valueOf, so a JSON true becomes "true" and a 1 becomes
            // "1".
            studyPlanDay.setStudyPlanDayActive(String.valueOf(jsonObject.get("active")));

            studyPlanDay.setStudyPlanDayName(jsonObject.getString("giorno"));

            if (jsonObject.has("exercises")) {

                JSONArray jsonArray1 = jsonObject.getJSONArray("exercises");

                // A fresh parser is made for each day because StudyPlanExercise.setData appends to
                // the parser's own list. Reusing one parser would carry every earlier day's
                // exercises into later days.
                StudyPlanExercise studyPlanExercise = new StudyPlanExercise();

                // The parsed list is copied, so the day owns a list separate from the parser's.
                studyPlanDay.setStudyPlanExerciseList(new ArrayList<>(studyPlanExercise.setData(jsonArray1)));
            }

            // A day without "exercises" keeps its empty default list, not null.
            studyPlanDayList.add(studyPlanDay);

        }

        return studyPlanDayList;
    }
    /* Set Data */


    public String getStudyPlanDayId() {
        return studyPlanDayId;
    }

    public void setStudyPlanDayId(String studyPlanDayId) {
        this.studyPlanDayId = studyPlanDayId;
    }

    public int getStudyPlanDayOrder() {
        return studyPlanDayOrder;
    }

    public void setStudyPlanDayOrder(int studyPlanDayOrder) {
        this.studyPlanDayOrder = studyPlanDayOrder;
    }

    public String getStudyPlanDayActive() {
        return studyPlanDayActive;
    }

    public void setStudyPlanDayActive(String studyPlanDayActive) {
        this.studyPlanDayActive = studyPlanDayActive;
    }

    public String getStudyPlanDayName() {
        return studyPlanDayName;
    }

    public void setStudyPlanDayName(String studyPlanDayName) {
        this.studyPlanDayName = studyPlanDayName;
    }

    public List<StudyPlanDay> getStudyPlanDayList() {
        return studyPlanDayList;
    }

    public void setStudyPlanDayList(List<StudyPlanDay> studyPlanDayList) {
        this.studyPlanDayList = studyPlanDayList;
    }

    public List<StudyPlanExercise> getStudyPlanExerciseList() {
        return studyPlanExerciseList;
    }

    public void setStudyPlanExerciseList(List<StudyPlanExercise> studyPlanExerciseList) {
        this.studyPlanExerciseList = studyPlanExerciseList;
    }

}
