/* Stand-in for the app's backend (see GenioServer): the training games, their levels and scores, the flash cards */
package server;

import static server.GenioServer.array;
import static server.GenioServer.byId;
import static server.GenioServer.contains;
import static server.GenioServer.error;
import static server.GenioServer.objects;
import static server.GenioServer.ok;
import static server.GenioServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class Games {

    static final int KNOW_IT = 1;
    static final int FLASH_CARDS_PER_CALL = 10;
    static final int DATES_PER_GAME = 5;
    static final int TIME_POINTS = 5;

    static void routes(GenioServer server, Map<String, GenioServer.Handler> api) {

        // the languages of the flash cards, or of the memo words; the levels of memo words and cover and discover
        api.put("getLevelsGame", call -> {
            boolean flashCard = Boolean.parseBoolean(call.get("flashCard"));
            JsonArray languages = new JsonArray();
            for (JsonObject language : objects(server.db.getAsJsonArray("lingue"))) {
                String code = str(language, "codice_lingua");
                boolean has = flashCard ? !flashCards(server, code, null).isEmpty() : server.db.getAsJsonObject("parole").has(code);
                if (has)
                    languages.add(language);
            }
            JsonObject answer = ok();
            answer.add("livelli", levels(server, "livelli", "livello", "nome"));
            answer.add("lingue", languages);
            return answer;
        });

        api.put("getLevelsGameDate", call -> {
            JsonObject answer = ok();
            answer.add("livelli", levels(server, "livelli_date", "livello", "nome", "secondi"));
            return answer;
        });

        api.put("getLevelsGameNumber", call -> {
            JsonObject answer = ok();
            answer.add("livelli", levels(server, "livelli_numeri", "livello", "nome", "millisecondi"));
            return answer;
        });

        // a random exercise, each once until all were asked; first starts again
        api.put("getPhoneticGame", call -> {
            JsonObject answer = server.nextNotAsked(call, "fonetica_chiesta", objects(server.db.getAsJsonArray("gioco_fonetica")), "foneticaid").deepCopy();
            answer.addProperty("success", true);
            return answer;
        });

        api.put("setPhoneticAnswerGame", call -> {
            if (byId(server.db.getAsJsonArray("gioco_fonetica"), "foneticaid", call.get("id")) == null)
                return error("Esercizio non trovato");
            recordAnswer(server, call, "risposte_fonetica", "fonetica_indovinata");
            return ok();
        });

        // the words of the level in that language, or the study plan's words
        api.put("getMemoWordGame", call -> {
            JsonObject level = level(server, "livelli", call.integer("level", 1));
            List<String> words = new ArrayList<>();
            if (call.get("word") != null) {
                for (String word : call.get("word").split(","))
                    words.add(word.trim());
            } else {
                JsonArray language = server.db.getAsJsonObject("parole").getAsJsonArray(call.get("language"));
                if (language == null)
                    return error("Lingua non trovata");
                language.forEach(word -> words.add(word.getAsString()));
                words.retainAll(server.shuffled(words).subList(0, Math.min(level.get("parole").getAsInt(), words.size())));
            }
            JsonArray list = new JsonArray();
            for (int i = 0; i < words.size(); i++) {
                JsonObject word = new JsonObject();
                word.addProperty("parolaid", i + 1);
                word.addProperty("parola", words.get(i));
                list.add(word);
            }
            JsonObject answer = ok();
            answer.add("parole", list);
            answer.addProperty("seconds", level.get("secondi").getAsInt());
            answer.addProperty("max_errori", level.get("max_errori").getAsInt());
            return answer;
        });

        // points: the words right, times the level
        api.put("setMemoWordScore", call -> {
            int level = call.integer("level", 1);
            int right = Math.max(0, level(server, "livelli", level).get("parole").getAsInt() - call.integer("error", 0));
            return score(server, call, "PAROLE", level * right);
        });

        // the events of a study plan's set, or random ones
        api.put("getDateGame", call -> {
            List<JsonObject> events = call.get("date") != null
                    ? server.filter(server.db.getAsJsonArray("date_storiche"), event -> call.get("date").equals(str(event, "gruppo")))
                    : server.shuffled(objects(server.db.getAsJsonArray("date_storiche"))).subList(0, DATES_PER_GAME);
            JsonArray list = new JsonArray();
            for (JsonObject event : events) {
                JsonObject item = new JsonObject();
                item.addProperty("testo", str(event, "testo"));
                item.addProperty("risposta", str(event, "risposta"));
                list.add(item);
            }
            JsonObject answer = ok();
            answer.add("date", list);
            return answer;
        });

        api.put("setGameDateScore", call -> {
            int level = call.integer("level", 1);
            return score(server, call, "DATE", level * Math.max(0, DATES_PER_GAME - call.integer("error", 0)));
        });

        api.put("getNumberGame", call -> {
            JsonArray numbers = new JsonArray();
            for (int i = 0; i < call.integer("numbers", 10); i++)
                numbers.add(String.format("%02d", server.random.nextInt(100)));
            JsonObject answer = ok();
            answer.add("numbers", numbers);
            return answer;
        });

        // points: the blocks of five all right, times the level
        api.put("setGameNumberScore", call -> {
            int level = call.integer("level", 1);
            return score(server, call, "NUMERI", level * call.integer("correct", 0));
        });

        // numbers as long as the level says; score 1 is the previous round passed, worth the level in training
        api.put("getCoverDiscoverGame", call -> {
            int levelNumber = call.integer("level", 1);
            JsonObject level = level(server, "livelli", levelNumber);
            if (call.integer("score", 0) == 1 && !Boolean.parseBoolean(call.get("studyPlan")))
                server.addPoints(call.student, levelNumber, "COPRI SCOPRI");
            JsonArray words = new JsonArray();
            for (int i = 0; i < level.get("numeri").getAsInt(); i++) {
                StringBuilder number = new StringBuilder();
                for (int digit = 0; digit < level.get("cifre").getAsInt(); digit++)
                    number.append(server.random.nextInt(10));
                words.add(number.toString());
            }
            JsonObject answer = ok();
            answer.add("words", words);
            answer.addProperty("max_error", level.get("max_errori").getAsInt());
            answer.addProperty("milliseconds", level.get("millisecondi").getAsInt());
            return answer;
        });

        // five minutes played
        api.put("setCoverDiscoverAnswer", call -> score(server, call, "COPRI SCOPRI", TIME_POINTS));

        api.put("setScoreGame", call -> {
            if (!Arrays.asList("PUNTINI", "ROMBO").contains(call.get("game")))
                return error("Gioco non valido");
            return score(server, call, call.get("game"), TIME_POINTS);
        });

        api.put("setLogFastReadGame", call -> {
            server.log(call.student, call.integer("type", 0) == 1 ? "START" : "END", "Puntini", "PUNTINI", null);
            return ok();
        });

        api.put("getRumbleGame", call -> {
            JsonObject rumble = new JsonObject();
            rumble.addProperty("immagine", call.media(server.shuffled(objects(server.db.getAsJsonArray("rombi"))).get(0).get("immagine").getAsString()));
            JsonObject answer = ok();
            answer.add("rombo", rumble);
            return answer;
        });

        // the next cards not answered in the session, which is a flash-card review; first starts a new one
        api.put("getFlashCardGame", call -> {
            JsonObject student = call.student;
            JsonObject session = byId(array(student, "ripassi"), "ripassoprogrammatoid", String.valueOf(str(student, "sessione_flash_card")));
            if (call.integer("first", 0) == 1 || session == null) {
                JsonObject language = byId(server.db.getAsJsonArray("lingue"), "codice_lingua", call.get("language"));
                if (language == null)
                    return error("Lingua non trovata");
                session = StudyPlans.newReview(server, student, StudyPlans.FLASH_CARD_REVIEW, "Flash card: " + str(language, "lingua"));
                LocalDateTime now = LocalDateTime.now();
                JsonArray dates = new JsonArray();
                for (LocalDateTime date : new LocalDateTime[]{now.plusHours(1), now.plusDays(1), now.plusWeeks(1), now.plusMonths(1), now.plusMonths(6)})
                    dates.add(StudyPlans.newDate(server, date.format(GenioServer.DATE_TIME)));
                session.add("date", dates);
                student.addProperty("sessione_flash_card", str(session, "ripassoprogrammatoid"));
            }
            List<JsonObject> deck = flashCards(server, call.get("language"), call.get("word"));
            JsonArray answered = array(session, "carte");
            JsonArray cards = new JsonArray();
            for (JsonObject card : deck) {
                if (cards.size() < FLASH_CARDS_PER_CALL && byId(answered, "paroleinlinguaid", str(card, "paroleinlinguaid")) == null)
                    cards.add(card(server, call, str(card, "paroleinlinguaid")));
            }
            JsonObject answer = ok();
            answer.add("flash_card", cards);
            answer.addProperty("total", String.valueOf(deck.size()));
            answer.addProperty("fatte", answered.size());
            return answer;
        });

        // 1 I know it, 2 not sure, 3 I don't know
        api.put("setFlashCardAnswer", call -> {
            JsonObject session = byId(array(call.student, "ripassi"), "ripassoprogrammatoid", String.valueOf(str(call.student, "sessione_flash_card")));
            if (session == null || byId(server.db.getAsJsonArray("flash_card"), "paroleinlinguaid", call.get("id")) == null)
                return error("Nessuna sessione");
            JsonArray answered = array(session, "carte");
            JsonObject card = byId(answered, "paroleinlinguaid", call.get("id"));
            if (card == null) {
                card = new JsonObject();
                card.addProperty("paroleinlinguaid", call.get("id"));
                answered.add(card);
            }
            card.addProperty("risposta", call.integer("answer", 3));
            return ok();
        });
    }

    /* The cards of a language, or only the ones of those words */
    static List<JsonObject> flashCards(GenioServer server, String language, String words) {
        List<String> only = words == null ? null : Arrays.asList(words.toLowerCase().split("\\s*,\\s*"));
        return server.filter(server.db.getAsJsonArray("flash_card"), card -> str(card, "codice_lingua").equals(language)
                && (only == null || only.contains(str(card, "parola").toLowerCase())));
    }

    /* A flash card as the app reads it */
    static JsonObject card(GenioServer server, GenioServer.Call call, String id) {
        JsonObject card = byId(server.db.getAsJsonArray("flash_card"), "paroleinlinguaid", id).deepCopy();
        card.remove("codice_lingua");
        JsonObject answer = card.getAsJsonObject("risposta");
        answer.addProperty("audio", call.media(str(answer, "audio")));
        return card;
    }

    static JsonObject level(GenioServer server, String key, int number) {
        JsonObject level = byId(server.db.getAsJsonArray(key), "livello", String.valueOf(number));
        return level != null ? level : server.db.getAsJsonArray(key).get(0).getAsJsonObject();
    }

    static JsonArray levels(GenioServer server, String key, String... fields) {
        JsonArray levels = new JsonArray();
        for (JsonObject level : objects(server.db.getAsJsonArray(key))) {
            JsonObject item = new JsonObject();
            for (String field : fields)
                item.add(field, level.get(field));
            levels.add(item);
        }
        return levels;
    }

    /* 0 no answer, 1 right, 2 wrong: a right one is a point, and counts once for the study state */
    static void recordAnswer(GenioServer server, GenioServer.Call call, String answersKey, String rightKey) {
        JsonObject record = new JsonObject();
        record.addProperty("id", call.get("id"));
        record.addProperty("tipo", call.get("type"));
        record.addProperty("risposta", call.integer("answer", 0));
        record.addProperty("data", server.now());
        array(call.student, answersKey).add(record);
        if (call.integer("answer", 0) == 1) {
            server.addPoints(call.student, 1, answersKey);
            JsonArray right = array(call.student, rightKey);
            if (!contains(right, call.get("id")))
                right.add(call.get("id"));
        }
    }

    static JsonObject score(GenioServer server, GenioServer.Call call, String game, int points) {
        JsonObject record = new JsonObject();
        record.addProperty("gioco", game);
        record.addProperty("livello", call.get("level"));
        record.addProperty("punti", points);
        record.addProperty("data", server.now());
        array(call.student, "punteggi_giochi").add(record);
        server.addPoints(call.student, points, game);
        return ok();
    }
}
