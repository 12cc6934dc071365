/* Stand-in for the app's backend (see GenioServer): home feeds, course information, courses, videos, articles, ranking */
package server;

import static server.GenioServer.DAY;
import static server.GenioServer.array;
import static server.GenioServer.byId;
import static server.GenioServer.contains;
import static server.GenioServer.error;
import static server.GenioServer.flag;
import static server.GenioServer.matches;
import static server.GenioServer.objects;
import static server.GenioServer.ok;
import static server.GenioServer.page;
import static server.GenioServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class Contents {

    static final int HOME_VIDEOS = 3;
    static final int HOME_ARTICLES = 4;
    static final int SHARE_POINTS = 5;

    static void routes(GenioServer server, Map<String, GenioServer.Handler> api) {

        api.put("getHome", call -> {
            JsonObject student = call.student;
            JsonObject home = server.db.getAsJsonObject("home");
            JsonObject answer = ok();
            answer.addProperty("test_amos", flag(student, "test_amos_passato"));
            answer.addProperty("fonetica", server.videoCompleted(student, "Conversione Fonetica", "VIDINTRO"));
            answer.addProperty("allena_mente", server.videoCompleted(student, "Schedario Mentale", "SCHE3"));
            answer.addProperty("info_corso", flag(student, "info_corso_vista"));
            answer.addProperty("foto_video", call.media(str(home, "foto_video")));
            answer.addProperty("video", str(home, "video"));
            answer.addProperty("allievo", str(student, "nome") + " " + str(student, "cognome"));
            answer.addProperty("code", str(student, "codice"));
            answer.addProperty("invita_amico", str(server.db, "invita_amico") + str(student, "codice"));
            answer.add("stato_studio", studyState(server, student));
            answer.addProperty("studente", flag(student, "studente"));
            answer.add("programma", server.programDays(server.genioClass(student), "corso"));
            addLatest(server, call, answer);
            return answer;
        });

        api.put("getPostHome", call -> {
            JsonObject student = call.student;
            JsonObject answer = ok();
            JsonObject tutor = server.db.getAsJsonObject("tutor").deepCopy();
            tutor.addProperty("foto", call.media(str(tutor, "foto")));
            answer.add("tutor", tutor);
            answer.addProperty("copertina", call.media(str(server.db.getAsJsonObject("home"), "copertina")));
            answer.addProperty("batteria", StudyPlans.battery(server, student, null));
            answer.addProperty("invita_amico", str(server.db, "invita_amico") + str(student, "codice"));
            JsonObject rank = new JsonObject();
            rank.addProperty("posizione", server.ranking().indexOf(student) + 1);
            rank.addProperty("punteggio", String.valueOf(student.get("punteggio").getAsInt()));
            answer.add("classifica", rank);
            answer.add("date", classDates(server, call, true));
            answer.add("incontri", tutorMeetings(student));
            answer.add("corsi", courses(call, server.filter(server.db.getAsJsonArray("corsi"), course -> subscribedClasses(student, course).isEmpty())));
            addLatest(server, call, answer);
            return answer;
        });

        api.put("getSurveyLink", call -> {
            String url = str(server.db, "questionario");
            if (url == null || url.isEmpty())
                return error("Nessun questionario");
            JsonObject answer = ok();
            answer.addProperty("url", url);
            return answer;
        });

        // the logistics of the student's course; the home then shows them as seen
        api.put("getTrainingInfo", call -> {
            JsonObject student = call.student;
            JsonObject genioClass = server.genioClass(student);
            JsonObject answer = server.db.getAsJsonObject("info_corso").deepCopy();
            answer.addProperty("success", true);
            for (String key : new String[]{"luogo", "citta", "indirizzo"})
                answer.addProperty(key, str(genioClass, key));
            answer.addProperty("programma", daysHtml(server.programDays(genioClass, "corso")));
            answer.addProperty("programmaLettura", daysHtml(server.programDays(genioClass, "letture")));
            answer.addProperty("pass", str(student, "codice"));
            student.addProperty("info_corso_vista", true);
            return answer;
        });

        api.put("getTestAmos", call -> {
            JsonObject answer = server.db.getAsJsonObject("test_amos").deepCopy();
            answer.addProperty("success", true);
            answer.addProperty("link_test_amos", call.base + "test/" + GenioServer.AMOS_TEST + "?codice=" + str(call.student, "codice"));
            answer.addProperty("foto_studente", call.media(str(answer, "foto_studente")));
            answer.addProperty("foto_business", call.media(str(answer, "foto_business")));
            answer.addProperty("check_video_studente", server.videoCompleted(call.student, "Test", "VIDSTU"));
            answer.addProperty("check_video_business", server.videoCompleted(call.student, "Test", "VIDBUS"));
            answer.addProperty("test_amos_passato", flag(call.student, "test_amos_passato"));
            return answer;
        });

        api.put("getTrainYourMind", call -> {
            JsonObject answer = server.db.getAsJsonObject("allena_mente").deepCopy();
            answer.addProperty("success", true);
            answer.addProperty("foto", call.media(str(answer, "foto")));
            answer.addProperty("check_video_introduttivo", server.videoCompleted(call.student, "Schedario Mentale", "VIDINTRO"));
            answer.addProperty("check_primo_schedario", server.videoCompleted(call.student, "Schedario Mentale", "SCHE1"));
            answer.addProperty("check_secondo_schedario", server.videoCompleted(call.student, "Schedario Mentale", "SCHE2"));
            answer.addProperty("check_terzo_schedario", server.videoCompleted(call.student, "Schedario Mentale", "SCHE3"));
            return answer;
        });

        api.put("getPhoneticConversion", call -> {
            JsonObject answer = server.db.getAsJsonObject("conversione_fonetica").deepCopy();
            answer.addProperty("success", true);
            answer.addProperty("foto", call.media(str(answer, "foto")));
            answer.addProperty("check_video", server.videoCompleted(call.student, "Conversione Fonetica", "VIDINTRO"));
            return answer;
        });

        api.put("getMeetings", call -> {
            JsonObject genioClass = server.genioClass(call.student);
            JsonObject answer = ok();
            answer.add("corso", server.programDays(genioClass, "corso"));
            answer.add("serate", server.programDays(genioClass, "serate"));
            answer.add("letture", server.programDays(genioClass, "letture"));
            JsonObject followUp = genioClass.getAsJsonObject("followup");
            answer.addProperty("followup", LocalDate.parse(str(followUp, "data")).format(DAY));
            answer.addProperty("followup_orari", str(followUp, "orari"));
            answer.addProperty("completed", LocalDate.parse(str(followUp, "data")).isBefore(server.today));
            return answer;
        });

        api.put("getPostMeetings", call -> {
            JsonObject answer = ok();
            answer.add("date", classDates(server, call, false));
            answer.add("incontri", tutorMeetings(call.student));
            return answer;
        });

        api.put("getCourses", call -> {
            List<JsonObject> courses = objects(server.db.getAsJsonArray("corsi"));
            JsonObject answer = ok();
            answer.addProperty("corsi_count", courses.size());
            answer.add("corsi", courses(call, objects(page(courses, call))));
            return answer;
        });

        // the editions of a course; the student subscribes to one that has not started
        api.put("getCourseClassrooms", call -> {
            JsonObject course = byId(server.db.getAsJsonArray("corsi"), "corsoid", call.get("id"));
            if (course == null)
                return error("Corso non trovato");
            List<JsonObject> classes = objects(array(course, "classi"));
            JsonArray list = new JsonArray();
            for (JsonObject classroom : objects(page(classes, call))) {
                JsonObject item = classroom.deepCopy();
                item.addProperty("can_subscribe", !contains(array(call.student, "iscrizioni"), str(classroom, "clesseid"))
                        && !LocalDate.parse(str(classroom, "data_inizio")).isBefore(server.today));
                list.add(item);
            }
            JsonObject answer = ok();
            answer.addProperty("count", classes.size());
            answer.add("classi_corso", list);
            return answer;
        });

        api.put("performSubscribeClass", call -> {
            JsonObject classroom = classroom(server, call.get("id"));
            JsonArray subscriptions = array(call.student, "iscrizioni");
            if (classroom == null || contains(subscriptions, call.get("id"))
                    || LocalDate.parse(str(classroom, "data_inizio")).isBefore(server.today))
                return error("Iscrizione non possibile");
            subscriptions.add(call.get("id"));
            return ok();
        });

        api.put("setScoreShare", call -> {
            if (classroom(server, call.get("id")) == null)
                return error("Classe non trovata");
            server.addPoints(call.student, SHARE_POINTS, "Condivisione della classe " + call.get("id"));
            return ok();
        });

        api.put("performSendRating", call -> {
            JsonObject course = byId(server.db.getAsJsonArray("corsi"), "corsoid", call.get("id"));
            if (course == null || call.get("title") == null || call.get("rating") == null)
                return error("Recensione non valida");
            JsonObject rating = new JsonObject();
            rating.addProperty("recensioneid", GenioServer.nextId(server.db.getAsJsonObject("contatori"), "recensione"));
            rating.addProperty("titolo", call.get("title"));
            rating.addProperty("recensione", call.get("rating"));
            rating.addProperty("data_creazione", server.now());
            rating.addProperty("nickname", str(call.student, "nickname"));
            array(course, "recensioni").add(rating);
            return ok();
        });

        api.put("getArticles", call -> {
            List<JsonObject> list = objects(server.db.getAsJsonArray("articoli"));
            JsonObject answer = ok();
            answer.addProperty("count", list.size());
            answer.add("articoli", articles(call, objects(page(list, call))));
            return answer;
        });

        // searched in the titles, filtered by the areas ticked, which come back ticked
        api.put("getVideos", call -> {
            List<String> areas = call.get("areas") == null || call.get("areas").isEmpty()
                    ? new ArrayList<>() : Arrays.asList(call.get("areas").split(","));
            List<JsonObject> list = server.filter(server.db.getAsJsonArray("videos"), video -> matches(str(video, "titolo"), call.get("search"))
                    && (areas.isEmpty() || areas.contains(str(video, "areaid"))));
            JsonArray areaList = new JsonArray();
            for (JsonObject area : objects(server.db.getAsJsonArray("aree"))) {
                JsonObject item = area.deepCopy();
                item.addProperty("attiva", areas.contains(str(area, "areaid")));
                areaList.add(item);
            }
            JsonObject answer = ok();
            answer.addProperty("count", list.size());
            answer.add("areas", areaList);
            answer.add("videos", videos(call, objects(page(list, call))));
            return answer;
        });

        api.put("getRanking", call -> {
            List<JsonObject> ranking = server.ranking();
            JsonArray list = new JsonArray();
            int from = Math.max(call.integer("from", 0), 0);
            for (JsonObject student : objects(page(ranking, call))) {
                JsonObject item = new JsonObject();
                item.addProperty("allievoid", str(student, "allievoid"));
                item.addProperty("nickname", str(student, "nickname"));
                item.addProperty("posizione", ++from);
                item.addProperty("punteggio", String.valueOf(student.get("punteggio").getAsInt()));
                item.addProperty("foto_profilo", call.media(str(student, "foto")));
                list.add(item);
            }
            JsonObject answer = ok();
            answer.addProperty("count", ranking.size());
            answer.add("classifica", list);
            return answer;
        });
    }

    /* How far the student is: the cards and phonetic exercises answered right once, the AMOS test */
    static JsonObject studyState(GenioServer server, JsonObject student) {
        int catalogue = 100 * array(student, "schede_indovinate").size() / server.db.getAsJsonArray("schede").size();
        int phonetic = 100 * array(student, "fonetica_indovinata").size() / server.db.getAsJsonArray("gioco_fonetica").size();
        boolean testPassed = flag(student, "test_amos_passato");
        int total = (catalogue + phonetic + (testPassed ? 100 : 0)) / 3;
        String text = "";
        for (JsonObject level : objects(server.db.getAsJsonArray("testi_stato_studio"))) {
            if (total >= level.get("da").getAsInt())
                text = str(level, "testo");
        }
        JsonObject state = new JsonObject();
        state.addProperty("percentuale", total);
        state.addProperty("schedario_mentale", catalogue);
        state.addProperty("conversione_fonetica", phonetic);
        state.addProperty("test_amos_passato", testPassed);
        state.addProperty("testo", text);
        return state;
    }

    static String daysHtml(JsonArray days) {
        StringBuilder html = new StringBuilder();
        for (JsonObject day : objects(days))
            html.append("<p>").append(str(day, "data")).append(" ").append(str(day, "orari")).append("</p>");
        return html.toString();
    }

    static JsonObject classroom(GenioServer server, String id) {
        for (JsonObject course : objects(server.db.getAsJsonArray("corsi"))) {
            JsonObject classroom = byId(array(course, "classi"), "clesseid", id);
            if (classroom != null)
                return classroom;
        }
        return null;
    }

    static List<JsonObject> subscribedClasses(JsonObject student, JsonObject course) {
        List<JsonObject> classes = new ArrayList<>();
        for (JsonObject classroom : objects(array(course, "classi"))) {
            if (contains(array(student, "iscrizioni"), str(classroom, "clesseid")))
                classes.add(classroom);
        }
        return classes;
    }

    /* The start dates of the classes the student subscribed to, with their course */
    static JsonArray classDates(GenioServer server, GenioServer.Call call, boolean onlyFuture) {
        JsonArray dates = new JsonArray();
        for (JsonObject course : objects(server.db.getAsJsonArray("corsi"))) {
            for (JsonObject classroom : subscribedClasses(call.student, course)) {
                LocalDate start = LocalDate.parse(str(classroom, "data_inizio"));
                if (onlyFuture && start.isBefore(server.today))
                    continue;
                JsonObject date = new JsonObject();
                date.addProperty("calendarioclasseid", str(classroom, "clesseid"));
                date.addProperty("data", start.format(DAY));
                date.addProperty("titolo", str(course, "titolo"));
                date.addProperty("orario", str(classroom, "ora_inizio"));
                date.addProperty("luogo", str(classroom, "luogo"));
                date.add("corso", course(call, course));
                dates.add(date);
            }
        }
        return dates;
    }

    static JsonArray tutorMeetings(JsonObject student) {
        JsonArray meetings = new JsonArray();
        for (JsonObject meeting : objects(array(student, "incontri_tutor"))) {
            JsonObject item = meeting.deepCopy();
            item.addProperty("date", LocalDate.parse(str(meeting, "data")).format(DAY));
            meetings.add(item);
        }
        return meetings;
    }

    static JsonObject course(GenioServer.Call call, JsonObject course) {
        JsonObject item = course.deepCopy();
        item.remove("classi");
        item.addProperty("foto", call.media(str(course, "foto")));
        return item;
    }

    static JsonArray courses(GenioServer.Call call, List<JsonObject> list) {
        JsonArray courses = new JsonArray();
        list.forEach(course -> courses.add(course(call, course)));
        return courses;
    }

    /* The home feeds' latest videos and articles */
    static void addLatest(GenioServer server, GenioServer.Call call, JsonObject answer) {
        answer.add("videos", videos(call, objects(server.db.getAsJsonArray("videos")).subList(0, HOME_VIDEOS)));
        answer.add("articoli", articles(call, objects(server.db.getAsJsonArray("articoli")).subList(0, HOME_ARTICLES)));
    }

    static JsonArray videos(GenioServer.Call call, List<JsonObject> list) {
        return published(call, list, "data_pubblicazione");
    }

    static JsonArray articles(GenioServer.Call call, List<JsonObject> list) {
        return published(call, list, "data");
    }

    /* The items with their photo linked to this server and their date as the app shows it */
    private static JsonArray published(GenioServer.Call call, List<JsonObject> list, String dateKey) {
        JsonArray items = new JsonArray();
        for (JsonObject published : list) {
            JsonObject item = published.deepCopy();
            item.addProperty("foto", call.media(str(published, "foto")));
            item.addProperty(dateKey, LocalDate.parse(str(published, dateKey)).format(DAY));
            items.add(item);
        }
        return items;
    }
}
