/*
 * Fills the home screen model from one JSON object. setDataDetails checks each optional key and
 * copies what it finds: tutor details, header image, study progress, invite link, rank, and five
 * lists built by the Meeting, Course, Video and Article helpers. Scalar values are written to the
 * home argument, but the tutor and the lists are written to the instance the method runs on.
 * Passing the same instance as both receiver and argument keeps everything in one object.
 */
package it.elnetro.genio21giorni.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @File: PostHome
 * @Description: This classe is the home model
 **/

public class PostHome {

    private String headerImage;
    /**
     * Created eagerly so setDataDetails can fill it in place without a null check.
     */
    private Tutor tutor = new Tutor();
    private int studyProgress;
    private String rankPosition;
    private String rankScore;
    private String inviteFriendLink;

    /**
     * These lists only grow, because setDataDetails appends each helper's result with addAll. A
     * second call on the same instance therefore adds the items again.
     */
    private List<Course> courseList = new ArrayList<>();
    private List<Meeting> dateMeetingList = new ArrayList<>();
    private List<Meeting> tutorMeetingList = new ArrayList<>();
    private List<Video> videoList = new ArrayList<>();
    private List<Article> articleList = new ArrayList<>();

    public void setDataDetails(JSONObject jsonObject, PostHome home) throws JSONException {
        if (jsonObject.has("tutor")) {
            Object obj = jsonObject.get("tutor");
            // When "tutor" holds anything other than an object, for example JSON null, only
            // surname and name are reset to empty strings, and the other tutor fields keep their
            // previous values. Inside an object all six keys are required, and a missing one
            // throws JSONException.
            if (obj instanceof JSONObject) {
                JSONObject user = (JSONObject) obj;
                tutor.setTutorId(user.getString("utentiid"));
                tutor.setTutorSurname(user.getString("cognome"));
                tutor.setTutorName(user.getString("nome"));
                tutor.setTutorEmail(user.getString("email"));
                tutor.setTutorPhone(user.getString("tel"));
                tutor.setTutorImage(user.getString("foto"));
            } else {
                tutor.setTutorSurname("");
                tutor.setTutorName("");
            }
        }

        if (jsonObject.has("copertina"))
            home.setHeaderImage(jsonObject.getString("copertina"));

        // getInt throws JSONException if the value can't be read as an integer. Without the key,
        // studyProgress stays 0.
        if (jsonObject.has("batteria"))
            home.setStudyProgress(jsonObject.getInt("batteria"));

        if (jsonObject.has("invita_amico"))
            home.setInviteFriendLink(jsonObject.getString("invita_amico"));

        if (jsonObject.has("classifica")) {
            Object obj = jsonObject.get("classifica");
            // A "classifica" value that isn't an object is ignored, leaving rank position and
            // score null. "posizione" passes through String.valueOf, so a numeric position becomes
            // text such as "3".
            if (obj instanceof JSONObject) {
                JSONObject ranking = (JSONObject) obj;
                home.setRankPosition(String.valueOf(ranking.get("posizione")));
                home.setRankScore(ranking.getString("punteggio"));
            }
        }

        if (jsonObject.has("date")) {
            // getJSONArray throws JSONException if the key is present but isn't an array. A
            // separate helper instance is created for each key, and its returned collection is
            // copied into the field with addAll.
            JSONArray jsonArray = jsonObject.getJSONArray("date");
            Meeting meeting = new Meeting();
            dateMeetingList.addAll(meeting.setDataDate(jsonArray));
        }

        // "date" goes through setDataDate and "incontri" through setDataMeeting on Meeting, so the
        // two keys feed two different lists.
        if (jsonObject.has("incontri")) {
            JSONArray jsonArray = jsonObject.getJSONArray("incontri");
            Meeting meeting = new Meeting();
            tutorMeetingList.addAll(meeting.setDataMeeting(jsonArray));
        }

        if (jsonObject.has("corsi")) {
            JSONArray jsonArray = jsonObject.getJSONArray("corsi");
            Course course = new Course();
            courseList.addAll(course.setData(jsonArray));
        }

        if (jsonObject.has("videos")) {
            JSONArray jsonArray = jsonObject.getJSONArray("videos");
            Video video = new Video();
            videoList.addAll(video.setData(jsonArray));
        }

        if (jsonObject.has("articoli")) {
            JSONArray jsonArray = jsonObject.getJSONArray("articoli");
            Article article = new Article();
            articleList.addAll(article.setData(jsonArray));
        }

    }

    public String getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public Tutor getTutor() {
        return tutor;
    }

    public void setTutor(Tutor tutor) {
        this.tutor = tutor;
    }

    @SuppressWarnings({"unused"})
    public int getStudyProgress() {
        return studyProgress;
    }

    public void setStudyProgress(int studyProgress) {
        this.studyProgress = studyProgress;
    }

    public String getRankPosition() {
        return rankPosition;
    }

    public void setRankPosition(String rankPosition) {
        this.rankPosition = rankPosition;
    }

    @SuppressWarnings({"unused"})
    public String getRankScore() {
        return rankScore;
    }

    public void setRankScore(String rankScore) {
        this.rankScore = rankScore;
    }

    public String getInviteFriendLink() {
        return inviteFriendLink;
    }

    public void setInviteFriendLink(String inviteFriendLink) {
        this.inviteFriendLink = inviteFriendLink;
    }

    public List<Course> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<Course> courseList) {
        this.courseList = courseList;
    }

    public List<Meeting> getDateMeetingList() {
        return dateMeetingList;
    }

    public void setDateMeetingList(List<Meeting> dateMeetingList) {
        this.dateMeetingList = dateMeetingList;
    }

    public List<Meeting> getTutorMeetingList() {
        return tutorMeetingList;
    }

    public void setTutorMeetingList(List<Meeting> tutorMeetingList) {
        this.tutorMeetingList = tutorMeetingList;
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
