// Stand-in for the account web back end (api.service.example /v2): social sign-in, sign-out, progress backups, avatar upload.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Accounts come from data/account/accounts.json and live in memory with the backups and avatars. Rules: a
 * social sign-in carries the app's client credentials (user "android", password: the client secret followed
 * by the year's thousands digit); it finds the account by provider and provider id, else by email, else
 * makes one, and opens a session (access_token, {@link Sessions}). A backup is kept per user, app and
 * version (the last one posted); the other calls need a signed-in access_token.
 */
final class AccountBackend implements HttpHandler {
    private static final String AVATARS = "/v2/avatar/";

    private final String clientSecret;
    private final List<JsonObject> accounts = new ArrayList<>();
    private final Map<String, JsonObject> backups = new HashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private int nextId = 1;

    AccountBackend() {
        try {
            JsonObject all = JsonParser.parseString(new String(Files.readAllBytes(
                    new File(StandInServer.DATA, "account/accounts.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            clientSecret = all.get("client_secret").getAsString();
            for (JsonElement e : all.getAsJsonArray("accounts")) {
                JsonObject account = e.getAsJsonObject();
                accounts.add(account);
                nextId = Math.max(nextId, account.get("user_id").getAsInt() + 1);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith(AVATARS)) {
            byte[] image = avatars.get(path.substring(AVATARS.length()));
            if (image == null) {
                StandInServer.reply(exchange, 404, "text/plain", "no such avatar");
            } else {
                StandInServer.reply(exchange, 200, "image/jpeg", image);
            }
            return;
        }
        Map<String, String> p = StandInServer.params(exchange);
        JsonObject reply;
        switch (path) {
            case "/v2/user/social":
                reply = social(exchange, p);
                break;
            case "/v2/user/logout":
                Sessions.close(p.get("access_token"));
                reply = status(1, "");
                break;
            case "/v2/backup/post-data":
                reply = postBackup(p);
                break;
            case "/v2/backup/get-data":
                reply = getBackup(p);
                break;
            case "/v2/user/upload-avatar":
                reply = uploadAvatar(exchange, p);
                break;
            default:
                reply = status(0, "no such call");
        }
        StandInServer.reply(exchange, 200, "application/json", reply.toString());
    }

    private JsonObject social(HttpExchange exchange, Map<String, String> p) {
        String expected = "Basic " + Base64.getEncoder().encodeToString(
                ("android:" + clientSecret + LocalDate.now().getYear() / 1000).getBytes(StandardCharsets.UTF_8));
        if (!expected.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            return status(0, "bad client credentials");
        }
        String providerId = p.get("provider_id");
        String provider = p.get("provider");
        if (providerId == null || providerId.isEmpty() || provider == null) {
            return status(0, "provider_id and provider are required");
        }
        String login = provider + ":" + providerId;
        String email = p.getOrDefault("email", "");
        JsonObject account = null;
        for (JsonObject a : accounts) {
            if (a.getAsJsonArray("logins").contains(new JsonPrimitive(login))
                    || (!email.isEmpty() && email.equalsIgnoreCase(a.get("email").getAsString()))) {
                account = a;
                break;
            }
        }
        if (account == null) {
            account = new JsonObject();
            account.addProperty("user_id", String.valueOf(nextId++));
            account.addProperty("full_name", p.getOrDefault("full_name", ""));
            account.addProperty("email", email);
            account.addProperty("image", p.getOrDefault("image", ""));
            account.addProperty("coin", 0);
            account.addProperty("star", 5.0);
            account.addProperty("birthday", 0L);
            account.addProperty("location", "");
            account.addProperty("mobile", "");
            account.addProperty("gender", 2);
            account.add("logins", new JsonArray());
            accounts.add(account);
        }
        if (!account.getAsJsonArray("logins").contains(new JsonPrimitive(login))) {
            account.getAsJsonArray("logins").add(login);
        }
        String userId = account.get("user_id").getAsString();
        JsonObject profile = account.deepCopy();
        profile.remove("logins");
        JsonObject data = new JsonObject();
        data.addProperty("expires_in", 30 * 24 * 3600);
        data.addProperty("access_token", Sessions.open(userId, profile.get("full_name").getAsString(),
                profile.get("email").getAsString(), profile.get("image").getAsString()));
        data.addProperty("refresh_token", UUID.randomUUID().toString());
        data.add("profile", profile);
        JsonObject reply = status(1, "");
        reply.add("data", data);
        return reply;
    }

    private JsonObject postBackup(Map<String, String> p) {
        String user = Sessions.userOf(p.get("access_token"));
        if (user == null) {
            return status(0, "not signed in");
        }
        String data = p.get("data");
        if (data == null || data.isEmpty()) {
            return status(0, "no data");
        }
        JsonObject backup = new JsonObject();
        backup.addProperty("data", data);
        backup.addProperty("updated", System.currentTimeMillis());
        backups.put(user + "|" + p.get("app_id") + "|" + p.get("version"), backup);
        JsonObject reply = status(1, "");
        reply.addProperty("updated", backup.get("updated").getAsLong());
        return reply;
    }

    private JsonObject getBackup(Map<String, String> p) {
        String user = Sessions.userOf(p.get("access_token"));
        if (user == null) {
            return status(0, "not signed in");
        }
        JsonObject backup = backups.get(user + "|" + p.get("app_id") + "|" + p.get("version"));
        if (backup == null) {
            return status(0, "no backup");
        }
        JsonObject reply = status(1, "");
        reply.addProperty("updated", backup.get("updated").getAsLong());
        JsonObject data = new JsonObject();
        data.addProperty("data", backup.get("data").getAsString());
        reply.add("data", data);
        return reply;
    }

    /** The body is the image file; the reply's data.image is the address it is served from. */
    private JsonObject uploadAvatar(HttpExchange exchange, Map<String, String> p) throws IOException {
        String user = Sessions.userOf(p.get("access_token"));
        if (user == null) {
            return status(0, "not signed in");
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(body);
        if (body.size() == 0) {
            return status(0, "no image");
        }
        String name = user + "_" + (avatars.size() + 1) + ".jpg";
        avatars.put(name, body.toByteArray());
        String link = "https://api.service.example" + AVATARS + name;
        for (JsonObject a : accounts) {
            if (a.get("user_id").getAsString().equals(user)) {
                a.addProperty("image", link);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("image", link);
        JsonObject reply = status(1, "");
        reply.add("data", data);
        return reply;
    }

    private static JsonObject status(int status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }
}
