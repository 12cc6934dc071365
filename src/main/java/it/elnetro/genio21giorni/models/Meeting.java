/*
 * Turns JSON arrays into lists of Meeting for two record shapes. setDataDate reads class-calendar
 * entries with an optional nested course. setDataMeeting reads appointments with a time range and
 * a note. Both create one Meeting per element, append it to this instance's meetingList and return
 * that list, so entries from repeated calls pile up.
 */
package it.elnetro.genio21giorni.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class Meeting {

    private List<Meeting> meetingList = new ArrayList<>();
    private String meetingId;
    private String meetingDate;
    private String meetingTime;
    private String meetingPlace;
    private String meetingNote;
    /**
     * Set only by setDataDate, and only when "corso" holds a JSON object; otherwise it stays null.
     */
    private Course meetingCourse;

    /**
     * The "calendarioclasseid" key is required and throws JSONException when missing; the other
     * keys are optional.
     */
    public List<Meeting> setDataDate(JSONArray array) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            final JSONObject jsonObject = array.getJSONObject(i);
            Meeting obj = new Meeting();
            obj.setMeetingId(String.valueOf(jsonObject.get("calendarioclasseid")));
            // Joins date and title into one display string. data "A" with titolo "B" gives "A -
            // B". Only titolo gives "B". Only data gives "A - " with the separator left in.
            // Neither gives an empty string, not null.
            final StringBuilder builderDate = new StringBuilder();
            if (jsonObject.has("data")) {
                builderDate.append(jsonObject.getString("data"));
                builderDate.append(" - ");
            }
            if (jsonObject.has("titolo")) {
                builderDate.append(jsonObject.getString("titolo"));
            }
            obj.setMeetingDate(builderDate.toString());
            if (jsonObject.has("orario")) {
                obj.setMeetingTime(jsonObject.getString("orario"));
            }
            if (jsonObject.has("luogo")) {
                obj.setMeetingPlace(jsonObject.getString("luogo"));
            }
            if (jsonObject.has("corso")) {
                final Object tempJson = jsonObject.get("corso");
                // A "corso" value that is JSON null, a string or an array is skipped, leaving
                // meetingCourse null, so the cast below cannot fail.
                if (tempJson instanceof JSONObject) {
                    final JSONObject courseJsonObject = (JSONObject) tempJson;
                    final Course course = new Course();
                    course.setDataObj(courseJsonObject, course);
                    obj.setMeetingCourse(course);
                }
            }
            meetingList.add(obj);
        }
        return meetingList;
    }

    /**
     * Here "appuntamentoid" and "date" are both required. A missing one throws JSONException and
     * ends parsing, with earlier meetings already in meetingList.
     */
    public List<Meeting> setDataMeeting(JSONArray array) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            final JSONObject jsonObject = array.getJSONObject(i);
            Meeting obj = new Meeting();
            obj.setMeetingId(String.valueOf(jsonObject.get("appuntamentoid")));
            obj.setMeetingDate(jsonObject.getString("date"));
            // Builds the time range the same way as the date above. dalle "A" with alle "B" gives
            // "A - B", and with both missing the time is an empty string.
            final StringBuilder builderTime = new StringBuilder();
            if (jsonObject.has("dalle")) {
                builderTime.append(jsonObject.getString("dalle"));
                builderTime.append(" - ");
            }
            if (jsonObject.has("alle")) {
                builderTime.append(jsonObject.getString("alle"));
            }
            obj.setMeetingTime(builderTime.toString());
            if (jsonObject.has("luogo")) {
                obj.setMeetingPlace(jsonObject.getString("luogo"));
            }
            if (jsonObject.has("note")) {
                obj.setMeetingNote(jsonObject.getString("note"));
            }
            meetingList.add(obj);
        }
        return meetingList;
    }

    /**
     * GETTERS && SETTERS
     */

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getMeetingDate() {
        return meetingDate;
    }

    public void setMeetingDate(String meetingDate) {
        this.meetingDate = meetingDate;
    }

    public String getMeetingTime() {
        return meetingTime;
    }

    public void setMeetingTime(String meetingTime) {
        this.meetingTime = meetingTime;
    }

    public String getMeetingPlace() {
        return meetingPlace;
    }

    public void setMeetingPlace(String meetingPlace) {
        this.meetingPlace = meetingPlace;
    }

    public String getMeetingNote() {
        return meetingNote;
    }

    public void setMeetingNote(String meetingNote) {
        this.meetingNote = meetingNote;
    }

    public Course getMeetingCourse() {
        return meetingCourse;
    }

    public void setMeetingCourse(Course meetingCourse) {
        this.meetingCourse = meetingCourse;
    }

    public List<Meeting> getMeetingList() {
        return meetingList;
    }

    public void setMeetingList(List<Meeting> meetingList) {
        this.meetingList = meetingList;
    }

}
