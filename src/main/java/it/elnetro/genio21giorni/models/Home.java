/*
 * Parses the home-screen JSON object into one Home. That covers introductory video strings, a
 * student string, a code, an invite link, a student flag, a StudyState progress summary, and lists
 * of options, program entries, videos and articles. Nested arrays go to the setData methods of
 * Program, Video and Article, and options go to Option.getHomeOptionList; their results are
 * appended to this instance's lists. Top-level keys other than the option source are checked with
 * has first, so a missing section leaves its field null, false or an empty list.
 */
package it.elnetro.genio21giorni.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class Home {

    private String introductoryVideoImage;
    private String introductoryVideoLink;
    private String student;
    private String passCode;
    private String inviteFriendLink;
    /**
     * Set from the boolean "studente" key through the boolean overload of setStudent, separate
     * from the string student field filled from "allievo".
     */
    private boolean isStudent;
    /**
     * Created up front so getStudyState is non-null even when "stato_studio" is absent.
     */
    private StudyState studyState = new StudyState();
    private List<Program> programList = new ArrayList<>();
    private List<Option> optionList = new ArrayList<>();
    private List<Video> videoList = new ArrayList<>();
    private List<Article> articleList = new ArrayList<>();

    /**
     * Scalar values go to the home argument, while studyState and the four lists are filled on
     * this instance, so both end up in one object only when the caller passes this as home. Lists
     * are appended to, not replaced, so a second call on the same instance repeats their entries.
     */
    public void setDataDetails(JSONObject jsonObject, Home home) throws JSONException {
        final Option option = new Option();
        // Options are read first and without any has check, from the whole object rather than from
        // a named key.
        optionList.addAll(option.getHomeOptionList(jsonObject));
        if (jsonObject.has("foto_video")) {
            home.setIntroductoryVideoImage(jsonObject.getString("foto_video"));
        }
        if (jsonObject.has("video")) {
            home.setIntroductoryVideoLink(jsonObject.getString("video"));
        }
        if (jsonObject.has("allievo")) {
            home.setStudent(jsonObject.getString("allievo"));
        }
        if (jsonObject.has("code")) {
            home.setPassCode(jsonObject.getString("code"));
        }
        if (jsonObject.has("invita_amico")) {
            home.setInviteFriendLink(jsonObject.getString("invita_amico"));
        }
        if (jsonObject.has("stato_studio")) {
            // Once "stato_studio" is present, all five inner keys are required. A missing one, or
            // a value that cannot be read as the asked type, throws JSONException and skips every
            // later section.
            final JSONObject obj = jsonObject.getJSONObject("stato_studio");
            studyState.setStudyStateTotalProgress(obj.getInt("percentuale"));
            studyState.setStudyStateCatalogueProgress(obj.getInt("schedario_mentale"));
            studyState.setStudyStatePhoneticProgress(obj.getInt("conversione_fonetica"));
            studyState.setStudyStateTestAmosCompleted(obj.getBoolean("test_amos_passato"));
            studyState.setStudyStateText(obj.getString("testo"));
        }
        if (jsonObject.has("studente")) {
            home.setStudent(jsonObject.getBoolean("studente"));
        }
        if (jsonObject.has("programma")) {
            final JSONArray array = jsonObject.getJSONArray("programma");
            final Program program = new Program();
            // The Program instance only serves to call setData; its returned entries are copied
            // into programList.
            programList.addAll(program.setData(array));
        }
        if (jsonObject.has("videos")) {
            final JSONArray array = jsonObject.getJSONArray("videos");
            final Video video = new Video();
            videoList.addAll(video.setData(array));
        }
        if (jsonObject.has("articoli")) {
            final JSONArray array = jsonObject.getJSONArray("articoli");
            final Article article = new Article();
            articleList.addAll(article.setData(array));
        }
    }

    /**
     * GETTERS && SETTERS
     */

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

    public String getStudent() {
        return student;
    }

    public void setStudent(String student) {
        this.student = student;
    }

    public String getPassCode() {
        return passCode;
    }

    public void setPassCode(String passCode) {
        this.passCode = passCode;
    }

    public String getInviteFriendLink() {
        return inviteFriendLink;
    }

    public void setInviteFriendLink(String inviteFriendLink) {
        this.inviteFriendLink = inviteFriendLink;
    }

    public boolean isStudent() {
        return isStudent;
    }

    public void setStudent(boolean student) {
        isStudent = student;
    }

    public StudyState getStudyState() {
        return studyState;
    }

    public void setStudyState(StudyState studyState) {
        this.studyState = studyState;
    }

    public List<Program> getProgramList() {
        return programList;
    }

    public void setProgramList(List<Program> programList) {
        this.programList = programList;
    }

    public List<Option> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<Option> optionList) {
        this.optionList = optionList;
    }

    public List<Video> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<Video> videoList) {
        this.videoList = videoList;
    }

    public List<Article> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<Article> articleList) {
        this.articleList = articleList;
    }

}
