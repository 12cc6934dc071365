/*
 * Holds one goal record and also builds lists of them. setData turns a JSON array of server
 * records into Goal objects. setDataSpinnerState and setDataSpinnerType turn the fixed STATES and
 * TYPES resource lists into Goal entries, each with its list position as id and its localized
 * string as title. Every builder appends to the goalList of the instance it is called on and
 * returns that same list, so use a fresh instance per list to keep results from mixing.
 */
package it.elnetro.genio21giorni.models;

import android.content.Context;

import it.elnetro.genio21giorni.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class Goal {

    /**
     * String resource ids of goal states. A state's position in this list becomes its goal id in
     * setDataSpinnerState, so reordering entries changes the ids; for example
     * state_reached_in_time sits at index 2 and gets id "2".
     */
    public static final List<Integer> STATES = new ArrayList<Integer>() {
        {
            add(R.string.state_in_progress);
            add(R.string.state_not_reached);
            add(R.string.state_reached_in_time);
            add(R.string.state_reached_late);
        }
    };

    /**
     * Goal type resource ids, numbered the same way by setDataSpinnerType: type_other at index 5
     * gets id "5".
     */
    private static final List<Integer> TYPES = new ArrayList<Integer>() {
        {
            add(R.string.type_exam);
            add(R.string.type_learn_language);
            add(R.string.type_certification);
            add(R.string.type_vote_subject);
            add(R.string.type_project_thesis);
            add(R.string.type_other);
        }
    };

    /**
     * Filled by the builder methods below and returned by them, so the list belongs to the
     * instance that built it.
     */
    private List<Goal> goalList = new ArrayList<>();
    private String goalId;
    private String goalTitle;
    private String goalImportance;
    private String goalDeserve;
    private String goalPenance;
    private String goalState;
    private String goalType;
    private String goalDate;
    /**
     * Parse pattern for the incoming date and, below, the display pattern, both in the default
     * locale; transient keeps them out of Java serialization.
     */
    private transient SimpleDateFormat informat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private transient SimpleDateFormat outformatDate = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

    /**
     * Reads each array element into a new Goal. The id and the "obbiettivo" title are required,
     * and a missing one throws JSONException, which ends the loop with earlier goals already in
     * goalList. The other keys are optional and leave their field null when absent.
     */
    public List<Goal> setData(JSONArray array) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            final JSONObject jsonObject = array.getJSONObject(i);
            Goal obj = new Goal();
            // get plus String.valueOf accepts the id whether the JSON holds it as a number or as a
            // string.
            obj.setGoalId(String.valueOf(jsonObject.get("allievoobbiettivoid")));
            obj.setGoalTitle(jsonObject.getString("obbiettivo"));
            if (jsonObject.has("importante_perche")) {
                obj.setGoalImportance(jsonObject.getString("importante_perche"));
            }
            if (jsonObject.has("se_si_dovro")) {
                obj.setGoalDeserve(jsonObject.getString("se_si_dovro"));
            }
            if (jsonObject.has("se_non_dovro")) {
                obj.setGoalPenance(jsonObject.getString("se_non_dovro"));
            }
            if (jsonObject.has("stato")) {
                obj.setGoalState(jsonObject.getString("stato"));
            }
            if (jsonObject.has("tipologia_obiettivo")) {
                obj.setGoalType(jsonObject.getString("tipologia_obiettivo"));
            }
            if (jsonObject.has("data")) {
                final String goalDate = jsonObject.getString("data");
                try {
                    // Turns the year-month-day input into day, abbreviated month name and year. If
                    // parsing fails, the stack trace is printed and this goal keeps a null date
                    // instead of the whole list aborting.
                    final Date date = informat.parse(goalDate);
                    obj.setGoalDate(this.outformatDate.format(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            goalList.add(obj);
        }
        return goalList;
    }

    public List<Goal> setDataSpinnerState(Context context) {
        int i = 0;
        // One entry per state with its index as id, so a selected id maps straight back to a
        // STATES position.
        while (i < STATES.size()) {
            final String title = context.getString(STATES.get(i));
            final Goal obj = new Goal();
            obj.setGoalId(String.valueOf(i));
            obj.setGoalTitle(title);
            goalList.add(obj);
            i++;
        }
        return goalList;
    }

    public List<Goal> setDataSpinnerType(Context context) {
        int i = 0;
        while (i < TYPES.size()) {
            // Resolves each resource id through the given Context, so titles follow the device
            // language at call time.
            final String title = context.getString(TYPES.get(i));
            final Goal obj = new Goal();
            obj.setGoalId(String.valueOf(i));
            obj.setGoalTitle(title);
            goalList.add(obj);
            i++;
        }
        return goalList;
    }

    /**
     * GETTERS && SETTERS
     */

    public String getGoalDeserve() {
        return goalDeserve;
    }

    public void setGoalDeserve(String goalDeserve) {
        this.goalDeserve = goalDeserve;
    }

    public String getGoalId() {
        return goalId;
    }

    public void setGoalId(String goalId) {
        this.goalId = goalId;
    }

    public String getGoalDate() {
        return goalDate;
    }

    public void setGoalDate(String goalDate) {
        this.goalDate = goalDate;
    }

    public String getGoalTitle() {
        return goalTitle;
    }

    public void setGoalTitle(String goalTitle) {
        this.goalTitle = goalTitle;
    }

    public String getGoalImportance() {
        return goalImportance;
    }

    public void setGoalImportance(String goalImportance) {
        this.goalImportance = goalImportance;
    }

    public String getGoalPenance() {
        return goalPenance;
    }

    public void setGoalPenance(String goalPenance) {
        this.goalPenance = goalPenance;
    }

    public String getGoalState() {
        return goalState;
    }

    public void setGoalState(String goalState) {
        this.goalState = goalState;
    }

    public String getGoalType() {
        return goalType;
    }

    public void setGoalType(String goalType) {
        this.goalType = goalType;
    }

    public List<Goal> getGoalList() {
        return goalList;
    }

    public void setGoalList(List<Goal> goalList) {
        this.goalList = goalList;
    }

    /**
     * Returns the title, so any view that renders items through toString shows it; null for goals
     * built without a title.
     */
    @Override
    public String toString() {
        return this.goalTitle;
    }

}
