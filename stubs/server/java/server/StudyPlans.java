/* Stand-in for the app's backend (see GenioServer): study plans, goals and spaced reviews */
package server;

import static server.GenioServer.array;
import static server.GenioServer.byId;
import static server.GenioServer.contains;
import static server.GenioServer.error;
import static server.GenioServer.matches;
import static server.GenioServer.nextId;
import static server.GenioServer.objects;
import static server.GenioServer.ok;
import static server.GenioServer.page;
import static server.GenioServer.remove;
import static server.GenioServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class StudyPlans {

    static final int TEST = 12;
    static final int LISTEN_AUDIO = 11;
    static final int VIEW_PDF = 15;
    static final String FLASH_CARD_REVIEW = "1";

    static void routes(GenioServer server, Map<String, GenioServer.Handler> api) {

        api.put("getStudyPlans", call -> {
            JsonArray plans = new JsonArray();
            for (JsonObject plan : plans(server, call.student)) {
                JsonObject item = new JsonObject();
                item.addProperty("programmaid", str(plan, "programmaid"));
                item.addProperty("nome", str(plan, "nome"));
                plans.add(item);
            }
            JsonObject answer = ok();
            answer.add("programmi", plans);
            return answer;
        });

        // a day opens when the one before it is all done
        api.put("getStudyPlanDetail", call -> {
            JsonObject plan = null;
            for (JsonObject candidate : plans(server, call.student)) {
                if (str(candidate, "programmaid").equals(call.get("id")))
                    plan = candidate;
            }
            if (plan == null)
                return error("Piano di studio non trovato");
            JsonArray days = new JsonArray();
            boolean active = true;
            for (JsonObject day : objects(plan.getAsJsonArray("giorni"))) {
                JsonObject item = day.deepCopy();
                item.addProperty("active", active ? 1 : 0);
                JsonArray exercises = new JsonArray();
                for (JsonObject exercise : objects(day.getAsJsonArray("exercises"))) {
                    JsonObject exerciseItem = exercise(server, call, exercise);
                    active &= exerciseItem.get("completed").getAsInt() == 1;
                    exercises.add(exerciseItem);
                }
                item.add("exercises", exercises);
                days.add(item);
            }
            JsonObject detail = new JsonObject();
            JsonObject planItem = new JsonObject();
            planItem.addProperty("programmaid", str(plan, "programmaid"));
            planItem.addProperty("nome", str(plan, "nome"));
            detail.add("programma", planItem);
            detail.add("giorni", days);
            JsonObject answer = ok();
            answer.addProperty("batteria", battery(server, call.student, str(plan, "programmaid")));
            answer.add("dettaglioProgramma", detail);
            return answer;
        });

        api.put("setCompletedStudyExercise", call -> {
            if (exercise(server, call.get("id")) == null)
                return error("Esercizio non trovato");
            setCompleted(call.student, call.get("id"), "1".equals(call.get("state")));
            return ok();
        });

        api.put("checkCompletedStudyExercise", call -> {
            JsonObject exercise = exercise(server, call.get("id"));
            if (exercise == null)
                return error("Esercizio non trovato");
            JsonObject answer = ok();
            answer.add("esercizio", exercise(server, call, exercise));
            return answer;
        });

        // in progress are the goals in state 0, the history the others
        api.put("getGoalList", call -> {
            boolean inProgress = call.integer("type", 0) == 0;
            List<JsonObject> goals = server.filter(array(call.student, "obiettivi"), goal ->
                    "0".equals(str(goal, "stato")) == inProgress && matches(str(goal, "obbiettivo"), call.get("search")));
            goals.sort(Comparator.comparing(goal -> str(goal, "data")));
            JsonObject answer = ok();
            answer.addProperty("count", goals.size());
            answer.add("goals", page(goals, call));
            return answer;
        });

        // a goal without id is a new one
        api.put("performUpdateGoal", call -> {
            JsonArray goals = array(call.student, "obiettivi");
            JsonObject goal = call.get("id") == null ? null : byId(goals, "allievoobbiettivoid", call.get("id"));
            if (goal == null) {
                if (call.get("id") != null)
                    return error("Obiettivo non trovato");
                goal = new JsonObject();
                goal.addProperty("allievoobbiettivoid", String.valueOf(nextId(server.db.getAsJsonObject("contatori"), "obiettivo")));
                goals.add(goal);
            }
            goal.addProperty("obbiettivo", call.get("title"));
            goal.addProperty("data", call.get("date"));
            goal.addProperty("importante_perche", call.get("importance"));
            goal.addProperty("se_non_dovro", call.get("penance"));
            goal.addProperty("se_si_dovro", call.get("deserve"));
            goal.addProperty("stato", call.get("state"));
            goal.addProperty("tipologia_obiettivo", call.get("type"));
            return ok();
        });

        // each planned date of a review is a row: upcoming (type 0) or past (type 1)
        api.put("getReviewList", call -> {
            boolean upcoming = call.integer("type", 0) == 0;
            String now = server.now();
            List<JsonObject> rows = reviewDates(call.student, review -> matches(str(review, "titolo"), call.get("search")));
            rows.removeIf(row -> (str(row, "data").compareTo(now) >= 0) != upcoming);
            if (!upcoming)
                rows.sort(Comparator.comparing((JsonObject row) -> str(row, "data")).reversed());
            JsonObject answer = ok();
            answer.addProperty("count", rows.size());
            answer.add("ripassi", page(rows, call));
            return answer;
        });

        api.put("getReviewDetail", call -> {
            JsonObject review = byId(array(call.student, "ripassi"), "ripassoprogrammatoid", call.get("id"));
            if (review == null)
                return error("Ripasso non trovato");
            JsonObject item = new JsonObject();
            for (String key : new String[]{"ripassoprogrammatoid", "tipo", "titolo", "note", "data_creazione"})
                item.add(key, review.get(key));
            item.add("allegati", array(review, "allegati"));
            if (review.has("esercizio"))
                item.add("exercise", exercise(server, call, exercise(server, str(review, "esercizio"))));
            JsonArray dates = new JsonArray();
            for (JsonObject date : objects(array(review, "date"))) {
                JsonObject dateItem = new JsonObject();
                dateItem.addProperty("data", dateTime(str(date, "data")));
                dates.add(dateItem);
            }
            item.add("date", dates);
            JsonObject answer = ok();
            answer.add("ripassi", item);
            return answer;
        });

        // a review without id is a new one; its dates and attachments replace the ones it had
        api.put("performUpdateReview", call -> {
            JsonArray reviews = array(call.student, "ripassi");
            JsonObject review = call.get("id") == null ? null : byId(reviews, "ripassoprogrammatoid", call.get("id"));
            if (review == null) {
                if (call.get("id") != null)
                    return error("Ripasso non trovato");
                review = newReview(server, call.student, "0", call.get("title"));
            }
            review.addProperty("titolo", call.get("title"));
            review.addProperty("note", call.get("note"));
            JsonArray dates = new JsonArray();
            for (JsonElement sent : JsonParser.parseString(call.get("dates")).getAsJsonArray()) {
                String dateTime = dateTime(sent.getAsString());
                JsonObject date = null;
                for (JsonObject old : objects(array(review, "date"))) {
                    if (dateTime(str(old, "data")).equals(dateTime))
                        date = old;
                }
                dates.add(date != null ? date : newDate(server, dateTime));
            }
            review.add("date", dates);
            review.add("allegati", JsonParser.parseString(call.get("attachments")).getAsJsonArray());
            return ok();
        });

        api.put("performDeleteReview", call -> {
            JsonArray reviews = array(call.student, "ripassi");
            JsonObject review = byId(reviews, "ripassoprogrammatoid", call.get("id"));
            if (review == null)
                return error("Ripasso non trovato");
            reviews.remove(review);
            return ok();
        });

        api.put("setCompletedReview", call -> {
            for (JsonObject review : objects(array(call.student, "ripassi"))) {
                JsonObject date = byId(array(review, "date"), "dataid", call.get("id"));
                if (date != null) {
                    date.addProperty("completato", "1".equals(call.get("state")) ? "1" : "0");
                    return ok();
                }
            }
            return error("Data non trovata");
        });

        api.put("getFlashCardReviews", call -> {
            List<JsonObject> rows = reviewDates(call.student, review -> FLASH_CARD_REVIEW.equals(str(review, "tipo")));
            JsonObject answer = ok();
            answer.addProperty("count", rows.size());
            answer.add("ripassi", page(rows, call));
            return answer;
        });

        // the cards of a flash-card session: known, and not known (or not sure)
        api.put("getFlashCardDetailReview", call -> {
            JsonObject review = byId(array(call.student, "ripassi"), "ripassoprogrammatoid", call.get("id"));
            if (review == null)
                return error("Ripasso non trovato");
            JsonArray known = new JsonArray();
            JsonArray notKnown = new JsonArray();
            for (JsonObject answer : objects(array(review, "carte"))) {
                JsonObject card = Games.card(server, call, str(answer, "paroleinlinguaid"));
                (answer.get("risposta").getAsInt() == Games.KNOW_IT ? known : notKnown).add(card);
            }
            JsonObject answer = ok();
            answer.add("la_so", known);
            answer.add("non_la_so", notKnown);
            return answer;
        });
    }

    static List<JsonObject> plans(GenioServer server, JsonObject student) {
        return server.filter(server.db.getAsJsonArray("programmi_studio"),
                plan -> contains(array(student, "programmi_studio"), str(plan, "programmaid")));
    }

    static JsonObject exercise(GenioServer server, String id) {
        for (JsonObject plan : objects(server.db.getAsJsonArray("programmi_studio"))) {
            for (JsonObject day : objects(plan.getAsJsonArray("giorni"))) {
                JsonObject exercise = byId(day.getAsJsonArray("exercises"), "programmastudioesercizioid", id);
                if (exercise != null)
                    return exercise;
            }
        }
        return null;
    }

    /* An exercise as the app reads it: its completion and its contents, linked to this server */
    static JsonObject exercise(GenioServer server, GenioServer.Call call, JsonObject exercise) {
        JsonObject item = exercise.deepCopy();
        String id = str(exercise, "programmastudioesercizioid");
        item.addProperty("completed", contains(array(call.student, "esercizi_completati"), id) ? 1 : 0);
        JsonObject contents = item.getAsJsonObject("programmastudioesecizio");
        int type = exercise.get("programmastudiotipoidfk").getAsInt();
        if (type == LISTEN_AUDIO)
            contents.addProperty("file", call.media(str(contents, "file")));
        if (type == VIEW_PDF)
            contents.addProperty("pdf", call.media(str(contents, "pdf")));
        if (type == TEST)
            contents.addProperty("link_test", call.base + "test/" + id + "?codice=" + str(call.student, "codice"));
        return item;
    }

    static void setCompleted(JsonObject student, String exerciseId, boolean completed) {
        JsonArray done = array(student, "esercizi_completati");
        remove(done, exerciseId);
        if (completed)
            done.add(exerciseId);
    }

    /* The share of the exercises done, of one plan or of all the student's */
    static int battery(GenioServer server, JsonObject student, String planId) {
        int total = 0;
        int done = 0;
        for (JsonObject plan : plans(server, student)) {
            if (planId != null && !planId.equals(str(plan, "programmaid")))
                continue;
            for (JsonObject day : objects(plan.getAsJsonArray("giorni"))) {
                for (JsonObject exercise : objects(day.getAsJsonArray("exercises"))) {
                    total++;
                    if (contains(array(student, "esercizi_completati"), str(exercise, "programmastudioesercizioid")))
                        done++;
                }
            }
        }
        return total == 0 ? 0 : 100 * done / total;
    }

    /* "yyyy-MM-dd" (seed) and "yyyy-MM-dd HH:mm" (app) as "yyyy-MM-dd HH:mm:ss" */
    static String dateTime(String date) {
        return date.length() == 10 ? date + " 18:00:00" : date.length() == 16 ? date + ":00" : date;
    }

    static JsonObject newReview(GenioServer server, JsonObject student, String type, String title) {
        JsonObject review = new JsonObject();
        review.addProperty("ripassoprogrammatoid", String.valueOf(nextId(server.db.getAsJsonObject("contatori"), "ripasso")));
        review.addProperty("tipo", type);
        review.addProperty("titolo", title);
        review.addProperty("data_creazione", server.now());
        array(student, "ripassi").add(review);
        return review;
    }

    static JsonObject newDate(GenioServer server, String dateTime) {
        JsonObject date = new JsonObject();
        date.addProperty("dataid", String.valueOf(nextId(server.db.getAsJsonObject("contatori"), "data")));
        date.addProperty("data", dateTime);
        date.addProperty("completato", "0");
        return date;
    }

    /* The planned dates of the reviews, one row each, by date */
    static List<JsonObject> reviewDates(JsonObject student, java.util.function.Predicate<JsonObject> which) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject review : objects(array(student, "ripassi"))) {
            if (!which.test(review))
                continue;
            for (JsonObject date : objects(array(review, "date"))) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"ripassoprogrammatoid", "tipo", "titolo", "note"})
                    row.add(key, review.get(key));
                row.addProperty("completato", str(date, "completato"));
                row.addProperty("data", dateTime(str(date, "data")));
                row.addProperty("dataid", str(date, "dataid"));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing(row -> str(row, "data")));
        return rows;
    }
}
