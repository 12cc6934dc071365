/*
 * Builds the four home-screen menu entries from a JSON object of completion flags.
 * getHomeOptionList gives each entry a fixed drawable and string resource id and reads its
 * completed flag from one key. It appends the entries to this instance's optionList in a fixed
 * order and returns that list.
 */
package it.elnetro.genio21giorni.models;

import it.elnetro.genio21giorni.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @File: Option
 * @Description: This classe is the model for home options.
 **/

public class Option {

    /**
     * An R.drawable resource id, taken from a constant in getHomeOptionList. optionTitle likewise
     * holds an R.string id, not the text itself.
     */
    private int optionDrawable;
    private int optionTitle;
    private boolean optionCompleted;

    /**
     * Nothing clears this list first, so calling getHomeOptionList twice on the same instance
     * leaves eight entries.
     */
    private List<Option> optionList = new ArrayList<>();


    public List<Option> getHomeOptionList(JSONObject homeObject) throws JSONException {
        Option option1 = new Option();
        option1.setOptionDrawable(R.drawable.ic_test);
        option1.setOptionTitle(R.string.start_from_here);
        // An absent key counts as not completed. A key that is present but can't be read as a
        // boolean makes getBoolean throw JSONException. The other three entries follow the same
        // pattern, each with its own key.
        if (homeObject.has("test_amos"))
            option1.setOptionCompleted(homeObject.getBoolean("test_amos"));
        else
            option1.setOptionCompleted(false);
        optionList.add(option1);

        Option option2 = new Option();
        option2.setOptionDrawable(R.drawable.ic_phonetic);
        option2.setOptionTitle(R.string.phonetic_conversion);
        if (homeObject.has("fonetica"))
            option2.setOptionCompleted(homeObject.getBoolean("fonetica"));
        else
            option2.setOptionCompleted(false);
        optionList.add(option2);

        Option option3 = new Option();
        option3.setOptionDrawable(R.drawable.ic_gear);
        option3.setOptionTitle(R.string.train_your_mind);
        if (homeObject.has("allena_mente"))
            option3.setOptionCompleted(homeObject.getBoolean("allena_mente"));
        else
            option3.setOptionCompleted(false);
        optionList.add(option3);

        Option option4 = new Option();
        option4.setOptionDrawable(R.drawable.ic_info);
        option4.setOptionTitle(R.string.training_info);
        if (homeObject.has("info_corso"))
            option4.setOptionCompleted(homeObject.getBoolean("info_corso"));
        else
            option4.setOptionCompleted(false);
        // When the list starts empty, the order is fixed: test, phonetic conversion, train your
        // mind, training info. This entry is therefore at index 3.
        optionList.add(option4);

        return optionList;
    }

    @SuppressWarnings({"unused"})
    public int getOptionDrawable() {
        return optionDrawable;
    }

    public void setOptionDrawable(int optionDrawable) {
        this.optionDrawable = optionDrawable;
    }

    public int getOptionTitle() {
        return optionTitle;
    }

    public void setOptionTitle(int optionTitle) {
        this.optionTitle = optionTitle;
    }

    public boolean isOptionCompleted() {
        return optionCompleted;
    }

    public void setOptionCompleted(boolean optionCompleted) {
        this.optionCompleted = optionCompleted;
    }

    public List<Option> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<Option> optionList) {
        this.optionList = optionList;
    }
}
