/*
 * Every public method packs its arguments with params, which turns them into a map of strings,
 * names the endpoint, and hands both to the private post. post reads the account stored by
 * LoginHelper and queues the request on the shared RequestHandler with no cache and no retry. It
 * turns the body into a JSONObject before the callback sees it, so a body that is not JSON reaches
 * onErrorResponse as a ParseError, just as network failures do. Methods that pass a null callback
 * drop both the answer and any error. Some parameters are read from Preferences when the call is
 * made, so they follow the stored settings at that moment.
 */
package it.elnetro.genio21giorni.net;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Base64;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;

import it.elnetro.genio21giorni.models.Area;
import it.elnetro.genio21giorni.models.Attachment;
import it.elnetro.genio21giorni.models.CatalogueItem;
import it.elnetro.genio21giorni.models.GameCatalogue;
import it.elnetro.genio21giorni.models.GamePhonetic;
import it.elnetro.genio21giorni.models.Goal;
import it.elnetro.genio21giorni.models.PlannedReview;
import it.elnetro.genio21giorni.models.Review;
import it.elnetro.genio21giorni.models.User;
import it.elnetro.genio21giorni.util.LoginHelper;
import it.elnetro.genio21giorni.util.Preferences;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Every call to the server: a POST to <serverUrl>api/<name of the method> with its parameters as a
 * form, authenticated with the student's account (Basic e-mail:password); the JSON answer, or the
 * VolleyError, goes to the callback on the main thread.
 */
public class VolleyRequest {

    /* The server: this machine by default */
    public static String serverUrl = "http://localhost:8080/";

    /* Vimeo's API, where VimeoClient asks for a video's files */
    public static String vimeoUrl = "https://api.vimeo.com/";

    /**
     * Each request waits 15000 ms (15 s) for an answer; the retry policy in post allows zero
     * retries, so this is the whole wait before an error.
     */
    private static final int TIMEOUT_MS = 15000;

    /* ACCOUNT */

    public static void performLogin(Context context, String username, String password, VolleyCallback callback) {
        // The credentials go as form fields here; post also adds an Authorization header if an
        // account is already stored, and before the first login there is none.
        post(context, "performLogin", params("username", username, "password", password), callback);
    }

    public static void performChangePassword(Context context, String username, VolleyCallback callback) {
        post(context, "performChangePassword", params("username", username), callback);
    }

    /* Saves the OneSignal player of this device, to send the student's pushes to it */
    public static void performSavePlayer(Context context) {
        // getDeviceState may return null. The player value is then null, params drops it, and the
        // request goes out with no player field; the answer is ignored because the callback is
        // null.
        OSDeviceState deviceState = OneSignal.getDeviceState();
        post(context, "performSavePlayer", params("player", deviceState != null ? deviceState.getUserId() : null), null);
    }

    public static void performCheckCompleted(Context context, VolleyCallback callback) {
        // An empty form: the server learns which student is asking only from the Authorization
        // header that post adds. The same holds for every call below that is built with params().
        post(context, "performCheckCompleted", params(), callback);
    }

    public static void getStudentInfo(Context context, VolleyCallback callback) {
        post(context, "getStudentInfo", params(), callback);
    }

    public static void performUpdateUser(Context context, User user, VolleyCallback callback) {
        // Every null field is left out of the form by params, so a User with no password set sends
        // no password key at all.
        Map<String, String> params = params("nickname", user.getUserNickname(), "name", user.getUserName(),
                "surname", user.getUserSurname(), "phone", user.getUserPhone(), "email", user.getUserEmail(),
                "password", user.getUserPassword());
        // photo is sent only when getUserPhoto is the path of an existing file on the device; a
        // value that is not a local file adds nothing.
        putFile(params, "photo", user.getUserPhoto());
        post(context, "performUpdateUser", params, callback);
    }

    public static void getUserQRCode(Context context, VolleyCallback callback) {
        post(context, "getUserQRCode", params(), callback);
    }

    /* HOME, NOTIFICATIONS, INFO */

    public static void getHome(Context context, VolleyCallback callback) {
        post(context, "getHome", params(), callback);
    }

    public static void getPostHome(Context context, VolleyCallback callback) {
        post(context, "getPostHome", params(), callback);
    }

    public static void getSurveyLink(Context context, VolleyCallback callback) {
        post(context, "getSurveyLink", params(), callback);
    }

