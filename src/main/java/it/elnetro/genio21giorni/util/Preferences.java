/*
 * Stores app settings in one private SharedPreferences file through static getters and setters.
 * init must run before any other method, because every method reads the static preferences field
 * and throws a NullPointerException while that field is still null. Each setter writes with
 * apply(), so the new value can be read at once while the disk write happens in the background.
 * The viewed-video list is kept as a Gson JSON string; the other values are plain booleans,
 * strings and an int.
 */
package it.elnetro.genio21giorni.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import it.elnetro.genio21giorni.models.ViewedVideo;

import java.util.List;

public class Preferences {

    /**
     * This is the file name of the store; changing it would start from an empty store.
     */
    private static final String PREFERENCES_NAME = "genio21giorni";

    /**
     * These strings are the keys already on disk. Renaming one makes its saved value unreachable,
     * and its getter then falls back to its default.
     */
    private static final String COURSE_COMPLETED = "corso_genio_completato";
    private static final String NEW_PUSH = "newPush";
    private static final String LAST_READ_PUSH = "lastReadPush";
    private static final String GAME_FIRST_FILTER = "gameFirstFilterEnabled";
    private static final String GAME_SECOND_FILTER = "gameSecondFilterEnabled";
    private static final String GAME_THIRD_FILTER = "gameThirdFilterEnabled";
    private static final String GAME_FORTH_FILTER = "gameForthFilterEnabled";
    private static final String REVIEW_FIRST_FILTER = "reviewFirstFilterEnabled";
    private static final String REVIEW_SECOND_FILTER = "reviewSecondFilterEnabled";
    private static final String REVIEW_THIRD_FILTER = "reviewThirdFilterEnabled";
    private static final String REVIEW_FORTH_FILTER = "reviewForthFilterEnabled";
    private static final String GAME_NUMBER_PAIRS = "gameNumberPairs";
    private static final String VIEWED_VIDEO_LIST = "viewedVideoList";

    private static SharedPreferences preferences;

    public static void init(Context context) {
        // The application context is used so that the static field holds no Activity.
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void clearAll() {
        // Removes every key, so each getter then returns its default; for example, the first three
        // filters read true again.
        preferences.edit().clear().apply();
    }

    public static boolean getCourseCompleted() {
        return preferences.getBoolean(COURSE_COMPLETED, false);
    }

    public static void setCourseCompleted(boolean courseCompleted) {
        preferences.edit().putBoolean(COURSE_COMPLETED, courseCompleted).apply();
    }

    public static boolean getNewPush() {
        return preferences.getBoolean(NEW_PUSH, false);
    }

    public static void setNewPush(boolean newPush) {
        preferences.edit().putBoolean(NEW_PUSH, newPush).apply();
    }

    /**
     * Returns null until a value has been stored.
     */
    public static String getLastReadPush() {
        return preferences.getString(LAST_READ_PUSH, null);
    }

    public static void setLastReadPush(String lastReadPush) {
        preferences.edit().putString(LAST_READ_PUSH, lastReadPush).apply();
    }

    /**
     * The first three game and review filters default to enabled, and the fourth to disabled.
     */
    public static boolean getGameFirstFilterEnabled() {
        return preferences.getBoolean(GAME_FIRST_FILTER, true);
    }

    public static void setGameFirstFilterEnabled(boolean enabled) {
        preferences.edit().putBoolean(GAME_FIRST_FILTER, enabled).apply();
    }

    public static boolean getGameSecondFilterEnabled() {
        return preferences.getBoolean(GAME_SECOND_FILTER, true);
    }

    public static void setGameSecondFilterEnabled(boolean enabled) {
        preferences.edit().putBoolean(GAME_SECOND_FILTER, enabled).apply();
    }

    public static boolean getGameThirdFilterEnabled() {
        return preferences.getBoolean(GAME_THIRD_FILTER, true);
    }

    public static void setGameThirdFilterEnabled(boolean enabled) {
        preferences.edit().putBoolean(GAME_THIRD_FILTER, enabled).apply();
    }

    /**
     * Defaults to false, unlike the first three game filters.
     */
    public static boolean getGameForthFilterEnabled() {
        return preferences.getBoolean(GAME_FORTH_FILTER, false);
    }

    public static void setGameForthFilterEnabled(boolean enabled) {
        preferences.edit().putBoolean(GAME_FORTH_FILTER, enabled).apply();
    }

    public static boolean getReviewFirstFilterEnabled() {
        return preferences.getBoolean(REVIEW_FIRST_FILTER, true);
    }

    public static void setReviewFirstFilterEnabled(boolean enabled) {
        preferences.edit().putBoolean(REVIEW_FIRST_FILTER, enabled).apply();
    }

    public static boolean getReviewSecondFilterEnabled() {
        return preferences.getBoolean(REVIEW_SECOND_FILTER, true);
    }

    public static void setReviewSecondFilterEnabled(boolean enabled) {
        preferences.edit().putBoolean(REVIEW_SECOND_FILTER, enabled).apply();
    }

    public static boolean getReviewThirdFilterEnabled() {
        return preferences.getBoolean(REVIEW_THIRD_FILTER, true);
    }

    public static void setReviewThirdFilterEnabled(boolean enabled) {
        preferences.edit().putBoolean(REVIEW_THIRD_FILTER, enabled).apply();
    }

    public static boolean getReviewForthFilterEnabled() {
        // Defaults to false, unlike the first three review filters.
        return preferences.getBoolean(REVIEW_FORTH_FILTER, false);
    }

    public static void setReviewForthFilterEnabled(boolean enabled) {
        preferences.edit().putBoolean(REVIEW_FORTH_FILTER, enabled).apply();
    }

    public static int getGameNumberPairs() {
        // Returns 0 when no pair count has been stored.
        return preferences.getInt(GAME_NUMBER_PAIRS, 0);
    }

    public static void setGameNumberPairs(int pairs) {
        preferences.edit().putInt(GAME_NUMBER_PAIRS, pairs).apply();
    }

    public static List<ViewedVideo> getViewedVideoList() {
        String json = preferences.getString(VIEWED_VIDEO_LIST, null);
        // A missing key gives null rather than an empty list. The TypeToken keeps the element
        // type, so Gson builds ViewedVideo objects.
        return json == null ? null : new Gson().fromJson(json, new TypeToken<List<ViewedVideo>>() {}.getType());
    }

    public static void setViewedVideoList(List<ViewedVideo> viewedVideoList) {
        // A null list is written as the text "null", which the getter parses back to null.
        preferences.edit().putString(VIEWED_VIDEO_LIST, new Gson().toJson(viewedVideoList)).apply();
    }
}
