/* Stand-in for the app's backend (see GenioServer): the catalogue cards, the student's own versions and favourites, the catalogue game */
package server;

import static server.GenioServer.array;
import static server.GenioServer.byId;
import static server.GenioServer.contains;
import static server.GenioServer.error;
import static server.GenioServer.ok;
import static server.GenioServer.remove;
import static server.GenioServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

class Catalogue {

    static final int[][] RANGES = {{1, 30}, {31, 60}, {61, 100}};

    static void routes(GenioServer server, Map<String, GenioServer.Handler> api) {

        // the cards from start to stop, or else the ones of the filters
        api.put("getCatalogue", call -> {
            List<JsonObject> cards;
            if (call.get("start") != null && call.get("stop") != null) {
                int start = Integer.parseInt(call.get("start"));
                int stop = Integer.parseInt(call.get("stop"));
                cards = server.filter(server.db.getAsJsonArray("schede"), card -> number(card) >= start && number(card) <= stop);
            } else {
                cards = filtered(server, call);
            }
            JsonArray list = new JsonArray();
            cards.forEach(card -> list.add(card(call, card)));
            JsonObject answer = ok();
            answer.add("schedario", list);
            return answer;
        });

        api.put("setFavoriteCatalogue", call -> {
            if (byId(server.db.getAsJsonArray("schede"), "schedaid", call.get("id")) == null)
                return error("Scheda non trovata");
            JsonArray favourites = array(call.student, "preferiti");
            remove(favourites, call.get("id"));
            if ("ADD".equals(call.get("action")))
                favourites.add(call.get("id"));
            return ok();
        });

        // the student's own version of a card
        api.put("performUpdateCatalogue", call -> {
            if (byId(server.db.getAsJsonArray("schede"), "schedaid", call.get("id")) == null)
                return error("Scheda non trovata");
            JsonObject own = call.student.has("schede_proprie") ? call.student.getAsJsonObject("schede_proprie") : new JsonObject();
            call.student.add("schede_proprie", own);
            JsonObject card = own.has(call.get("id")) ? own.getAsJsonObject(call.get("id")) : new JsonObject();
            own.add(call.get("id"), card);
            card.addProperty("titolo", call.get("title"));
            card.addProperty("fonetica", call.get("phonetic"));
            String photo = server.upload(call, "photo");
            if (photo != null)
                card.addProperty("foto", photo);
            return ok();
        });

        // a random card of the filters, each once until all were asked; first starts again
        api.put("getCatalogueGame", call -> {
            JsonObject card = server.nextNotAsked(call, "schede_chieste", filtered(server, call), "schedaid");
            JsonObject answer = ok();
            if (card != null) {
                JsonObject item = card(call, card);
                item.remove("preferito");
                answer.add("scheda", item);
                answer.addProperty("type", server.shuffled(List.of(0, 1)).get(0));
            }
            return answer;
        });

        // 0 no answer, 1 right, 2 wrong; a card guessed once counts for the study state
        api.put("setCatalogueAnswerGame", call -> {
            if (byId(server.db.getAsJsonArray("schede"), "schedaid", call.get("id")) == null)
                return error("Scheda non trovata");
            Games.recordAnswer(server, call, "risposte_schedario", "schede_indovinate");
            return ok();
        });
    }

    static int number(JsonObject card) {
        return card.get("numero").getAsInt();
    }

    /* The cards of the ranges ticked (all when none is), only the favourites when that is ticked */
    static List<JsonObject> filtered(GenioServer server, GenioServer.Call call) {
        String filters = call.get("filters") == null ? "1110" : call.get("filters");
        boolean anyRange = filters.substring(0, 3).contains("1");
        boolean favourites = filters.charAt(3) == '1';
        return server.filter(server.db.getAsJsonArray("schede"), card -> {
            boolean inRange = !anyRange;
            for (int i = 0; i < RANGES.length; i++) {
                if (filters.charAt(i) == '1' && number(card) >= RANGES[i][0] && number(card) <= RANGES[i][1])
                    inRange = true;
            }
            return inRange && (!favourites || contains(array(call.student, "preferiti"), str(card, "schedaid")));
        });
    }

    /* A card as this student sees it */
    static JsonObject card(GenioServer.Call call, JsonObject card) {
        JsonObject item = card.deepCopy();
        String id = str(card, "schedaid");
        if (call.student.has("schede_proprie") && call.student.getAsJsonObject("schede_proprie").has(id)) {
            JsonObject own = call.student.getAsJsonObject("schede_proprie").getAsJsonObject(id);
            for (String key : own.keySet())
                item.add(key, own.get(key));
        }
        item.addProperty("foto", call.media(str(item, "foto")));
        item.addProperty("preferito", contains(array(call.student, "preferiti"), id));
        return item;
    }
}