    /* The notifications up to the last one the student saw are marked read */
    public static void getNotifications(Context context, VolleyCallback callback) {
        // The last read push is taken from Preferences when the call is made; if it is null,
        // params leaves lastRead out.
        post(context, "getNotifications", params("lastRead", Preferences.getLastReadPush()), callback);
    }

    public static void getTrainingInfo(Context context, VolleyCallback callback) {
        post(context, "getTrainingInfo", params(), callback);
    }

    public static void getTestAmos(Context context, VolleyCallback callback) {
        post(context, "getTestAmos", params(), callback);
    }

    public static void getTrainYourMind(Context context, VolleyCallback callback) {
        post(context, "getTrainYourMind", params(), callback);
    }

    public static void getPhoneticConversion(Context context, VolleyCallback callback) {
        post(context, "getPhoneticConversion", params(), callback);
    }

    public static void getMeetings(Context context, VolleyCallback callback) {
        post(context, "getMeetings", params(), callback);
    }

    public static void getPostMeetings(Context context, VolleyCallback callback) {
        post(context, "getPostMeetings", params(), callback);
    }

    /* COURSES AND CONTENTS */

    public static void getCourses(Context context, int from, int to, VolleyCallback callback) {
        // from and to are ints, so they are always sent, as text: 0 and 20 become "0" and "20".
        // The same applies to every paged list below.
        post(context, "getCourses", params("from", from, "to", to), callback);
    }

    public static void getCourseClassrooms(Context context, String courseId, int from, int to, VolleyCallback callback) {
        post(context, "getCourseClassrooms", params("id", courseId, "from", from, "to", to), callback);
    }

    public static void performSubscribeClass(Context context, String classId, VolleyCallback callback) {
        post(context, "performSubscribeClass", params("id", classId), callback);
    }

    public static void setScoreShare(Context context, String classroomId) {
        // No callback: the answer and any error are dropped.
        post(context, "setScoreShare", params("id", classroomId), null);
    }

    public static void performSendRating(Context context, String courseId, String title, String rating, VolleyCallback callback) {
        post(context, "performSendRating", params("id", courseId, "title", title, "rating", rating), callback);
    }

    public static void getArticles(Context context, int from, int to, VolleyCallback callback) {
        post(context, "getArticles", params("from", from, "to", to), callback);
    }

    public static void getVideos(Context context, String search, int from, int to, List<Area> areaList, VolleyCallback callback) {
        List<String> areas = new ArrayList<>();
        // Only active areas go into the filter, and their ids are joined with commas: active ids 3
        // and 7 give areas=3,7. With none active, String.join gives an empty string, which params
        // keeps, since it drops only null.
        for (Area area : areaList) {
            if (area.isAreaActive())
                areas.add(area.getAreaId());
        }
        post(context, "getVideos", params("search", search, "from", from, "to", to, "areas", String.join(",", areas)), callback);
    }

    public static void getRanking(Context context, int from, int to, VolleyCallback callback) {
        post(context, "getRanking", params("from", from, "to", to), callback);
    }

    /* STUDY PLAN */

    public static void getStudyPlans(Context context, VolleyCallback callback) {
        post(context, "getStudyPlans", params(), callback);
    }

    public static void getStudyPlanDetail(Context context, String studyPlanId, VolleyCallback callback) {
        post(context, "getStudyPlanDetail", params("id", studyPlanId), callback);
    }

    public static void setCompletedStudyExercise(Context context, String exerciseId, String state, VolleyCallback callback) {
        post(context, "setCompletedStudyExercise", params("id", exerciseId, "state", state), callback);
    }

    public static void checkCompletedStudyExercise(Context context, String exerciseId, VolleyCallback callback) {
        post(context, "checkCompletedStudyExercise", params("id", exerciseId), callback);
    }

    /* GOALS */

    public static void getGoalList(Context context, String search, int from, int to, int type, VolleyCallback callback) {
        // search may be null and is then left out; from, to and type are ints, so they are always
        // sent.
        post(context, "getGoalList", params("search", search, "from", from, "to", to, "type", type), callback);
    }

    /* A goal without id is a new one */
    public static void performUpdateGoal(Context context, Goal goal, VolleyCallback callback) {
        // Any goal getter that returns null is dropped by params, so a goal with no id produces a
        // form with no id key at all.
        post(context, "performUpdateGoal", params("id", goal.getGoalId(), "title", goal.getGoalTitle(),
                "date", goal.getGoalDate(), "importance", goal.getGoalImportance(), "penance", goal.getGoalPenance(),
                "deserve", goal.getGoalDeserve(), "state", goal.getGoalState(), "type", goal.getGoalType()), callback);
    }

