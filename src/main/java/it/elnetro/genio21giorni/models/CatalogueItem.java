/*
 * Turns a JSON array into CatalogueItem objects, one per element, in array order. Five fields are
 * required and stored as strings, and the favorite flag defaults to false when absent. New items
 * are appended to this instance's own list, so repeated setData calls add to it rather than
 * replacing it.
 */
package it.elnetro.genio21giorni.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatalogueItem {

    private String catalogueItemId;
    private String catalogueItemTitle;
    private String catalogueItemNumber;
    private String catalogueItemPhonetic;
    private String catalogueItemImage;
    private boolean catalogueItemFavorite;

    /**
     * Filled by setData and returned as-is, so the caller gets this same list instance.
     */
    private List<CatalogueItem> catalogueItemList = new ArrayList<>();


    /**
     * If any element lacks schedaid, titolo, numero, fonetica or foto, JSONException stops the
     * loop, and items parsed before it stay in the list.
     */
    public List<CatalogueItem> setData(JSONArray array)
            throws JSONException {

        for (int i =0 ; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            CatalogueItem catalogueItem = new CatalogueItem();
            // get plus String.valueOf accepts numeric or string ids, so 42 becomes "42". A JSON
            // null becomes the text "null".
            catalogueItem.setCatalogueItemId(String.valueOf(obj.get("schedaid")));
            catalogueItem.setCatalogueItemTitle(obj.getString("titolo"));
            catalogueItem.setCatalogueItemNumber(String.valueOf(obj.get("numero")));
            catalogueItem.setCatalogueItemPhonetic(obj.getString("fonetica"));
            catalogueItem.setCatalogueItemImage(obj.getString("foto"));
            // getBoolean also accepts the strings "true" and "false". Any other value throws
            // JSONException.
            if(obj.has("preferito")) {
                catalogueItem.setCatalogueItemFavorite(obj.getBoolean("preferito"));
            } else {
                catalogueItem.setCatalogueItemFavorite(false);
            }

            catalogueItemList.add(catalogueItem);
        }

        return catalogueItemList;
    }

    public String getCatalogueItemId() {
        return catalogueItemId;
    }

    public void setCatalogueItemId(String catalogueItemId) {
        this.catalogueItemId = catalogueItemId;
    }

    public String getCatalogueItemTitle() {
        return catalogueItemTitle;
    }

    public void setCatalogueItemTitle(String catalogueItemTitle) {
        this.catalogueItemTitle = catalogueItemTitle;
    }

    public String getCatalogueItemNumber() {
        return catalogueItemNumber;
    }

    public void setCatalogueItemNumber(String catalogueItemNumber) {
        this.catalogueItemNumber = catalogueItemNumber;
    }

    public String getCatalogueItemPhonetic() {
        return catalogueItemPhonetic;
    }

    public void setCatalogueItemPhonetic(String catalogueItemPhonetic) {
        this.catalogueItemPhonetic = catalogueItemPhonetic;
    }

    public String getCatalogueItemImage() {
        return catalogueItemImage;
    }

    public void setCatalogueItemImage(String catalogueItemImage) {
        this.catalogueItemImage = catalogueItemImage;
    }

    public boolean isCatalogueItemFavorite() {
        return catalogueItemFavorite;
    }

    public void setCatalogueItemFavorite(boolean catalogueItemFavorite) {
        this.catalogueItemFavorite = catalogueItemFavorite;
    }

    public List<CatalogueItem> getCatalogueItemList() {
        return catalogueItemList;
    }

    public void setCatalogueItemList(List<CatalogueItem> catalogueItemList) {
        this.catalogueItemList = catalogueItemList;
    }
}
