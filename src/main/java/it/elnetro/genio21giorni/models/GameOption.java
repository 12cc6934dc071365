/*
 * Builds the option entries for three training groups. Each entry holds a drawable id, a title
 * string id and an enabled flag. The basic group is always enabled, while the fast-read and memory
 * groups are enabled only when Preferences reports the course as completed. Every builder appends
 * to the instance's shared gameOptionList and returns it, and none of them resets it, so clearList
 * must be called before reusing an instance for another group. The list has no getter;
 * setGameOptionList replaces it.
 */
package it.elnetro.genio21giorni.models;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.util.Preferences;

import java.util.ArrayList;
import java.util.List;

public class GameOption {

    private int gameOptionDrawable;
    private int gameOptionTitle;
    private boolean gameOptionEnabled;
    private List<GameOption> gameOptionList = new ArrayList<>();

    public GameOption(){}

    /**
     * Both basic entries are enabled unconditionally, whatever the course state.
     */
    public List<GameOption> getBasicGameOptionList(){
        GameOption gi = new GameOption();
        gi.setGameOptionDrawable(R.drawable.ic_phonetic_training);
        gi.setGameOptionTitle(R.string.training_phonetic_conversion);
        gi.setGameOptionEnabled(true);
        gameOptionList.add(gi);

        gi = new GameOption();
        gi.setGameOptionDrawable(R.drawable.ic_gear_training);
        gi.setGameOptionTitle(R.string.training_train_your_mind);
        gi.setGameOptionEnabled(true);
        gameOptionList.add(gi);

        return gameOptionList;
    }

    public List<GameOption> getFastReadGameOptionList(){

        // Read once, so all three entries share one flag even if the preference changes while the
        // list is being built.
        boolean isCourseCompleted = Preferences.getCourseCompleted();

        GameOption gi = new GameOption();
        gi.setGameOptionDrawable(R.drawable.ic_fast_read);
        gi.setGameOptionTitle(R.string.training_fast_read);
        gi.setGameOptionEnabled(isCourseCompleted);
        gameOptionList.add(gi);

        gi = new GameOption();
        gi.setGameOptionDrawable(R.drawable.ic_rumble);
        gi.setGameOptionTitle(R.string.training_rumble);
        gi.setGameOptionEnabled(isCourseCompleted);
        gameOptionList.add(gi);

        gi = new GameOption();
        gi.setGameOptionDrawable(R.drawable.ic_cover_discover);
        gi.setGameOptionTitle(R.string.training_cover_and_discover);
        gi.setGameOptionEnabled(isCourseCompleted);
        gameOptionList.add(gi);

        return gameOptionList;
    }

    /**
     * Follows the same pattern as the fast-read group: three entries, all enabled or all disabled
     * by the single course-completed flag.
     */
    public List<GameOption> getPavMemoryGameOptionList(){

        boolean isCourseCompleted = Preferences.getCourseCompleted();

        GameOption gi = new GameOption();
        gi.setGameOptionDrawable(R.drawable.ic_memo);
        gi.setGameOptionTitle(R.string.training_memo_word);
        gi.setGameOptionEnabled(isCourseCompleted);
        gameOptionList.add(gi);

        gi = new GameOption();
        gi.setGameOptionDrawable(R.drawable.ic_learn_date);
        gi.setGameOptionTitle(R.string.training_memo_date);
        gi.setGameOptionEnabled(isCourseCompleted);
        gameOptionList.add(gi);

        gi = new GameOption();
        gi.setGameOptionDrawable(R.drawable.ic_big_number);
        gi.setGameOptionTitle(R.string.training_big_number);
        gi.setGameOptionEnabled(isCourseCompleted);
        gameOptionList.add(gi);

        return gameOptionList;
    }

    /**
     * Without this, calling getBasicGameOptionList and then getFastReadGameOptionList on one
     * instance returns five entries: two basic followed by three fast-read.
     */
    public void clearList(){
        gameOptionList.clear();
    }

    public int getGameOptionDrawable() {
        return gameOptionDrawable;
    }

    public void setGameOptionDrawable(int gameOptionDrawable) {
        this.gameOptionDrawable = gameOptionDrawable;
    }

    public int getGameOptionTitle() {
        return gameOptionTitle;
    }

    public void setGameOptionTitle(int gameOptionTitle) {
        this.gameOptionTitle = gameOptionTitle;
    }

    public boolean isGameOptionEnabled() {
        return gameOptionEnabled;
    }

    public void setGameOptionEnabled(boolean gameOptionEnabled) {
        this.gameOptionEnabled = gameOptionEnabled;
    }

    public void setGameOptionList(List<GameOption> gameOptionList) {
        this.gameOptionList = gameOptionList;
    }
}