    /* REVIEWS */

    public static void getReviewList(Context context, String search, int from, int to, int type, VolleyCallback callback) {
        post(context, "getReviewList", params("search", search, "from", from, "to", to, "type", type), callback);
    }

    public static void getReviewDetail(Context context, String reviewId, VolleyCallback callback) {
        post(context, "getReviewDetail", params("id", reviewId), callback);
    }

    /* A review without id is a new one; its dates and attachments replace the ones it had */
    public static void performUpdateReview(Context context, Review review, VolleyCallback callback) {
        // The arrays are passed to params, which stores them through String.valueOf as JSON text,
        // such as [] for a review with no planned dates.
        JSONArray dates = new JSONArray();
        for (PlannedReview plannedReview : review.getPlannedReviewList()) {
            dates.put(plannedReview.getPlannedReviewDateTime());
        }
        JSONArray attachments = new JSONArray();
        try {
            for (Attachment attachment : review.getAttachmentList()) {
                // Each attachment uses the same four keys that Attachment.setData reads, so a
                // review read from the server can be sent back unchanged. org.json's put with a
                // null value removes the key, so a missing type or MIME type is simply absent.
                attachments.put(new JSONObject().put("nome", attachment.getAttachmentName())
                        .put("link", attachment.getAttachmentPath())
                        .put("tipo", attachment.getAttachmentPathType())
                        .put("mime", attachment.getAttachmentPathMimeType()));
            }
        } catch (JSONException e) {
            // The checked JSONException is reported as a ParseError through the same callback, and
            // no request is sent.
            callback.onErrorResponse(new ParseError(e));
            return;
        }
        post(context, "performUpdateReview", params("id", review.getReviewId(), "title", review.getReviewTitle(),
                "note", review.getReviewNote(), "dates", dates, "attachments", attachments), callback);
    }

    public static void performDeleteReview(Context context, String reviewId, VolleyCallback callback) {
        post(context, "performDeleteReview", params("id", reviewId), callback);
    }

    public static void setCompletedReview(Context context, String dataId, String status, VolleyCallback callback) {
        post(context, "setCompletedReview", params("id", dataId, "state", status), callback);
    }

    public static void getFlashCardReviews(Context context, int from, int to, VolleyCallback callback) {
        post(context, "getFlashCardReviews", params("from", from, "to", to), callback);
    }

    public static void getFlashCardDetailReview(Context context, String reviewId, VolleyCallback callback) {
        post(context, "getFlashCardDetailReview", params("id", reviewId), callback);
    }

    /* CATALOGUE */

    /* The cards from start to stop; without a range, the ones of the review filters */
    public static void getCatalogue(Context context, String start, String stop, VolleyCallback callback) {
        // The review filters are read from Preferences on every call, so a settings change applies
        // to the next request. Their order is first, second, third, forth, so all four enabled
        // give 1111.
        post(context, "getCatalogue", params("start", start, "stop", stop,
                "filters", filters(Preferences.getReviewFirstFilterEnabled(), Preferences.getReviewSecondFilterEnabled(),
                        Preferences.getReviewThirdFilterEnabled(), Preferences.getReviewForthFilterEnabled())), callback);
    }

    public static void setFavoriteCatalogue(Context context, String itemId, String action, VolleyCallback callback) {
        post(context, "setFavoriteCatalogue", params("id", itemId, "action", action), callback);
    }

    public static void performUpdateCatalogue(Context context, CatalogueItem catalogueItem, VolleyCallback callback) {
        Map<String, String> params = params("id", catalogueItem.getCatalogueItemId(), "title", catalogueItem.getCatalogueItemTitle(),
                "phonetic", catalogueItem.getCatalogueItemPhonetic());
        // Same photo rule as performUpdateUser: only an existing local file is sent, as photo
        // together with photoName.
        putFile(params, "photo", catalogueItem.getCatalogueItemImage());
        post(context, "performUpdateCatalogue", params, callback);
    }

    /* A random card among the ones of the game filters */
    public static void getCatalogueGame(Context context, int isFirst, VolleyCallback callback) {
        // Uses the game's own four filter flags, kept apart from the review flags used by
        // getCatalogue, in the same order.
        post(context, "getCatalogueGame", params("first", isFirst,
                "filters", filters(Preferences.getGameFirstFilterEnabled(), Preferences.getGameSecondFilterEnabled(),
                        Preferences.getGameThirdFilterEnabled(), Preferences.getGameForthFilterEnabled())), callback);
    }

