/*
 * Maps scheduled-review JSON onto Review objects. setData turns an array of summary entries into
 * new Reviews appended to this instance's reviewList. setDataDetails fills one given Review from a
 * detail object and also gathers its attachments and planned dates. Server timestamps in the
 * inbound pattern are split into a localized date string and an HH:mm time string by the three
 * SimpleDateFormat fields, which every call on this instance shares.
 */
package it.elnetro.genio21giorni.models;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Review {


    private String reviewId;
    private String reviewType;
    private String reviewTitle;
    private String reviewNote;
    private String reviewCompleted;

    private String reviewDate;
    private String reviewTime;

    private String reviewDataId;

    private StudyPlanExercise studyPlanExercise;

    private List<Review> reviewList = new ArrayList<>();

    private List<PlannedReview> plannedReviewList = new ArrayList<>();

    private List<Attachment> attachmentList = new ArrayList<>();

    /**
     * Parses the server timestamp pattern. A value that does not match throws ParseException,
     * which both setters below catch.
     */
    private SimpleDateFormat informat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Uses the device default locale, so the abbreviated month name follows the device language.
     */
    private SimpleDateFormat outformatDate = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

    /**
     * Keeps only hours and minutes, for example 14:30:00 becomes 14:30.
     */
    private SimpleDateFormat outformatTime = new SimpleDateFormat("HH:mm", Locale.getDefault());


    public Review() {
    }

    /* Set Data */
    public List<Review> setData(JSONArray jsonArray) throws JSONException {

        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject = jsonArray.getJSONObject(i);

            Review review = new Review();

            // The id, type, title and completed flag are required, and a missing one throws
            // JSONException. The id goes through String.valueOf so that a numeric id is accepted.
            review.setReviewId(String.valueOf(jsonObject.get("ripassoprogrammatoid")));
            review.setReviewType(jsonObject.getString("tipo"));
            review.setReviewTitle(jsonObject.getString("titolo"));
            review.setReviewCompleted(jsonObject.getString("completato"));

            if (jsonObject.has("note")) {
                review.setReviewNote(jsonObject.getString("note"));
            }

            // If "data" does not parse, the stack trace is printed and the date and time stay
            // null, but the review is still added to the list.
            if (jsonObject.has("data")) {

                String dateStr = jsonObject.getString("data");

                try {

                    Date date = informat.parse(dateStr);

                    review.setReviewDate(outformatDate.format(date));
                    review.setReviewTime(outformatTime.format(date));

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            if (jsonObject.has("dataid")) {
                review.setReviewDataId(String.valueOf(jsonObject.get("dataid")));
            }

            reviewList.add(review);

        }

        return reviewList;
    }


    /**
     * Fills the passed review in place and returns nothing. Unlike setData, it takes the date from
     * "data_creazione" and does not read the completed flag or dataid.
     */
    public void setDataDetails(JSONObject jsonObject, Review review) throws JSONException {


        review.setReviewId(String.valueOf(jsonObject.get("ripassoprogrammatoid")));
        review.setReviewType(jsonObject.getString("tipo"));
        review.setReviewTitle(jsonObject.getString("titolo"));

        if (jsonObject.has("note")) {
            review.setReviewNote(jsonObject.getString("note"));
        }

        if (jsonObject.has("data_creazione")) {

            String dateStr = jsonObject.getString("data_creazione");

            try {

                Date date = informat.parse(dateStr);

                review.setReviewDate(outformatDate.format(date));
                review.setReviewTime(outformatTime.format(date));

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        // A throwaway Attachment parses the array. The results go into the attachmentList of the
        // instance this method is called on, and repeated calls add to it.
        if (jsonObject.has("allegati")) {

            JSONArray jsonArray = jsonObject.getJSONArray("allegati");

            Attachment attachment = new Attachment();

            attachmentList.addAll(attachment.setData(jsonArray));

        }

        // The "exercise" value may be something other than an object. Only a JSONObject is parsed
        // into a StudyPlanExercise; otherwise the review's exercise is left as it was.
        if (jsonObject.has("exercise")) {

            Object jsonStringOrObject = jsonObject.get("exercise");

            if (jsonStringOrObject instanceof JSONObject) {

                JSONObject jsonObjectExercise = jsonObject.getJSONObject("exercise");

                StudyPlanExercise studyPlanExercise = new StudyPlanExercise();

                studyPlanExercise.setDataObj(jsonObjectExercise);

                review.setStudyPlanExercise(studyPlanExercise);

            }

        }

        // A throwaway PlannedReview parses the "date" array. The entries are appended to this
        // instance's plannedReviewList, which accumulates across calls.
        if (jsonObject.has("date")) {

            JSONArray jsonArray = jsonObject.getJSONArray("date");

            PlannedReview plannedReview = new PlannedReview();

            plannedReviewList.addAll(plannedReview.setData(jsonArray));

        }

    }
    /* Set Data */


    public String getReviewId() {
        return reviewId;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public String getReviewType() {
        return reviewType;
    }

    public void setReviewType(String reviewType) {
        this.reviewType = reviewType;
    }

    public String getReviewTitle() {
        return reviewTitle;
    }

    public void setReviewTitle(String reviewTitle) {
        this.reviewTitle = reviewTitle;
    }

    public String getReviewNote() {
        return reviewNote;
    }

    public void setReviewNote(String reviewNote) {
        this.reviewNote = reviewNote;
    }

    public String getReviewDate() {
        return reviewDate;
    }

    public void setReviewDate(String reviewDate) {
        this.reviewDate = reviewDate;
    }

    public String getReviewTime() {
        return reviewTime;
    }

    public void setReviewTime(String reviewTime) {
        this.reviewTime = reviewTime;
    }

    public String getReviewDataId() {
        return reviewDataId;
    }

    public void setReviewDataId(String reviewDataId) {
        this.reviewDataId = reviewDataId;
    }

    public String getReviewCompleted() {
        return reviewCompleted;
    }

    public void setReviewCompleted(String reviewCompleted) {
        this.reviewCompleted = reviewCompleted;
    }

    public List<Attachment> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<Attachment> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public List<PlannedReview> getPlannedReviewList() {
        return plannedReviewList;
    }

    public void setPlannedReviewList(List<PlannedReview> plannedReviewList) {
        this.plannedReviewList = plannedReviewList;
    }

    public List<Review> getReviewList() {
        return reviewList;
    }

    public void setReviewList(List<Review> reviewList) {
        this.reviewList = reviewList;
    }

    public StudyPlanExercise getStudyPlanExercise() {
        return studyPlanExercise;
    }

    public void setStudyPlanExercise(StudyPlanExercise studyPlanExercise) {
        this.studyPlanExercise = studyPlanExercise;
    }
}
