/*
 * Builds the single introductory-video entry for three screens. getIntroductoryVideoTest picks the
 * student or the business video by a flag. getIntroductoryVideoPhonetic and
 * getIntroductoryVideoCatalogue read a shared image and video shape that differs only in its
 * completion key. Each builder fills a new IntroductoryVideo with a string resource id as title;
 * optional image, link and completed flag from the JSON; and a fixed log page, log type and
 * viewed-video id. It then appends that entry to this instance's introductoryVideoList and returns
 * the list, so calling several builders on one instance returns all their entries together.
 */
package it.elnetro.genio21giorni.models;

import it.elnetro.genio21giorni.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class IntroductoryVideo {

    /**
     * A string resource id, not text; resolve it with a Context before display.
     */
    private int introductoryVideoTitle;
    private String introductoryVideoImage;
    private String introductoryVideoLink;
    /**
     * Log page and log type are constant labels set by each builder and never read from JSON.
     */
    private String introductoryVideoLogPage;
    private String introductoryVideoLogType;
    /**
     * Defaults to false, which is also the value when the JSON lacks the completion key.
     */
    private boolean isIntroductoryVideoCompleted;
    /**
     * Fixed per builder: 3 for the student video, 2 for business, 4 for phonetic, 5 for catalogue.
     */
    private int introductoryViewedVideoId;
    private List<IntroductoryVideo> introductoryVideoList = new ArrayList<>();

    /**
     * Only the branch chosen by isStudent is read; for example, with isStudent true the
     * "foto_business" key is ignored even if present. Missing keys leave image and link null and
     * completed false. A completion value that cannot be read as a boolean throws JSONException
     * before anything is added to the list.
     */
    public List<IntroductoryVideo> getIntroductoryVideoTest(JSONObject jsonObject, boolean isStudent) throws JSONException {
        if (isStudent) {
            final IntroductoryVideo tempIntroductoryVideo = new IntroductoryVideo();
            tempIntroductoryVideo.setIntroductoryVideoTitle(R.string.students_guide);
            if (jsonObject.has("foto_studente")) {
                tempIntroductoryVideo.setIntroductoryVideoImage(jsonObject.getString("foto_studente"));
            }
            if (jsonObject.has("video_studente")) {
                tempIntroductoryVideo.setIntroductoryVideoLink(jsonObject.getString("video_studente"));
            }
            if (jsonObject.has("check_video_studente")) {
                tempIntroductoryVideo.setIntroductoryVideoCompleted(jsonObject.getBoolean("check_video_studente"));
            }
            tempIntroductoryVideo.setIntroductoryVideoLogPage("Test");
            tempIntroductoryVideo.setIntroductoryVideoLogType("VIDSTU");
            tempIntroductoryVideo.setIntroductoryViewedVideoId(3);
            introductoryVideoList.add(tempIntroductoryVideo);
        } else {
            final IntroductoryVideo tempIntroductoryVideo = new IntroductoryVideo();
            tempIntroductoryVideo.setIntroductoryVideoTitle(R.string.business_guide);
            if (jsonObject.has("foto_business")) {
                tempIntroductoryVideo.setIntroductoryVideoImage(jsonObject.getString("foto_business"));
            }
            if (jsonObject.has("video_business")) {
                tempIntroductoryVideo.setIntroductoryVideoLink(jsonObject.getString("video_business"));
            }
            if (jsonObject.has("check_video_business")) {
                tempIntroductoryVideo.setIntroductoryVideoCompleted(jsonObject.getBoolean("check_video_business"));
            }
            tempIntroductoryVideo.setIntroductoryVideoLogPage("Test");
            tempIntroductoryVideo.setIntroductoryVideoLogType("VIDBUS");
            tempIntroductoryVideo.setIntroductoryViewedVideoId(2);
            introductoryVideoList.add(tempIntroductoryVideo);
        }
        return introductoryVideoList;
    }

    /**
     * Reads completion from "check_video", whereas the catalogue builder reads
     * "check_video_introduttivo". Both share "foto", "videoIntro" and log type "VIDINTRO", and
     * differ only in log page and id.
     */
    public List<IntroductoryVideo> getIntroductoryVideoPhonetic(JSONObject jsonObject) throws JSONException {
        final IntroductoryVideo tempIntroductoryVideo = new IntroductoryVideo();
        tempIntroductoryVideo.setIntroductoryVideoTitle(R.string.introduction_video);
        if (jsonObject.has("foto")) {
            tempIntroductoryVideo.setIntroductoryVideoImage(jsonObject.getString("foto"));
        }
        if (jsonObject.has("videoIntro")) {
            tempIntroductoryVideo.setIntroductoryVideoLink(jsonObject.getString("videoIntro"));
        }
        if (jsonObject.has("check_video")) {
            tempIntroductoryVideo.setIntroductoryVideoCompleted(jsonObject.getBoolean("check_video"));
        }
        tempIntroductoryVideo.setIntroductoryVideoLogPage("Conversione Fonetica");
        tempIntroductoryVideo.setIntroductoryVideoLogType("VIDINTRO");
        tempIntroductoryVideo.setIntroductoryViewedVideoId(4);
        introductoryVideoList.add(tempIntroductoryVideo);
        return introductoryVideoList;
    }

    /**
     * Mirrors the phonetic builder apart from the completion key, the log page and id 5, so
     * changes to the shared keys apply to both.
     */
    public List<IntroductoryVideo> getIntroductoryVideoCatalogue(JSONObject jsonObject) throws JSONException {
        final IntroductoryVideo tempIntroductoryVideo = new IntroductoryVideo();
        tempIntroductoryVideo.setIntroductoryVideoTitle(R.string.introduction_video);
        if (jsonObject.has("foto")) {
            tempIntroductoryVideo.setIntroductoryVideoImage(jsonObject.getString("foto"));
        }
        if (jsonObject.has("videoIntro")) {
            tempIntroductoryVideo.setIntroductoryVideoLink(jsonObject.getString("videoIntro"));
        }
        if (jsonObject.has("check_video_introduttivo")) {
            tempIntroductoryVideo.setIntroductoryVideoCompleted(jsonObject.getBoolean("check_video_introduttivo"));
        }
        tempIntroductoryVideo.setIntroductoryVideoLogPage("Schedario Mentale");
        tempIntroductoryVideo.setIntroductoryVideoLogType("VIDINTRO");
        tempIntroductoryVideo.setIntroductoryViewedVideoId(5);
        introductoryVideoList.add(tempIntroductoryVideo);
        return introductoryVideoList;
    }

    /**
     * GETTERS && SETTERS
     */

    public int getIntroductoryVideoTitle() {
        return introductoryVideoTitle;
    }

    public void setIntroductoryVideoTitle(int introductoryVideoTitle) {
        this.introductoryVideoTitle = introductoryVideoTitle;
    }

    public String getIntroductoryVideoImage() {
        return introductoryVideoImage;
    }

    public void setIntroductoryVideoImage(String introductoryVideoImage) {
        this.introductoryVideoImage = introductoryVideoImage;
    }

    public String getIntroductoryVideoLink() {
        return introductoryVideoLink;
    }

    public void setIntroductoryVideoLink(String introductoryVideoLink) {
        this.introductoryVideoLink = introductoryVideoLink;
    }

    public String getIntroductoryVideoLogPage() {
        return introductoryVideoLogPage;
    }

    public void setIntroductoryVideoLogPage(String introductoryVideoLogPage) {
        this.introductoryVideoLogPage = introductoryVideoLogPage;
    }

    public String getIntroductoryVideoLogType() {
        return introductoryVideoLogType;
    }

    public void setIntroductoryVideoLogType(String introductoryVideoLogType) {
        this.introductoryVideoLogType = introductoryVideoLogType;
    }

    public boolean isIntroductoryVideoCompleted() {
        return isIntroductoryVideoCompleted;
    }

    public void setIntroductoryVideoCompleted(boolean introductoryVideoCompleted) {
        this.isIntroductoryVideoCompleted = introductoryVideoCompleted;
    }

    public int getIntroductoryViewedVideoId() {
        return introductoryViewedVideoId;
    }

    public void setIntroductoryViewedVideoId(int introductoryViewedVideoId) {
        this.introductoryViewedVideoId = introductoryViewedVideoId;
    }

    public List<IntroductoryVideo> getIntroductoryVideoList() {
        return introductoryVideoList;
    }

    public void setIntroductoryVideoList(List<IntroductoryVideo> introductoryVideoList) {
        this.introductoryVideoList = introductoryVideoList;
    }

}
