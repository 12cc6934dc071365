/*
 * Models one study-program exercise and parses it from JSON. setDataObj reads the common fields
 * and derives the active flag from the type code. It then uses that code to decide which keys of
 * the nested "programmastudioesecizio" object to copy into generic fields: start, stop, link,
 * level, language and note. The same field therefore carries different data per type; for example,
 * start holds the word list for MEMO_WORD and FLASH_CARD and the date for MEMO_DATE. setData
 * applies setDataObj to each element of an array and appends the results to this instance's list.
 */
package it.elnetro.genio21giorni.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudyPlanExercise {

    /**
     * Type codes compared with the "programmastudiotipoidfk" value. NUMBER, COVER_DISCOVER,
     * FAST_READ and RUMBLE have no case in setDataObj, so for them only the note of the nested
     * object is read.
     */
    public static final int STUDY_CATALOGUE = 1;
    public static final int MEMO_WORD = 2;
    public static final int READ_ARTICLE = 3;
    public static final int VIEW_VIDEO = 4;
    public static final int NUMBER = 5;
    public static final int COVER_DISCOVER = 6;
    public static final int FAST_READ = 7;
    public static final int TEXT = 8;
    public static final int FLASH_CARD = 10;
    public static final int LISTEN_AUDIO = 11;
    public static final int TEST = 12;
    public static final int MEMO_DATE = 13;
    public static final int RUMBLE = 14;
    public static final int VIEW_PDF = 15;

    private String studyPlanExerciseId;
    /**
     * The integer type code that selects both the switch case and the active flag.
     */
    private int studyPlanExerciseType;
    private String studyPlanExerciseLink;
    private String studyPlanExerciseCompleted;
    private String studyPlanExerciseName;
    /**
     * Derived by checkIfActive from the type code, not read from JSON.
     */
    private boolean studyPlanExerciseActive;

    /**
     * Holds start for STUDY_CATALOGUE, the word list for MEMO_WORD and FLASH_CARD, and the date
     * string for MEMO_DATE.
     */
    private String studyPlanExerciseStart;
    private String studyPlanExerciseStop;
    /**
     * Holds livello for MEMO_WORD and tipoLink for VIEW_VIDEO.
     */
    private int studyPlanExerciseLevel;
    private String studyPlanExerciseLanguage;
    private String studyPlanExerciseNote;

    private List<StudyPlanExercise> studyPlanExerciseList = new ArrayList<>();

    public StudyPlanExercise() {
    }

    /* Set Data */
    public void setDataObj(JSONObject jsonObject) throws JSONException {

        // Fills this instance rather than a new one. The id, type and completed flag are required,
        // and a missing one throws JSONException.
        setStudyPlanExerciseId(String.valueOf(jsonObject.get("programmastudioesercizioid")));
        // The type must be stored before checkIfActive and the switch, because both read it back
        // through the getter.
        setStudyPlanExerciseType(jsonObject.getInt("programmastudiotipoidfk"));

        setStudyPlanExerciseCompleted(String.valueOf(jsonObject.get("completed")));

        // This optional name can be overwritten by the TEXT case when the nested object has
        // "titolo".
        if (jsonObject.has("exercise_type")) {
            setStudyPlanExerciseName(jsonObject.getString("exercise_type"));
        }

        // For example, type 3 gives true and type 2 gives false.
        setStudyPlanExerciseActive(checkIfActive(getStudyPlanExerciseType()));

        if (jsonObject.has("programmastudioesecizio")) {

            // The nested value may be a non-object, such as a string. In that case every
            // type-specific field keeps its default: null for strings and 0 for level.
            Object jsonStringOrObject = jsonObject.get("programmastudioesecizio");

            if (jsonStringOrObject instanceof JSONObject) {

                JSONObject jsonObjectExercise = (JSONObject) jsonStringOrObject;

                switch (getStudyPlanExerciseType()) {

                    case STUDY_CATALOGUE:

                        // Both keys must be present; if only one is, neither field is set.
                        if (jsonObjectExercise.has("start") && jsonObjectExercise.has("stop")) {

                            setStudyPlanExerciseStart(jsonObjectExercise.getString("start"));
                            setStudyPlanExerciseStop(jsonObjectExercise.getString("stop"));

                        }
                        break;


                    case MEMO_WORD:

                        if (jsonObjectExercise.has("parole") && jsonObjectExercise.has("livello") && jsonObjectExercise.has("codice_lingua")) {

                            setStudyPlanExerciseStart(jsonObjectExercise.getString("parole"));
                            // The level arrives as a string, and Integer.valueOf turns "3" into 3.
                            // A non-integer string throws NumberFormatException rather than
                            // JSONException.
                            setStudyPlanExerciseLevel(Integer.valueOf(jsonObjectExercise.getString("livello")));
                            setStudyPlanExerciseLanguage(jsonObjectExercise.getString("codice_lingua"));

                        }
                        break;


                    case READ_ARTICLE:

                        if (jsonObjectExercise.has("link_articolo")) {

                            setStudyPlanExerciseLink(jsonObjectExercise.getString("link_articolo"));

                        }
                        break;


                    case VIEW_VIDEO:

                        if (jsonObjectExercise.has("video")) {

                            // getJSONObject throws JSONException if "video" is not an object.
                            JSONObject jsonObjectVideo = jsonObjectExercise.getJSONObject("video");

                            if (jsonObjectVideo.has("link") && jsonObjectVideo.has("tipoLink")) {

                                setStudyPlanExerciseLink(jsonObjectVideo.getString("link"));
                                setStudyPlanExerciseLevel(jsonObjectVideo.getInt("tipoLink"));

                            }
                        }
                        break;


                    case TEXT:

                        if (jsonObjectExercise.has("testo")) {
                            setStudyPlanExerciseNote(jsonObjectExercise.getString("testo"));
                        }

                        if (jsonObjectExercise.has("titolo")) {
                            setStudyPlanExerciseName(jsonObjectExercise.getString("titolo"));
                        }
                        break;


                    case FLASH_CARD:

                        if (jsonObjectExercise.has("parole") && jsonObjectExercise.has("codice_lingua")) {

                            setStudyPlanExerciseStart(jsonObjectExercise.getString("parole"));
                            setStudyPlanExerciseLanguage(jsonObjectExercise.getString("codice_lingua"));

                        }
                        break;


                    case LISTEN_AUDIO:

                        // When both keys exist, "file" takes precedence over "link".
                        if (jsonObjectExercise.has("file")) {

                            setStudyPlanExerciseLink(jsonObjectExercise.getString("file"));

                        } else if (jsonObjectExercise.has("link")) {

                            setStudyPlanExerciseLink(jsonObjectExercise.getString("link"));

                        }
                        break;


                    case TEST:

                        if (jsonObjectExercise.has("link_test")) {

                            setStudyPlanExerciseLink(jsonObjectExercise.getString("link_test"));

                        }
                        break;


                    case MEMO_DATE:

                        if (jsonObjectExercise.has("date")) {
                            setStudyPlanExerciseStart(jsonObjectExercise.getString("date"));
                        }
                        break;


                    case VIEW_PDF:

                        if (jsonObjectExercise.has("pdf")) {

                            setStudyPlanExerciseLink(jsonObjectExercise.getString("pdf"));

                        }
                        break;
                }

                // Runs after the switch for every type. For TEXT it replaces the "testo" value
                // stored in the note field whenever "note" is also present.
                if (jsonObjectExercise.has("note")) {
                    setStudyPlanExerciseNote(jsonObjectExercise.getString("note"));
                }
            }
        }

    }

    /**
     * Each element is parsed into a fresh object, so type-specific fields never carry over between
     * exercises. Results accumulate in this instance's list across calls.
     */
    public List<StudyPlanExercise> setData(JSONArray jsonArray) throws JSONException {

        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject = jsonArray.getJSONObject(i);

            StudyPlanExercise studyPlanExercise = new StudyPlanExercise();

            studyPlanExercise.setDataObj(jsonObject);

            studyPlanExerciseList.add(studyPlanExercise);

        }

        return studyPlanExerciseList;
    }
    /* Set Data */


    public String getStudyPlanExerciseId() {
        return studyPlanExerciseId;
    }

    public void setStudyPlanExerciseId(String studyPlanExerciseId) {
        this.studyPlanExerciseId = studyPlanExerciseId;
    }

    public int getStudyPlanExerciseType() {
        return studyPlanExerciseType;
    }

    public void setStudyPlanExerciseType(int studyPlanExerciseType) {
        this.studyPlanExerciseType = studyPlanExerciseType;
    }

    public String getStudyPlanExerciseStart() {
        return studyPlanExerciseStart;
    }

    public void setStudyPlanExerciseStart(String studyPlanExerciseStart) {
        this.studyPlanExerciseStart = studyPlanExerciseStart;
    }

    public String getStudyPlanExerciseStop() {
        return studyPlanExerciseStop;
    }

    public void setStudyPlanExerciseStop(String studyPlanExerciseStop) {
        this.studyPlanExerciseStop = studyPlanExerciseStop;
    }

    public int getStudyPlanExerciseLevel() {
        return studyPlanExerciseLevel;
    }

    public void setStudyPlanExerciseLevel(int studyPlanExerciseLevel) {
        this.studyPlanExerciseLevel = studyPlanExerciseLevel;
    }

    public String getStudyPlanExerciseLanguage() {
        return studyPlanExerciseLanguage;
    }

    public void setStudyPlanExerciseLanguage(String studyPlanExerciseLanguage) {
        this.studyPlanExerciseLanguage = studyPlanExerciseLanguage;
    }

    public String getStudyPlanExerciseNote() {
        return studyPlanExerciseNote;
    }

    public void setStudyPlanExerciseNote(String studyPlanExerciseNote) {
        this.studyPlanExerciseNote = studyPlanExerciseNote;
    }

    public String getStudyPlanExerciseLink() {
        return studyPlanExerciseLink;
    }

    public void setStudyPlanExerciseLink(String studyPlanExerciseLink) {
        this.studyPlanExerciseLink = studyPlanExerciseLink;
    }

    public String getStudyPlanExerciseCompleted() {
        return studyPlanExerciseCompleted;
    }

    public void setStudyPlanExerciseCompleted(String studyPlanExerciseCompleted) {
        this.studyPlanExerciseCompleted = studyPlanExerciseCompleted;
    }

    public String getStudyPlanExerciseName() {
        return studyPlanExerciseName;
    }

    public void setStudyPlanExerciseName(String studyPlanExerciseName) {
        this.studyPlanExerciseName = studyPlanExerciseName;
    }

    public boolean isStudyPlanExerciseActive() {
        return studyPlanExerciseActive;
    }

    public void setStudyPlanExerciseActive(boolean studyPlanExerciseActive) {
        this.studyPlanExerciseActive = studyPlanExerciseActive;
    }

    public List<StudyPlanExercise> getStudyPlanExerciseList() {
        return studyPlanExerciseList;
    }

    public void setStudyPlanExerciseList(List<StudyPlanExercise> studyPlanExerciseList) {
        this.studyPlanExerciseList = studyPlanExerciseList;
    }


    /**
     * Returns true for exactly seven codes: STUDY_CATALOGUE, READ_ARTICLE, VIEW_VIDEO,
     * LISTEN_AUDIO, TEXT, FLASH_CARD and VIEW_PDF. Every other code, including unknown ones, gives
     * false.
     */
    private boolean checkIfActive(int studyPlanExerciseType) {
        return studyPlanExerciseType == STUDY_CATALOGUE || studyPlanExerciseType == READ_ARTICLE || studyPlanExerciseType == VIEW_VIDEO || studyPlanExerciseType == LISTEN_AUDIO || studyPlanExerciseType == TEXT || studyPlanExerciseType == FLASH_CARD || studyPlanExerciseType == VIEW_PDF;
    }

}
