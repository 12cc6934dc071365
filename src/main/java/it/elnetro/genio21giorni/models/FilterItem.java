/*
 * Builds the two four-entry filter lists for the game catalogue and the review catalogue screens.
 * Each entry is itself a FilterItem holding a string resource id for its title, an optional
 * drawable resource id and an enabled flag read from Preferences. Both builders append to the
 * calling instance's own filterItemList and return that same list object. Calling a builder twice
 * on one instance, or calling both builders, therefore yields eight entries, so each list needs a
 * fresh instance. Entries that never get setFilterItemDrawable keep drawable id 0.
 */
package it.elnetro.genio21giorni.models;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.util.Preferences;

import java.util.ArrayList;
import java.util.List;

public class FilterItem {

    private int filterItemTitle;
    private int filterItemDrawable;
    private boolean filterItemEnabled;
    /**
     * Shared by both builders. It is returned by reference, so the getter, the builders and any
     * caller all see the same object.
     */
    private List<FilterItem> filterItemList = new ArrayList<>();

    public FilterItem(){}

    /**
     * The order is three numeric ranges, then the favourite entry, which alone gets an icon. Each
     * position reads its own game-side preference getter for its enabled state.
     */
    public List<FilterItem> getGameCatalogueFilterList(){
        FilterItem gi = new FilterItem();
        gi.setFilterItemTitle(R.string.catalogue_1_30);
        gi.setFilterItemEnabled(Preferences.getGameFirstFilterEnabled());
        filterItemList.add(gi);

        gi = new FilterItem();
        gi.setFilterItemTitle(R.string.catalogue_31_60);
        gi.setFilterItemEnabled(Preferences.getGameSecondFilterEnabled());
        filterItemList.add(gi);

        gi = new FilterItem();
        gi.setFilterItemTitle(R.string.catalogue_61_100);
        gi.setFilterItemEnabled(Preferences.getGameThirdFilterEnabled());
        filterItemList.add(gi);

        gi = new FilterItem();
        gi.setFilterItemTitle(R.string.ask_frequently);
        gi.setFilterItemDrawable(R.drawable.ic_favorite_white);
        gi.setFilterItemEnabled(Preferences.getGameForthFilterEnabled());
        filterItemList.add(gi);

        return filterItemList;
    }

    /**
     * The titles and icon match the game list, but the enabled flags come from the review-side
     * preference getters, so the two screens keep separate filter states.
     */
    public List<FilterItem> getReviewCatalogueFilterList() {
        FilterItem gi = new FilterItem();
        gi.setFilterItemTitle(R.string.catalogue_1_30);
        gi.setFilterItemEnabled(Preferences.getReviewFirstFilterEnabled());
        filterItemList.add(gi);

        gi = new FilterItem();
        gi.setFilterItemTitle(R.string.catalogue_31_60);
        gi.setFilterItemEnabled(Preferences.getReviewSecondFilterEnabled());
        filterItemList.add(gi);

        gi = new FilterItem();
        gi.setFilterItemTitle(R.string.catalogue_61_100);
        gi.setFilterItemEnabled(Preferences.getReviewThirdFilterEnabled());
        filterItemList.add(gi);

        gi = new FilterItem();
        gi.setFilterItemTitle(R.string.ask_frequently);
        gi.setFilterItemDrawable(R.drawable.ic_favorite_white);
        gi.setFilterItemEnabled(Preferences.getReviewForthFilterEnabled());
        filterItemList.add(gi);

        return filterItemList;
    }

    public int getFilterItemTitle() {
        return filterItemTitle;
    }

    public void setFilterItemTitle(int filterItemTitle) {
        this.filterItemTitle = filterItemTitle;
    }

    public int getFilterItemDrawable() {
        return filterItemDrawable;
    }

    public void setFilterItemDrawable(int filterItemDrawable) {
        this.filterItemDrawable = filterItemDrawable;
    }

    public boolean isFilterItemEnabled() {
        return filterItemEnabled;
    }

    public void setFilterItemEnabled(boolean filterItemEnabled) {
        this.filterItemEnabled = filterItemEnabled;
    }

    public List<FilterItem> getFilterItemList() {
        return filterItemList;
    }

    public void setFilterItemList(List<FilterItem> filterItemList) {
        this.filterItemList = filterItemList;
    }
}
