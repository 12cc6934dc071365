/*
 * Describes a file attached to a review: its display name, path, type, MIME type, and whether it
 * is already on the server. setData builds these from the server's array.
 * VolleyRequest.performUpdateReview writes them back under the same four keys: nome, link, tipo
 * and mime. A new Attachment starts with the uploaded flag false; setData sets it true on every
 * entry it parses.
 */
package it.elnetro.genio21giorni.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Attachment {

    private String attachmentName;
    private String attachmentPath;
    private String attachmentPathType;
    private String attachmentPathMimeType;
    /**
     * False by default; only setData and the setter change it.
     */
    private boolean attachmentUploaded;

    private List<Attachment> attachmentList = new ArrayList<>();


    public Attachment() {
    }

    /* Set Data: the server only holds attachments already uploaded */
    public List<Attachment> setData(JSONArray jsonArray) throws JSONException {

        // Results collect in this instance's attachmentList, so each parse needs its own instance
        // to keep its results apart.
        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject = jsonArray.getJSONObject(i);

            Attachment attachment = new Attachment();

            // nome and link are required: if either is missing, getString throws and none of the
            // remaining entries are parsed.
            attachment.setAttachmentName(jsonObject.getString("nome"));
            attachment.setAttachmentPath(jsonObject.getString("link"));

            if (jsonObject.has("tipo")) {
                attachment.setAttachmentPathType(jsonObject.getString("tipo"));
            }

            if (jsonObject.has("mime")) {
                attachment.setAttachmentPathMimeType(jsonObject.getString("mime"));
            }

            attachment.setAttachmentUploaded(true);

            attachmentList.add(attachment);

        }

        return attachmentList;
    }
    /* Set Data */

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public String getAttachmentPath() {
        return attachmentPath;
    }

    public void setAttachmentPath(String attachmentPath) {
        this.attachmentPath = attachmentPath;
    }

    public String getAttachmentPathType() {
        return attachmentPathType;
    }

    public void setAttachmentPathType(String attachmentPathType) {
        this.attachmentPathType = attachmentPathType;
    }

    public String getAttachmentPathMimeType() {
        return attachmentPathMimeType;
    }

    public void setAttachmentPathMimeType(String attachmentPathMimeType) {
        this.attachmentPathMimeType = attachmentPathMimeType;
    }

    public boolean isAttachmentUploaded() {
        return attachmentUploaded;
    }

    public void setAttachmentUploaded(boolean attachmentUploaded) {
        this.attachmentUploaded = attachmentUploaded;
    }
}
