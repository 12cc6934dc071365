/*
 * Builds schedule entries of date and time text, optionally with a course and completion or
 * recovery flags, from four JSON shapes. setData reads regular sessions and their recovery
 * sessions, and setDataFollowUp reads a single follow-up from an object. setDataDate reads dated
 * entries with an optional course, and setDataMeeting reads entries with a from-to time range.
 * Every method appends to this instance's programList and returns it, so calls on the same
 * instance accumulate.
 */
package it.elnetro.genio21giorni.models;

import it.elnetro.genio21giorni.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @File: Program
 * @Description: This classe is the model for date time program.
 **/

public class Program {

    private String programDate;
    private String programTime;
    private Course programCourse;
    private boolean programCompleted;
    /**
     * True only for the extra entries that setData adds from the recovery keys.
     */
    private boolean isProgramRecovery;
    private List<Program> programList = new ArrayList<>();

    public List<Program> setData(JSONArray jsonArray) throws JSONException {
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            Program program = new Program();
            program.setProgramDate(jsonObject.getString("data"));
            program.setProgramTime(jsonObject.getString("orari"));
            if (jsonObject.has("completed"))
                program.setProgramCompleted(jsonObject.getBoolean("completed"));
            else
                program.setProgramCompleted(false);

            programList.add(program);

            // A recovery entry needs both keys and is inserted directly after its regular session,
            // with its completed flag left false. Example: two elements, the first with both
            // recovery keys, give three entries: session 1, recovery 1, session 2.
            if (jsonObject.has("data_recupero") && jsonObject.has("orari_recupero")) {
                Program program1 = new Program();
                program1.setProgramDate(jsonObject.getString("data_recupero"));
                program1.setProgramTime(jsonObject.getString("orari_recupero"));
                program1.setProgramRecovery(true);
                programList.add(program1);
            }
        }
        return programList;
    }

    public List<Program> setDataFollowUp(JSONObject jsonObject) throws JSONException {

        // Both keys are read with getString before the emptiness check, so a missing key throws
        // JSONException even when no entry would be added.
        String followUpDate = jsonObject.getString("followup");
        String followUpTime = jsonObject.getString("followup_orari");

        // Nothing is added when Util.isEmpty reports the date as empty, and the returned list may
        // then be empty.
        if (!Util.isEmpty(followUpDate)) {
            Program program = new Program();
            program.setProgramDate(followUpDate);
            program.setProgramTime(followUpTime);
            if (jsonObject.has("completed"))
                program.setProgramCompleted(jsonObject.getBoolean("completed"));
            else
                program.setProgramCompleted(false);
            programList.add(program);
        }
        return programList;
    }

    public List<Program> setDataDate(JSONArray jsonArray) throws JSONException {
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            Program program = new Program();
            program.setProgramDate(jsonObject.getString("data"));
            // Here the time comes from "orario", unlike "orari" in setData, and it stays null when
            // the key is absent.
            if (jsonObject.has("orario"))
                program.setProgramTime(jsonObject.getString("orario"));
            if (jsonObject.has("corso")) {
                Object obj = jsonObject.get("corso");
                if (obj instanceof JSONObject) {
                    JSONObject courseObject = (JSONObject) obj;
                    Course course = new Course();
                    // The new Course is passed as both the receiver and the target of setDataObj.
                    // A "corso" value that isn't an object leaves programCourse null.
                    course.setDataObj(courseObject, course);
                    program.setProgramCourse(course);
                }
            }
            programList.add(program);
        }
        return programList;
    }

    public List<Program> setDataMeeting(JSONArray jsonArray) throws JSONException {
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            Program program = new Program();
            // Reads the date from "date", not from "data" as the other parsers do.
            program.setProgramDate(jsonObject.getString("date"));
            // Time text: "dalle" and "alle" together give "dalle - alle", such as "09:00 - 11:00".
            // Only "dalle" leaves a trailing " - ", only "alle" gives the bare end time, and
            // neither gives an empty string, not null.
            StringBuilder meetingTime = new StringBuilder();
            if (jsonObject.has("dalle")) {
                meetingTime.append(jsonObject.getString("dalle"));
                meetingTime.append(" - ");
            }
            if (jsonObject.has("alle")) {
                meetingTime.append(jsonObject.getString("alle"));
            }
            program.setProgramTime(meetingTime.toString());
            programList.add(program);
        }
        return programList;
    }

    @SuppressWarnings({"unused"})
    public String getProgramDate() {
        return programDate;
    }

    public void setProgramDate(String programDate) {
        this.programDate = programDate;
    }

    public String getProgramTime() {
        return programTime;
    }

    public void setProgramTime(String programTime) {
        this.programTime = programTime;
    }

    public Course getProgramCourse() {
        return programCourse;
    }

    public void setProgramCourse(Course programCourse) {
        this.programCourse = programCourse;
    }

    @SuppressWarnings({"unused"})
    public boolean isProgramCompleted() {
        return programCompleted;
    }

    public void setProgramCompleted(boolean programCompleted) {
        this.programCompleted = programCompleted;
    }

    @SuppressWarnings({"unused"})
    public boolean isProgramRecovery() {
        return isProgramRecovery;
    }

    public void setProgramRecovery(boolean programRecovery) {
        isProgramRecovery = programRecovery;
    }

    public List<Program> getProgramList() {
        return programList;
    }

    public void setProgramList(List<Program> programList) {
        this.programList = programList;
    }
}