    public static void setCatalogueAnswerGame(Context context, GameCatalogue gameCatalogue, VolleyCallback callback) {
        post(context, "setCatalogueAnswerGame", params("id", gameCatalogue.getGameCatalogueId(),
                "type", gameCatalogue.getGameCatalogueType(), "answer", gameCatalogue.getGameCatalogueFinalAnswer()), callback);
    }

    /* GAMES */

    /* The next cards of the language's deck (or of the study plan's words); isFirst starts a new session */
    public static void getFlashCardGame(Context context, String language, String word, int isFirst, VolleyCallback callback) {
        // language and word may be null and are then dropped, so a call that gives only one of
        // them sends only that one.
        post(context, "getFlashCardGame", params("language", language, "word", word, "first", isFirst), callback);
    }

    /* answer: 1 I know it, 2 not sure, 3 I don't know */
    public static void setFlashCardAnswer(Context context, String cardId, int answer, VolleyCallback callback) {
        post(context, "setFlashCardAnswer", params("id", cardId, "answer", answer), callback);
    }

    public static void getLevelsGame(Context context, boolean flashCard, VolleyCallback callback) {
        // A boolean becomes the text true or false in the form; getNumberGame and
        // getCoverDiscoverGame send studyPlan the same way.
        post(context, "getLevelsGame", params("flashCard", flashCard), callback);
    }

    public static void getLevelsGameDate(Context context, VolleyCallback callback) {
        post(context, "getLevelsGameDate", params(), callback);
    }

    public static void getLevelsGameNumber(Context context, VolleyCallback callback) {
        post(context, "getLevelsGameNumber", params(), callback);
    }

    public static void getPhoneticGame(Context context, int isFirst, VolleyCallback callback) {
        post(context, "getPhoneticGame", params("first", isFirst), callback);
    }

    public static void setPhoneticAnswerGame(Context context, GamePhonetic gamePhonetic, VolleyCallback callback) {
        post(context, "setPhoneticAnswerGame", params("id", gamePhonetic.getGamePhoneticId(),
                "type", gamePhonetic.getGamePhoneticType(), "answer", gamePhonetic.getGamePhoneticFinalAnswer()), callback);
    }

    public static void getMemoWordGame(Context context, int level, String language, String word, VolleyCallback callback) {
        post(context, "getMemoWordGame", params("level", level, "language", language, "word", word), callback);
    }

    public static void setMemoWordScore(Context context, int level, int error, VolleyCallback callback) {
        post(context, "setMemoWordScore", params("level", level, "error", error), callback);
    }

    public static void getDateGame(Context context, String date, VolleyCallback callback) {
        post(context, "getDateGame", params("date", date), callback);
    }

    public static void setGameDateScore(Context context, int level, int error, VolleyCallback callback) {
        post(context, "setGameDateScore", params("level", level, "error", error), callback);
    }

    public static void getNumberGame(Context context, int numbers, boolean fromStudyPlan, VolleyCallback callback) {
        post(context, "getNumberGame", params("numbers", numbers, "studyPlan", fromStudyPlan), callback);
    }

    public static void setGameNumberScore(Context context, int level, int correct, VolleyCallback callback) {
        post(context, "setGameNumberScore", params("level", level, "correct", correct), callback);
    }

    /* score is 1 when the previous round was passed */
    public static void getCoverDiscoverGame(Context context, int level, boolean fromStudyPlan, int score, VolleyCallback callback) {
        post(context, "getCoverDiscoverGame", params("level", level, "studyPlan", fromStudyPlan, "score", score), callback);
    }

    /* Five more minutes of cover and discover */
    public static void setCoverDiscoverAnswer(Context context) {
        // No callback and an empty form: only the student from the Authorization header is sent,
        // and the answer is dropped.
        post(context, "setCoverDiscoverAnswer", params(), null);
    }

    public static void getRumbleGame(Context context, VolleyCallback callback) {
        post(context, "getRumbleGame", params(), callback);
    }

    /* Five minutes of a game played: PUNTINI (fast read) or ROMBO (rumble) */
    public static void setScoreGame(Context context, String game, VolleyCallback callback) {
        post(context, "setScoreGame", params("game", game), callback);
    }

