/*
 * Parses the server's video list into Video objects. Each has an id, a title, a link and a link
 * type, plus an optional picture, duration, publication date and share value. A missing required
 * key throws JSONException and stops the parse; optional keys are checked with has first. Results
 * gather in the instance's own videoList.
 */
package it.elnetro.genio21giorni.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Video {

    private String videoId;
    private String videoTitle;
    private String videoImage;
    private String videoDuration;
    private String videoPublicationDate;
    private String videoLink;
    /**
     * Read with getInt, so the server must send a number or numeric text here.
     */
    private int videoLinkType;
    /**
     * Starts as "0", so a video without condividi still has a share value instead of null.
     */
    private String videoShare = "0";

    private List<Video> videoList = new ArrayList<>();


    public Video() {
    }

    /* Set Data */
    public List<Video> setData(JSONArray jsonArray) throws JSONException {

        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject = jsonArray.getJSONObject(i);

            Video video = new Video();

            // String.valueOf accepts a numeric or text id, e.g. 42 becomes "42".
            video.setVideoId(String.valueOf(jsonObject.get("videoid")));
            video.setVideoTitle(jsonObject.getString("titolo"));
            video.setVideoLink(jsonObject.getString("link"));
            // getInt also converts numeric text such as "2"; any other value throws and ends the
            // parse.
            video.setVideoLinkType(jsonObject.getInt("tipoLink"));

            // Optional: without foto the picture stays null.
            if (jsonObject.has("foto")) {
                video.setVideoImage(jsonObject.getString("foto"));
            }

            if (jsonObject.has("durata")) {
                video.setVideoDuration(jsonObject.getString("durata"));
            }

            if (jsonObject.has("data_pubblicazione")) {
                video.setVideoPublicationDate(jsonObject.getString("data_pubblicazione"));
            }

            if (jsonObject.has("condividi")) {
                // The share value is kept as text whatever its JSON type: 1 becomes "1", and true
                // becomes "true".
                video.setVideoShare(String.valueOf(jsonObject.get("condividi")));
            }

            videoList.add(video);

        }

        return videoList;
    }
    /* Set Data */

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getVideoPublicationDate() {
        return videoPublicationDate;
    }

    public void setVideoPublicationDate(String videoPublicationDate) {
        this.videoPublicationDate = videoPublicationDate;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public int getVideoLinkType() {
        return videoLinkType;
    }

    public void setVideoLinkType(int videoLinkType) {
        this.videoLinkType = videoLinkType;
    }

    public String getVideoShare() {
        return videoShare;
    }

    public void setVideoShare(String videoShare) {
        this.videoShare = videoShare;
    }
}
