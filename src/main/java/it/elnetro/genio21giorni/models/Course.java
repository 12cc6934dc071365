/*
 * Builds courses, each with its ratings, from server JSON, and gives a course its title as its
 * text. setData walks the array and hands each object to setDataObj, which fills one Course.
 * setDataObj can also be called on its own for a single object. Ratings found under recensioni are
 * parsed by Rating.setData and added to that course's own list.
 */
package it.elnetro.genio21giorni.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Course {

    private String courseId;
    private String courseTitle;
    private String courseImage;
    private String courseDescription;
    private String courseInfoPayment;
    private String courseRefund;

    /**
     * Starts empty, so getRatingList returns a usable list until setRatingList replaces it.
     */
    private List<Rating> ratingList = new ArrayList<>();

    /**
     * Filled only by setData, and each call appends to it.
     */
    private List<Course> courseList = new ArrayList<>();


    public Course() {
    }

    /* Set Data */
    public List<Course> setData(JSONArray jsonArray) throws JSONException {

        for (int i = 0; i < jsonArray.length(); i++) {

            Course course = new Course();

            setDataObj(jsonArray.getJSONObject(i), course);

            courseList.add(course);

        }

        return courseList;
    }

    /**
     * Fills the course passed in, not this one, so a single parser instance can fill many courses.
     */
    public void setDataObj(JSONObject jsonObject, Course course) throws JSONException {

        // corsoid and titolo are required: get and getString throw JSONException when either is
        // missing.
        course.setCourseId(String.valueOf(jsonObject.get("corsoid")));
        course.setCourseTitle(jsonObject.getString("titolo"));

        if (jsonObject.has("foto")) {
            course.setCourseImage(jsonObject.getString("foto"));
        }

        if (jsonObject.has("descrizione")) {
            course.setCourseDescription(jsonObject.getString("descrizione"));
        }

        if (jsonObject.has("info_pagamento")) {
            course.setCourseInfoPayment(jsonObject.getString("info_pagamento"));
        }

        if (jsonObject.has("rimborso")) {
            course.setCourseRefund(jsonObject.getString("rimborso"));
        }

        if (jsonObject.has("recensioni")) {
            // A fresh Rating parses the array, so the result holds only these ratings; addAll
            // keeps any ratings the course already had.
            Rating rating = new Rating();
            course.getRatingList().addAll(rating.setData(jsonObject.getJSONArray("recensioni")));
        }
    }
    /* Set Data */

    /* Shown by the course spinner of WriteRatingFragment */
    @Override
    public String toString() {
        return courseTitle;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getCourseImage() {
        return courseImage;
    }

    public void setCourseImage(String courseImage) {
        this.courseImage = courseImage;
    }

    public String getCourseDescription() {
        return courseDescription;
    }

    public void setCourseDescription(String courseDescription) {
        this.courseDescription = courseDescription;
    }

    public String getCourseInfoPayment() {
        return courseInfoPayment;
    }

    public void setCourseInfoPayment(String courseInfoPayment) {
        this.courseInfoPayment = courseInfoPayment;
    }

    public String getCourseRefund() {
        return courseRefund;
    }

    public void setCourseRefund(String courseRefund) {
        this.courseRefund = courseRefund;
    }

    public List<Rating> getRatingList() {
        return ratingList;
    }

    public void setRatingList(List<Rating> ratingList) {
        this.ratingList = ratingList;
    }
}