    /* type: 1 start, 0 end */
    public static void setLogFastReadGame(Context context, int type, VolleyCallback callback) {
        post(context, "setLogFastReadGame", params("type", type), callback);
    }

    /* LOGS */

    public static void sendLogStudent(Context context, String action, String page, String type, String id) {
        // The log calls pass no callback, so their answers and any errors are dropped and a failed
        // log never reaches the screen. Null arguments are left out of the form.
        post(context, "sendLogStudent", params("action", action, "page", page, "type", type, "id", id), null);
    }

    public static void sendLogCloseApp(Context context, String logId) {
        post(context, "sendLogCloseApp", params("logid", logId), null);
    }

    /**
     * The credentials are read once, when the request is built; with no stored account the request
     * goes out without an Authorization header.
     */
    private static void post(Context context, String name, Map<String, String> params, VolleyCallback callback) {
        Account account = LoginHelper.getAccount(context);
        // The account name and the stored password are joined with a colon, the form HTTP Basic
        // expects before base64: name a and password b give a:b.
        String credentials = account == null ? null : account.name + ":" + AccountManager.get(context).getPassword(account);
        // serverUrl and name are joined with no separator check, so serverUrl needs its trailing
        // slash. serverUrl is read on every call, so changing it affects only later requests.
        StringRequest request = new StringRequest(Request.Method.POST, serverUrl + "api/" + name, response -> {
            // With no callback, the body is not even parsed.
            if (callback == null)
                return;
            JSONObject json;
            try {
                // The body must be a JSON object; an array or plain text throws here.
                json = new JSONObject(response);
            } catch (JSONException e) {
                // Parse failures are wrapped in a ParseError, so callers see them like network
                // errors and onSuccessResponse only ever gets a JSONObject.
                callback.onErrorResponse(new ParseError(e));
                return;
            }
            callback.onSuccessResponse(json);
        }, error -> {
            // Volley's own errors, such as a timeout, an error status or no connection, are passed
            // on unchanged.
            if (callback != null)
                callback.onErrorResponse(error);
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley encodes this map as a UTF-8 form body; it is the map built by the public
                // method and captured by this anonymous class.
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // NO_WRAP keeps the base64 on one line; the default flags would add a line break
                // and spoil the header value.
                if (credentials != null)
                    headers.put("Authorization", "Basic " + Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
                return headers;
            }
        };
        // With caching off, every call reaches the server, and no earlier answer stored for the
        // same address is reused.
        request.setShouldCache(false);
        // A single attempt of TIMEOUT_MS with zero retries, so a POST that changes data is not
        // sent twice after a slow answer; with no retries, the backoff multiplier has no effect.
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1));
        // getInstance keeps the first caller's application context, so any context may be passed
        // here.
        RequestHandler.getInstance(context).addToRequestQueue(request);
    }

    /* key, value, key, value...: the null values are left out */
    private static Map<String, String> params(Object... keyValues) {
        // Arguments are read as key and value pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException at the last key, and every key must be a String or the
        // cast fails. A repeated key keeps its last value; params("a", 1, "b", null) gives {a=1}.
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            // Values go through String.valueOf: 5 becomes "5", true becomes "true", and a
            // JSONArray becomes its JSON text.
            if (keyValues[i + 1] != null)
                params.put((String) keyValues[i], String.valueOf(keyValues[i + 1]));
        }
        return params;
    }

    /* The catalogue ranges 1-30, 31-60, 61-100 and the favourites, as 1/0 flags */
    private static String filters(boolean... enabled) {
        // One character per argument, in order: (true, false, false, true) gives 1001, and no
        // arguments give an empty string.
        StringBuilder flags = new StringBuilder();
        for (boolean flag : enabled) {
            flags.append(flag ? '1' : '0');
        }
        return flags.toString();
    }

    /* A picture taken or picked on the device, sent in base64 with its name */
    private static void putFile(Map<String, String> params, String key, String path) {
        // A null path, or one that is not an existing file, leaves the map unchanged, so no photo
        // key is sent.
        if (path == null || !new File(path).isFile())
            return;
        try {
            // The whole file is read into memory and encoded as base64 on one line; its file name
            // goes under the key plus Name, such as photoName.
            params.put(key, Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP));
            params.put(key + "Name", new File(path).getName());
        } catch (IOException e) {
            // On a read error neither key is stored, because readAllBytes throws before the first
            // put; the caller then posts without the photo.
            e.printStackTrace();
        }
    }
}
