/*
 * Builds a fixed list of three catalogue entries from one JSON object. Each entry gets a title
 * resource, an optional link, a completion flag and a type code. Unlocking is chained: the first
 * entry is enabled by the intro-video check, the second only when the first is completed, and the
 * third only when the second is completed. Missing check keys count as false. The entries are
 * appended to this instance's own list, so calling getCatalogueList twice on one object gives six
 * entries.
 */
package it.elnetro.genio21giorni.models;

import it.elnetro.genio21giorni.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Catalogue {

    /**
     * Holds a string resource id, not the title text.
     */
    private int catalogueTitle;

    private String catalogueLink;

    private String catalogueType;

    private boolean catalogueEnabled;

    private boolean catalogueCompleted;

    /**
     * Filled by getCatalogueList(JSONObject) and returned as-is, so callers share the same list
     * instance.
     */
    private List<Catalogue> catalogueList = new ArrayList<>();

    /**
     * A key that is present with a value that cannot be read as a string or boolean throws
     * JSONException, and the entries added before it remain in the list.
     */
    public List<Catalogue> getCatalogueList(JSONObject obj)
            throws JSONException {

        Catalogue catalogue = new Catalogue();
        catalogue.setCatalogueTitle(R.string.catalogue_1_30);
        // If the key is absent, the link stays null.
        if(obj.has("primo_schedario")) {
            catalogue.setCatalogueLink(obj.getString("primo_schedario"));
        }

        if(obj.has("check_primo_schedario")) {
            catalogue.setCatalogueCompleted(obj.getBoolean("check_primo_schedario"));
        } else {
            catalogue.setCatalogueCompleted(false);
        }

        // The first entry is gated by the intro-video flag, not by a catalogue flag of its own.
        if(obj.has("check_video_introduttivo")) {
            catalogue.setCatalogueEnabled(obj.getBoolean("check_video_introduttivo"));
        } else {
            catalogue.setCatalogueEnabled(false);
        }

        catalogue.setCatalogueType("SCHE1");
        catalogueList.add(catalogue);

        Catalogue catalogue2 = new Catalogue();
        catalogue2.setCatalogueTitle(R.string.catalogue_31_60);
        if(obj.has("secondo_schedario")) {
            catalogue2.setCatalogueLink(obj.getString("secondo_schedario"));
        }

        if(obj.has("check_secondo_schedario")) {
            catalogue2.setCatalogueCompleted(obj.getBoolean("check_secondo_schedario"));
        } else {
            catalogue2.setCatalogueCompleted(false);
        }

        // Example: check_primo_schedario true and check_secondo_schedario false gives the second
        // entry enabled but not completed, and the third entry disabled.
        if(catalogue.isCatalogueCompleted()) {
            catalogue2.setCatalogueEnabled(true);
        } else {
            catalogue2.setCatalogueEnabled(false);
        }

        // Type codes SCHE1 to SCHE3 match the order of the entries in the list.
        catalogue2.setCatalogueType("SCHE2");
        catalogueList.add(catalogue2);

        Catalogue catalogue3 = new Catalogue();
        catalogue3.setCatalogueTitle(R.string.catalogue_61_100);
        if(obj.has("terzo_schedario")) {
            catalogue3.setCatalogueLink(obj.getString("terzo_schedario"));
        }
        if(obj.has("check_terzo_schedario")) {
            catalogue3.setCatalogueCompleted(obj.getBoolean("check_terzo_schedario"));
        } else {
            catalogue3.setCatalogueCompleted(false);
        }

        // The third entry depends only on the second's completion. The first's state is not
        // checked again here.
        if(catalogue2.isCatalogueCompleted()) {
            catalogue3.setCatalogueEnabled(true);
        } else {
            catalogue3.setCatalogueEnabled(false);
        }

        catalogue3.setCatalogueType("SCHE3");
        catalogueList.add(catalogue3);

        return catalogueList;
    }

    public int getCatalogueTitle() {
        return catalogueTitle;
    }

    public void setCatalogueTitle(int catalogueTitle) {
        this.catalogueTitle = catalogueTitle;
    }

    public String getCatalogueLink() {
        return catalogueLink;
    }

    public void setCatalogueLink(String catalogueLink) {
        this.catalogueLink = catalogueLink;
    }

    public String getCatalogueType() {
        return catalogueType;
    }

    public void setCatalogueType(String catalogueType) {
        this.catalogueType = catalogueType;
    }

    public boolean isCatalogueEnabled() {
        return catalogueEnabled;
    }

    public void setCatalogueEnabled(boolean catalogueEnabled) {
        this.catalogueEnabled = catalogueEnabled;
    }

    public boolean isCatalogueCompleted() {
        return catalogueCompleted;
    }

    public void setCatalogueCompleted(boolean catalogueCompleted) {
        this.catalogueCompleted = catalogueCompleted;
    }

    public List<Catalogue> getCatalogueList() {
        return catalogueList;
    }

    public void setCatalogueList(List<Catalogue> catalogueList) {
        this.catalogueList = catalogueList;
    }
}
