/* Stand-in for the app's backend (see GenioServer): the student's account, notifications and logs */
package server;

import static server.GenioServer.array;
import static server.GenioServer.byId;
import static server.GenioServer.contains;
import static server.GenioServer.error;
import static server.GenioServer.flag;
import static server.GenioServer.objects;
import static server.GenioServer.ok;
import static server.GenioServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class Account {

    static void routes(GenioServer server, Map<String, GenioServer.Handler> api) {

        // null is a 401: wrong e-mail or password
        api.put("performLogin", call -> {
            JsonObject student = server.studentByEmail(call.get("username"));
            if (student == null || !str(student, "password").equals(call.get("password")))
                return null;
            JsonObject answer = new JsonObject();
            if (flag(student, "cambio_password")) {
                answer.addProperty("change_password", true);
            } else {
                answer.addProperty("access_token", UUID.randomUUID().toString());
                answer.addProperty("token_type", "bearer");
            }
            return answer;
        });

        // a new password, sent by e-mail (kept in the outbox)
        api.put("performChangePassword", call -> {
            JsonObject student = server.studentByEmail(call.get("username"));
            if (student == null)
                return error("Email non trovata");
            String password = UUID.randomUUID().toString().substring(0, 8);
            student.addProperty("password", password);
            student.addProperty("cambio_password", false);
            JsonObject mail = new JsonObject();
            mail.addProperty("a", str(student, "email"));
            mail.addProperty("testo", "La tua nuova password è " + password);
            array(server.db, "email_inviate").add(mail);
            return ok();
        });

        api.put("performSavePlayer", call -> {
            call.student.addProperty("player", call.get("player"));
            return ok();
        });

        api.put("performCheckCompleted", call -> {
            JsonObject answer = ok();
            answer.addProperty("corso_genio_completato", server.courseCompleted(call.student));
            return answer;
        });

        api.put("getStudentInfo", call -> {
            JsonObject student = call.student;
            JsonObject user = new JsonObject();
            for (String key : new String[]{"nome", "cognome", "email", "tel", "nickname"})
                user.addProperty(key, str(student, key));
            user.addProperty("foto_profilo", call.media(str(student, "foto")));
            JsonObject answer = ok();
            answer.add("utente", user);
            return answer;
        });

        api.put("performUpdateUser", call -> {
            JsonObject other = server.studentByEmail(call.get("email"));
            if (other != null && other != call.student)
                return error("Email già in uso");
            JsonObject student = call.student;
            student.addProperty("nickname", call.get("nickname"));
            student.addProperty("nome", call.get("name"));
            student.addProperty("cognome", call.get("surname"));
            student.addProperty("tel", call.get("phone"));
            student.addProperty("email", call.get("email"));
            if (call.get("password") != null && !call.get("password").isEmpty())
                student.addProperty("password", call.get("password"));
            String photo = server.upload(call, "photo");
            if (photo != null)
                student.addProperty("foto", photo);
            return ok();
        });

        api.put("getUserQRCode", call -> {
            JsonObject answer = ok();
            answer.addProperty("code", str(call.student, "codice"));
            return answer;
        });

        // the notifications up to lastRead, the newest the app has shown, become read
        api.put("getNotifications", call -> {
            JsonArray read = array(call.student, "notifiche_lette");
            List<JsonObject> notifications = objects(server.db.getAsJsonArray("notifiche"));
            notifications.sort((a, b) -> b.get("notificaid").getAsInt() - a.get("notificaid").getAsInt());
            JsonArray list = new JsonArray();
            for (JsonObject notification : notifications) {
                String id = str(notification, "notificaid");
                if (call.get("lastRead") != null && Integer.parseInt(id) <= Integer.parseInt(call.get("lastRead")) && !contains(read, id))
                    read.add(id);
                JsonObject item = notification.deepCopy();
                item.addProperty("data", LocalDate.parse(str(notification, "data")).format(GenioServer.DAY));
                item.addProperty("letta", contains(read, id));
                list.add(item);
            }
            JsonObject answer = ok();
            answer.add("notifiche", list);
            return answer;
        });

        // a completed video unlocks what follows it
        api.put("sendLogStudent", call -> {
            server.log(call.student, call.get("action"), call.get("page"), call.get("type"), call.get("id"));
            String video = call.get("page") + "|" + call.get("type");
            JsonArray completed = array(call.student, "video_completati");
            if ("VIDEO COMPLETATO".equals(call.get("action")) && !contains(completed, video))
                completed.add(video);
            return ok();
        });

        api.put("sendLogCloseApp", call -> {
            JsonObject entry = byId(array(server.db, "log"), "logid", call.get("logid"));
            if (entry != null)
                entry.addProperty("chiusura_app", server.now());
            return ok();
        });
    }
}
