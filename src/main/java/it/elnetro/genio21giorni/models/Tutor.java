/*
 * Holds a tutor's details as plain strings set one at a time. There is no JSON parsing here, and
 * any field not set stays null.
 */
package it.elnetro.genio21giorni.models;

public class Tutor {

    private String tutorId;
    private String tutorName;
    private String tutorSurname;
    private String tutorEmail;
    private String tutorPhone;
    private String tutorImage;

    public void setTutorId(String tutorId) {
        this.tutorId = tutorId;
    }

    public String getTutorName() {
        return tutorName;
    }

    public void setTutorName(String tutorName) {
        this.tutorName = tutorName;
    }

    public String getTutorSurname() {
        return tutorSurname;
    }

    public void setTutorSurname(String tutorSurname) {
        this.tutorSurname = tutorSurname;
    }

    public void setTutorEmail(String tutorEmail) {
        this.tutorEmail = tutorEmail;
    }

    public String getTutorPhone() {
        return tutorPhone;
    }

    public void setTutorPhone(String tutorPhone) {
        this.tutorPhone = tutorPhone;
    }

    public String getTutorImage() {
        return tutorImage;
    }

    public void setTutorImage(String tutorImage) {
        this.tutorImage = tutorImage;
    }
}
