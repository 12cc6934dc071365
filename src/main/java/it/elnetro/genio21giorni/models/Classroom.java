/*
 * Turns a JSON array into Classroom objects in array order. Id, code and place are required. The
 * start date is reformatted from yyyy-MM-dd to dd/MM/yyyy, and time, share link and subscribe flag
 * are copied only when present. A date that cannot be parsed is printed and left null, and absent
 * optional fields keep null or false. Results are appended to this instance's list, so repeated
 * setData calls accumulate.
 */
package it.elnetro.genio21giorni.models;

import it.elnetro.genio21giorni.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Classroom {

    private String classroomId;
    private String classroomCode;
    private String classroomPlace;
    private String classroomDate;
    private String classroomTime;
    private String classroomShareLink;
    private boolean classroomCanSubscribe;

    /**
     * Filled by setData and returned as-is to the caller.
     */
    private List<Classroom> classroomList = new ArrayList<>();
    /**
     * Both formats are instance fields shared by every setData call on this object.
     * SimpleDateFormat is not thread-safe, so one instance should not parse from several threads
     * at once. Being transient, they are skipped by Java serialization.
     */
    private transient SimpleDateFormat informat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private transient SimpleDateFormat outformat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

    /**
     * A missing clesseid, codice or luogo throws JSONException and ends the loop, and classrooms
     * added before it stay in the list.
     */
    public List<Classroom> setData(JSONArray array)
            throws JSONException {

        for (int i =0 ; i < array.length(); i++) {
            JSONObject classroomobj = array.getJSONObject(i);
            Classroom classroom = new Classroom();
            // The key is read exactly as clesseid, and String.valueOf turns a numeric id into
            // text.
            classroom.setClassroomId(String.valueOf(classroomobj.get("clesseid")));
            classroom.setClassroomCode(classroomobj.getString("codice"));
            classroom.setClassroomPlace(classroomobj.getString("luogo"));
            if(classroomobj.has("data_inizio")) {
                String classDate = classroomobj.getString("data_inizio");
                // An empty date string is skipped and the date stays null.
                if(!Util.isEmpty(classDate)) {
                    try {
                        // Example: "2021-03-05" is parsed and reformatted as "05/03/2021".
                        // SimpleDateFormat is lenient by default, so an out-of-range month such as
                        // "2021-13-01" rolls over to "01/01/2022".
                        Date date = informat.parse(classDate);
                        classroom.setClassroomDate(outformat.format(date));
                    } catch (ParseException ex) {
                        // Only this classroom's date is left unset. The loop goes on and the
                        // classroom is still added.
                        ex.printStackTrace();
                    }
                }
            }
            if(classroomobj.has("ora_inizio"))
                classroom.setClassroomTime(classroomobj.getString("ora_inizio"));
            if(classroomobj.has("link_condividi"))
                classroom.setClassroomShareLink(classroomobj.getString("link_condividi"));
            // A present but non-boolean value throws JSONException. An absent key leaves the flag
            // false.
            if(classroomobj.has("can_subscribe"))
                classroom.setClassroomCanSubscribe(classroomobj.getBoolean("can_subscribe"));

            classroomList.add(classroom);
        }

        return classroomList;
    }

    public String getClassroomId() {
        return classroomId;
    }

    public void setClassroomId(String classroomId) {
        this.classroomId = classroomId;
    }

    public String getClassroomCode() {
        return classroomCode;
    }

    public void setClassroomCode(String classroomCode) {
        this.classroomCode = classroomCode;
    }

    public String getClassroomPlace() {
        return classroomPlace;
    }

    public void setClassroomPlace(String classroomPlace) {
        this.classroomPlace = classroomPlace;
    }

    public String getClassroomDate() {
        return classroomDate;
    }

    public void setClassroomDate(String classroomDate) {
        this.classroomDate = classroomDate;
    }

    public String getClassroomTime() {
        return classroomTime;
    }

    public void setClassroomTime(String classroomTime) {
        this.classroomTime = classroomTime;
    }

    public String getClassroomShareLink() {
        return classroomShareLink;
    }

    public void setClassroomShareLink(String classroomShareLink) {
        this.classroomShareLink = classroomShareLink;
    }

    public boolean isClassroomCanSubscribe() {
        return classroomCanSubscribe;
    }

    public void setClassroomCanSubscribe(boolean classroomCanSubscribe) {
        this.classroomCanSubscribe = classroomCanSubscribe;
    }

    public List<Classroom> getClassroomList() {
        return classroomList;
    }

    public void setClassroomList(List<Classroom> classroomList) {
        this.classroomList = classroomList;
    }
}
