/*
 * Holds the student's profile and fills it from the server's answer. setCurrentUser reads the
 * nested utente object into the user it is given. VolleyRequest.performUpdateUser later sends the
 * same fields back. setCurrentUser never reads a password, so userPassword only holds what the
 * setter put there.
 */
package it.elnetro.genio21giorni.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {

    private String userPhoto;
    private String userNickname;
    private String userName;
    private String userSurname;
    private String userPhone;
    private String userEmail;
    /**
     * Sent by performUpdateUser only when not null, since its params helper leaves null values out
     * of the form.
     */
    private String userPassword;


    public User() {
    }

    /* Set Data: the profile is the "utente" object of the response */
    public void setCurrentUser(JSONObject data, User user) throws JSONException {

        // getJSONObject throws when the answer has no utente object, before any field of user has
        // changed.
        JSONObject jsonObject = data.getJSONObject("utente");

        // nome, cognome and email are required and always overwrite; a missing one throws after
        // the fields before it were already set.
        user.setUserName(jsonObject.getString("nome"));
        user.setUserSurname(jsonObject.getString("cognome"));
        user.setUserEmail(jsonObject.getString("email"));

        // Optional keys overwrite only when present, so a missing nickname, tel or foto_profilo
        // keeps whatever the user object already held.
        if (jsonObject.has("nickname")) {
            user.setUserNickname(jsonObject.getString("nickname"));
        }

        if (jsonObject.has("tel")) {
            user.setUserPhone(jsonObject.getString("tel"));
        }

        if (jsonObject.has("foto_profilo")) {
            user.setUserPhoto(jsonObject.getString("foto_profilo"));
        }
    }
    /* Set Data */

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserSurname() {
        return userSurname;
    }

    public void setUserSurname(String userSurname) {
        this.userSurname = userSurname;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }
}
