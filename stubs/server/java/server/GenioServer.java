/*
 * Stand-in for the backend of "Genio in 21 giorni" (its maker's server, which can't be had).
 *
 * A plain Java HTTP server (the JDK's com.sun.net.httpserver and Gson) that answers every call of
 * the app's VolleyRequest, POST /api/<method> with a form, authenticated with Basic e-mail:password,
 * and computes each answer from its state: the seed data of seed.json (dates in it are days from
 * today), changed by the app's writes. It also serves what the answers link to (/media/...), the
 * part of Vimeo's API that VimeoClient calls (/videos/<id>) and the external tests: a study-plan
 * exercise's (/test/<id>) and the AMOS entry test (/test/amos).
 *
 * Start: GenioServer.start(port, directory of seed.json and media/), or main(port).
 */
package server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class GenioServer {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final DateTimeFormatter ISO_DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String AMOS_TEST = "amos";

    /* The whole state; handlers and readers hold its lock */
    public final JsonObject db;
    private final HttpServer http;
    private final Path directory;
    private final Map<String, byte[]> uploads = new HashMap<>();
    final Random random = new Random();
    private final Map<String, Handler> api = new HashMap<>();
    /* The calls it answers with success false, as when it can't serve them */
    public final Set<String> refused = ConcurrentHashMap.newKeySet();
    final LocalDate today = LocalDate.now();

    interface Handler {
        JsonObject handle(Call call) throws IOException;
    }

    /* One API call: its parameters, its student (null for the calls made before the login) */
    class Call {
        final Map<String, String> params;
        final JsonObject student;
        final String base;

        Call(Map<String, String> params, JsonObject student, String base) {
            this.params = params;
            this.student = student;
            this.base = base;
        }

        String get(String name) {
            return params.get(name);
        }

        int integer(String name, int byDefault) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? byDefault : Integer.parseInt(value);
        }

        String media(String name) {
            return name == null || name.contains("://") ? name : base + "media/" + name;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port, Paths.get(args.length > 1 ? args[1] : "stubs/server"));
        System.out.println("Genio server on http://localhost:" + port + "/");
    }

    public static GenioServer start(int port, Path directory) throws IOException {
        GenioServer server = new GenioServer(port, directory);
        server.http.start();
        return server;
    }

    GenioServer(int port, Path directory) throws IOException {
        this.directory = directory;
        db = JsonParser.parseString(Files.readString(directory.resolve("seed.json"))).getAsJsonObject();
        datesFromToday(db);
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::serve);
        routes();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /* "giorno": -3 in the seed becomes "data": the date three days ago, as the app reads it */
    private void datesFromToday(JsonElement element) {
        if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(this::datesFromToday);
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            for (String key : new ArrayList<>(object.keySet())) {
                if (key.startsWith("giorno_")) {
                    object.addProperty(key.substring(7), today.plusDays(object.get(key).getAsInt()).toString());
                    object.remove(key);
                } else {
                    datesFromToday(object.get(key));
                }
            }
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        try {
            if (path.startsWith("/api/")) {
                answerApi(exchange, path.substring(5), base);
            } else if (path.startsWith("/media/")) {
                String name = path.substring(7);
                byte[] file = uploads.get(name);
                Path stored = directory.resolve("media").resolve(name).normalize();
                if (file == null && stored.startsWith(directory.resolve("media")) && Files.isRegularFile(stored))
                    file = Files.readAllBytes(stored);
                send(exchange, file == null ? 404 : 200, mimeType(name), file == null ? new byte[0] : file);
            } else if (path.startsWith("/videos/")) {
                // Requests under /videos/ are answered with no check of any Authorization header,
                // whereas Vimeo's API refuses a call that carries no access token.
                sendJson(exchange, 200, vimeoVideo(path.substring(8), base));
            } else if (path.startsWith("/test/")) {
                testPage(exchange, path.substring(6));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void answerApi(HttpExchange exchange, String name, String base) throws IOException {
        Handler handler = refused.contains(name) ? call -> error("Servizio non disponibile") : api.get(name);
        if (handler == null) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        Map<String, String> params = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        synchronized (db) {
            JsonObject student = authenticated(exchange.getRequestHeaders().getFirst("Authorization"));
            if (student == null && !name.equals("performLogin") && !name.equals("performChangePassword")) {
                sendJson(exchange, 401, error("Autenticazione richiesta"));
                return;
            }
            Call call = new Call(params, student, base);
            JsonObject answer = handler.handle(call);
            if (answer == null) {
                sendJson(exchange, 401, error("Email o password non corretti"));
                return;
            }
            if (student != null)
                answer.addProperty("logid", log(student, name, null, null, null));
            sendJson(exchange, 200, answer);
        }
    }

    private JsonObject authenticated(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic "))
            return null;
        String[] credentials = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        JsonObject student = studentByEmail(credentials[0]);
        return student != null && credentials.length == 2 && str(student, "password").equals(credentials[1]) ? student : null;
    }

    static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty())
                continue;
            String[] keyValue = pair.split("=", 2);
            params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    /* Gson leaves the null members out: the app reads a key that is there as a value */
    private static void sendJson(HttpExchange exchange, int status, JsonObject json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", new GsonBuilder().disableHtmlEscaping().create().toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String mimeType(String name) {
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (extension) {
            case "png":
                return "image/png";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "pdf":
                return "application/pdf";
            case "wav":
                return "audio/wav";
            case "mp4":
                return "video/mp4";
            default:
                return "application/octet-stream";
        }
    }

    /* HELPERS ON THE STATE */

    static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static boolean flag(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    static JsonArray array(JsonObject object, String key) {
        if (!object.has(key))
            object.add(key, new JsonArray());
        return object.getAsJsonArray(key);
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        array.forEach(element -> list.add(element.getAsJsonObject()));
        return list;
    }

    static JsonObject byId(JsonArray array, String key, String id) {
        for (JsonElement element : array) {
            if (element.getAsJsonObject().get(key).getAsString().equals(id))
                return element.getAsJsonObject();
        }
        return null;
    }

    static boolean contains(JsonArray array, String value) {
        for (JsonElement element : array) {
            if (element.getAsString().equals(value))
                return true;
        }
        return false;
    }

    static void remove(JsonArray array, String value) {
        for (int i = array.size() - 1; i >= 0; i--) {
            if (array.get(i).getAsString().equals(value))
                array.remove(i);
        }
    }

    /* The next id of a list whose items have that id key */
    static int nextId(JsonObject counters, String key) {
        int id = counters.has(key) ? counters.get(key).getAsInt() + 1 : 1000;
        counters.addProperty(key, id);
        return id;
    }

    static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return answer;
    }

    static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("message", message);
        return answer;
    }

    /* from is an offset, to a page size */
    static JsonArray page(List<JsonObject> list, Call call) {
        int from = Math.max(call.integer("from", 0), 0);
        int size = call.integer("to", 10);
        JsonArray page = new JsonArray();
        list.stream().skip(from).limit(size).forEach(page::add);
        return page;
    }

    static boolean matches(String text, String search) {
        return search == null || search.isEmpty() || (text != null && text.toLowerCase(Locale.ITALIAN).contains(search.toLowerCase(Locale.ITALIAN)));
    }

    public JsonObject studentByEmail(String email) {
        for (JsonObject student : objects(db.getAsJsonArray("allievi"))) {
            if (str(student, "email").equalsIgnoreCase(email))
                return student;
        }
        return null;
    }

    String now() {
        return LocalDateTime.now().format(DATE_TIME);
    }

    /* Every call of a student is in the log; the app's own logs add action, page, type and the item */
    String log(JsonObject student, String action, String page, String type, String reference) {
        JsonObject entry = new JsonObject();
        entry.addProperty("logid", String.valueOf(nextId(db.getAsJsonObject("contatori"), "log")));
        entry.addProperty("allievoid", str(student, "allievoid"));
        entry.addProperty("azione", action);
        entry.addProperty("pagina", page);
        entry.addProperty("tipo", type);
        entry.addProperty("riferimento", reference);
        entry.addProperty("data", now());
        array(db, "log").add(entry);
        return str(entry, "logid");
    }

    void addPoints(JsonObject student, int points, String reason) {
        student.addProperty("punteggio", student.get("punteggio").getAsInt() + points);
        JsonObject entry = new JsonObject();
        entry.addProperty("punti", points);
        entry.addProperty("motivo", reason);
        entry.addProperty("data", now());
        array(student, "punti").add(entry);
    }

    /* The students by score: the ranking */
    List<JsonObject> ranking() {
        List<JsonObject> students = objects(db.getAsJsonArray("allievi"));
        students.sort(Comparator.comparingInt((JsonObject s) -> -s.get("punteggio").getAsInt()).thenComparing(s -> str(s, "nickname")));
        return students;
    }

    JsonObject genioClass(JsonObject student) {
        return byId(db.getAsJsonArray("classi_genio"), "id", str(student, "classe"));
    }

    /* The course is completed when its last day is over */
    boolean courseCompleted(JsonObject student) {
        for (JsonObject day : objects(genioClass(student).getAsJsonArray("corso"))) {
            if (!LocalDate.parse(str(day, "data")).isBefore(today))
                return false;
        }
        return true;
    }

    /* A day of the calendar as the app's Program reads it */
    JsonObject programDay(JsonObject day) {
        JsonObject program = new JsonObject();
        program.addProperty("data", LocalDate.parse(str(day, "data")).format(DAY));
        program.addProperty("orari", str(day, "orari"));
        program.addProperty("completed", LocalDate.parse(str(day, "data")).isBefore(today));
        if (day.has("recupero")) {
            program.addProperty("data_recupero", LocalDate.parse(str(day, "recupero")).format(DAY));
            program.addProperty("orari_recupero", str(day, "orari"));
        }
        return program;
    }

    JsonArray programDays(JsonObject genioClass, String key) {
        JsonArray days = new JsonArray();
        objects(array(genioClass, key)).forEach(day -> days.add(programDay(day)));
        return days;
    }

    boolean videoCompleted(JsonObject student, String page, String type) {
        return contains(array(student, "video_completati"), page + "|" + type);
    }

    <T> List<T> shuffled(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.shuffle(copy, random);
        return copy;
    }

    /* A random item the student was not asked yet, noted as asked; once all were asked (or when the
       call is the first of a game) all of them again; null when there are none */
    JsonObject nextNotAsked(Call call, String askedKey, List<JsonObject> items, String idKey) {
        JsonArray asked = call.integer("first", 0) == 1 ? new JsonArray() : array(call.student, askedKey);
        List<JsonObject> notAsked = new ArrayList<>();
        for (JsonObject item : items) {
            if (!contains(asked, str(item, idKey)))
                notAsked.add(item);
        }
        if (notAsked.isEmpty()) {
            asked = new JsonArray();
            notAsked = items;
        }
        call.student.add(askedKey, asked);
        if (notAsked.isEmpty())
            return null;
        JsonObject item = shuffled(notAsked).get(0);
        asked.add(str(item, idKey));
        return item;
    }

    List<JsonObject> filter(JsonArray array, Predicate<JsonObject> predicate) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject object : objects(array)) {
            if (predicate.test(object))
                list.add(object);
        }
        return list;
    }

    /* A picture sent in base64 by the app, kept and served under /media/ */
    String upload(Call call, String key) {
        if (call.get(key) == null)
            return null;
        String name = "upload_" + nextId(db.getAsJsonObject("contatori"), "upload") + "_" + call.get(key + "Name");
        uploads.put(name, Base64.getDecoder().decode(call.get(key)));
        return name;
    }

    private void routes() {
        Account.routes(this, api);
        Contents.routes(this, api);
        StudyPlans.routes(this, api);
        Catalogue.routes(this, api);
        Games.routes(this, api);
    }

    /* VIMEO: the files of a video of the library */
    private JsonObject vimeoVideo(String id, String base) {
        synchronized (db) {
            JsonObject video = byId(db.getAsJsonArray("videos"), "link", id);
            // An id that is not in the library still gets status 200, because serve sends this
            // answer with 200, and a body with success false and a message; Vimeo's API instead
            // answers an unknown video with status 404.
            if (video == null)
                return error("Video non trovato");
            JsonObject answer = new JsonObject();
            answer.addProperty("uri", "/videos/" + id);
            answer.addProperty("name", str(video, "titolo"));
            // Every video gets a single file of sd quality, linking to the one media entry named
            // video in the state, so all videos play the same file; Vimeo's API lists each video's
            // own files in the qualities it has.
            JsonObject file = new JsonObject();
            file.addProperty("quality", "sd");
            file.addProperty("type", "video/mp4");
            file.addProperty("link", base + "media/" + str(db.getAsJsonObject("media"), "video"));
            JsonArray files = new JsonArray();
            files.add(file);
            answer.add("files", files);
            return answer;
        }
    }

    /* The external test of a study-plan exercise, or the AMOS entry test (/test/amos): handing it in
       completes the exercise, or passes the student's AMOS test */
    private void testPage(HttpExchange exchange, String exerciseId) throws IOException {
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery());
        boolean amos = exerciseId.equals(AMOS_TEST);
        synchronized (db) {
            JsonObject student = byId(db.getAsJsonArray("allievi"), "codice", query.get("codice"));
            if (student == null || !amos && StudyPlans.exercise(this, exerciseId) == null) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            String page;
            if (exchange.getRequestMethod().equals("POST")) {
                if (amos)
                    student.addProperty("test_amos_passato", true);
                else
                    StudyPlans.setCompleted(student, exerciseId, true);
                page = "<p>Test consegnato.</p>";
            } else {
                page = "<form method=\"post\"><p>" + (amos ? "Test AMOS" : "Test dell'esercizio " + exerciseId) + "</p><button>Consegna</button></form>";
            }
            send(exchange, 200, "text/html; charset=utf-8", ("<html><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8));
        }
    }
}
