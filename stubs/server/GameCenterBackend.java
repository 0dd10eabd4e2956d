// Stand-in for the game-center web back end (games.example, api.example /v1/game and /v1/award): games, joining, play keys, signed scores, leaderboards, awards, word-DB zips.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * State comes from data/gamecenter/games.json (times there are seconds from the server's start) and lives
 * in memory. Rules: a signed-in user (access_token of {@link Sessions}) joins a running or coming game
 * while there is room; plays it once after it started (the play issues a secret key); submits one score
 * signed with that key (author_key = md5(score + score_key + secret_key + salt)). When a game ends, its
 * prizes go to the ranks they name (award status 2). An award is confirmed with phone and email (4),
 * processed by the next read (5), and its content shown by the reward call (6); past its expiry it is
 * expired (8). Word DBs: data/gamecenter/&lt;words&gt;.sql, built to target/standin/gamecenter/&lt;words&gt;.db.
 */
final class GameCenterBackend implements HttpHandler {
    private static final int PAGE_SIZE = 10;
    private static final long AWARD_DAYS = 30;

    private final String apiKey;
    private final String authorSalt;
    private final List<Game> games = new ArrayList<>();
    private final List<Award> awards = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    private static final class Player {
        String id, name, email, avatar;
        boolean played;
        String secretKey;
        Integer score;
        long updated;
    }

    private static final class Game {
        JsonObject data;
        String id;
        long start, end;
        boolean settled;
        final Map<String, Player> players = new LinkedHashMap<>();
    }

    private static final class Award {
        String id, userId;
        int rank, score, status;
        long expired;
        JsonObject prize;
        Game game;
        final JsonArray log = new JsonArray();
    }

    GameCenterBackend() {
        try {
            JsonObject all = JsonParser.parseString(new String(Files.readAllBytes(
                    new File(StandInServer.DATA, "gamecenter/games.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            apiKey = all.get("api_key").getAsString();
            authorSalt = all.get("author_salt").getAsString();
            long now = now();
            for (JsonElement e : all.getAsJsonArray("games")) {
                Game game = new Game();
                game.data = e.getAsJsonObject();
                game.id = game.data.get("id").getAsString();
                game.start = now + game.data.get("start").getAsLong();
                game.end = now + game.data.get("end").getAsLong();
                for (JsonElement p : game.data.getAsJsonArray("players")) {
                    JsonObject o = p.getAsJsonObject();
                    Player player = new Player();
                    player.id = o.get("id").getAsString();
                    player.name = o.get("name").getAsString();
                    player.email = o.get("email").getAsString();
                    player.avatar = o.get("avatar").getAsString();
                    if (o.has("score")) {
                        player.played = true;
                        player.score = o.get("score").getAsInt();
                        player.updated = game.start + o.get("after").getAsLong();
                    }
                    game.players.put(player.id, player);
                }
                games.add(game);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = StandInServer.params(exchange);
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/v1/game/sqlite")) {
            wordDb(exchange, p);
            return;
        }
        JsonObject reply;
        synchronized (this) {
            settle();
            switch (path) {
                case "/v1/game": reply = list(p.get("user_id"), p.get("status"), p.get("page"), false); break;
                case "/v1/game/joined": reply = list(p.get("user_id"), null, p.get("page"), true); break;
                case "/v1/game/detail": reply = detail(p.get("user_id"), p.get("game_id")); break;
                case "/v1/game/join": reply = join(p); break;
                case "/v1/game/play": reply = play(p); break;
                case "/v1/history/score": reply = score(p); break;
                case "/v1/game/leader-board": reply = leaderBoard(p.get("game_id"), p.get("page"), p.get("user_id")); break;
                case "/v1/award": reply = awards(p.get("user_id"), p.get("id")); break;
                case "/v1/award/confirm": reply = confirm(p.get("award_id"), p.get("phone"), p.get("email")); break;
                case "/v1/award/reward": reply = reward(p.get("award_id")); break;
                default:
                    StandInServer.reply(exchange, 404, "text/plain", "not found");
                    return;
            }
        }
        StandInServer.reply(exchange, 200, "application/json", reply.toString());
    }

    private static JsonObject code(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        return o;
    }

    private Game game(String id) {
        for (Game g : games) {
            if (g.id.equals(id)) {
                return g;
            }
        }
        return null;
    }

    private static int played(Game g) {
        int n = 0;
        for (Player p : g.players.values()) {
            n += p.played ? 1 : 0;
        }
        return n;
    }

    private JsonObject gameJson(Game g, String userId) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "name", "game_owner", "type", "level", "price", "max_join", "max_duration",
                "short_description", "version", "coin"}) {
            o.add(key, g.data.get(key));
        }
        long now = now();
        o.addProperty("start_time", g.start);
        o.addProperty("end_time", g.end);
        o.addProperty("server_time", now);
        o.addProperty("time_remain", Math.max(0, g.end - now));
        o.addProperty("current_join", g.players.size());
        o.addProperty("current_play", played(g));
        Player me = userId == null ? null : g.players.get(userId);
        if (userId != null && !userId.isEmpty()) {
            o.addProperty("joined", me != null ? 1 : 0);
            o.addProperty("played", me != null && me.played ? 1 : 0);
        }
        return o;
    }

    private static int page(String page) {
        try {
            return Math.max(1, Integer.parseInt(page));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static <T> JsonObject pageOf(List<T> all, String page, java.util.function.Function<T, JsonObject> item) {
        int from = (page(page) - 1) * PAGE_SIZE;
        JsonArray items = new JsonArray();
        for (int i = from; i < all.size() && i < from + PAGE_SIZE; i++) {
            items.add(item.apply(all.get(i)));
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("pageCount", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.add("_meta", meta);
        JsonObject o = code(200);
        o.add("data", data);
        return o;
    }

    /** All: coming and running games, newest start first, then ended ones; 2 popular: most joins; 3 new: started in the last 3 days or coming. */
    private JsonObject list(String userId, String status, String page, boolean joinedOnly) {
        long now = now();
        List<Game> found = new ArrayList<>();
        Predicate<Game> keep = g -> !joinedOnly || g.players.containsKey(userId);
        if ("3".equals(status)) {
            keep = keep.and(g -> g.end > now && g.start > now - 3 * 86400);
        } else if ("2".equals(status)) {
            keep = keep.and(g -> g.end > now && !g.players.isEmpty());
        }
        for (Game g : games) {
            if (keep.test(g)) {
                found.add(g);
            }
        }
        Comparator<Game> order = "2".equals(status)
                ? Comparator.comparingInt((Game g) -> -g.players.size())
                : Comparator.comparing((Game g) -> g.end <= now).thenComparingLong(g -> -g.start);
        found.sort(order);
        return pageOf(found, page, g -> gameJson(g, userId));
    }

    private JsonObject detail(String userId, String gameId) {
        Game g = game(gameId);
        if (g == null) {
            return code(404);
        }
        JsonObject data = gameJson(g, userId);
        data.add("description", g.data.get("description"));
        if (userId != null && !userId.isEmpty()) {
            Award mine = null;
            for (Award a : awards) {
                if (a.game == g && a.userId.equals(userId)) {
                    mine = a;
                }
            }
            // with joined and played (gameJson), the group the app reads all or nothing
            data.addProperty("award_id", mine == null ? "" : mine.id);
            data.addProperty("award_status", mine == null ? 0 : mine.status);
        }
        JsonObject reply = code(200);
        reply.add("data", data);
        return reply;
    }

    /** The signed-in user named by user_id and access_token, or null (reply 401). */
    private static String signedIn(Map<String, String> p) {
        String user = Sessions.userOf(p.get("access_token"));
        return user != null && user.equals(p.get("user_id")) ? user : null;
    }

    private Player newPlayer(String userId) {
        Player player = new Player();
        player.id = userId;
        String[] profile = Sessions.profile(userId);
        player.name = profile == null ? "Player " + userId : profile[0];
        player.email = profile == null ? "" : profile[1];
        player.avatar = profile == null ? "" : profile[2];
        return player;
    }

    /** 200 joined; 401 not signed in; 404 no game; 412 ended; 414 full; 415 already joined. */
    private JsonObject join(Map<String, String> p) {
        String user = signedIn(p);
        Game g = game(p.get("game_id"));
        if (user == null) {
            return code(401);
        }
        if (g == null) {
            return code(404);
        }
        if (g.end <= now()) {
            return code(412);
        }
        if (g.players.containsKey(user)) {
            return code(415);
        }
        if (g.players.size() >= g.data.get("max_join").getAsInt()) {
            return code(414);
        }
        g.players.put(user, newPlayer(user));
        return code(200);
    }

    /** 200 with a secret key; 401 not signed in; 404 no game; 411 not joined; 412 not running; 413 already played. */
    private JsonObject play(Map<String, String> p) {
        String user = signedIn(p);
        Game g = game(p.get("game_id"));
        if (user == null) {
            return code(401);
        }
        if (g == null) {
            return code(404);
        }
        Player player = g.players.get(user);
        if (player == null) {
            return code(411);
        }
        long now = now();
        if (now < g.start || now >= g.end) {
            return code(412);
        }
        if (player.played) {
            return code(413);
        }
        player.played = true;
        byte[] key = new byte[16];
        random.nextBytes(key);
        player.secretKey = hex(key);
        JsonObject data = new JsonObject();
        data.addProperty("secret_key", player.secretKey);
        JsonObject reply = code(200);
        reply.add("data", data);
        return reply;
    }

    /** 200 stored; 401 not signed in; 441 no open play, ended game, or a signature that doesn't match. */
    private JsonObject score(Map<String, String> p) {
        String user = signedIn(p);
        if (user == null) {
            return code(401);
        }
        Game g = game(p.get("game_id"));
        Player player = g == null ? null : g.players.get(user);
        String score = p.get("score");
        String scoreKey = p.get("score_key");
        if (player == null || player.secretKey == null || score == null || scoreKey == null
                || !scoreKey.matches("[0-9a-f]{32}") || !score.matches("\\d{1,9}")
                || now() >= g.end + g.data.get("max_duration").getAsLong()
                || !md5(score + scoreKey + player.secretKey + authorSalt).equals(p.get("author_key"))) {
            return code(441);
        }
        player.secretKey = null;
        player.score = Integer.parseInt(score);
        player.updated = now();
        return code(200);
    }

    private static List<Player> ranking(Game g) {
        List<Player> ranked = new ArrayList<>();
        for (Player p : g.players.values()) {
            if (p.score != null) {
                ranked.add(p);
            }
        }
        ranked.sort(Comparator.comparingInt((Player p) -> -p.score).thenComparingLong(p -> p.updated));
        return ranked;
    }

    /** _meta.rank is the asking user's place (0 when unranked). */
    private JsonObject leaderBoard(String gameId, String page, String userId) {
        Game g = game(gameId);
        List<Player> ranked = g == null ? new ArrayList<>() : ranking(g);
        JsonObject reply = pageOf(ranked, page, p -> {
            JsonObject user = new JsonObject();
            user.addProperty("id", p.id);
            user.addProperty("name", p.name);
            user.addProperty("email", p.email);
            user.addProperty("avatar", p.avatar);
            JsonObject item = new JsonObject();
            item.addProperty("score", p.score);
            item.addProperty("updated", p.updated);
            item.add("user", user);
            return item;
        });
        int rank = 0;
        for (int i = 0; i < ranked.size(); i++) {
            if (ranked.get(i).id.equals(userId)) {
                rank = i + 1;
            }
        }
        reply.getAsJsonObject("data").getAsJsonObject("_meta").addProperty("rank", rank);
        return reply;
    }

    /** Gives the prizes of games that have ended; moves confirmed awards on and expires old ones. */
    private void settle() {
        long now = now();
        for (Game g : games) {
            if (g.settled || g.end > now) {
                continue;
            }
            g.settled = true;
            List<Player> ranked = ranking(g);
            for (JsonElement e : g.data.getAsJsonArray("prizes")) {
                JsonObject prize = e.getAsJsonObject();
                int rank = prize.get("rank").getAsInt();
                if (rank <= ranked.size()) {
                    Award a = new Award();
                    a.id = String.valueOf(awards.size() + 1);
                    a.userId = ranked.get(rank - 1).id;
                    a.rank = rank;
                    a.score = ranked.get(rank - 1).score;
                    a.prize = prize;
                    a.game = g;
                    a.status = 2;
                    a.expired = g.end + AWARD_DAYS * 86400;
                    log(a, g.end, "Awarded for rank " + rank);
                    awards.add(a);
                }
            }
        }
        for (Award a : awards) {
            if (a.status < 6 && now > a.expired) {
                a.status = 8;
                log(a, now, "Expired");
            } else if (a.status == 4) {
                a.status = 5;
                log(a, now, "Prize ready");
            }
        }
    }

    private static void log(Award a, long when, String message) {
        JsonObject entry = new JsonObject();
        entry.addProperty("message", message);
        entry.addProperty("created", when);
        a.log.add(entry);
    }

    private Award award(String id) {
        for (Award a : awards) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    private JsonObject awardJson(Award a, boolean withContent) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("user_id", a.userId);
        o.addProperty("expired", a.expired);
        for (String key : new String[]{"title", "image", "price", "detail", "type"}) {
            o.add(key, a.prize.get(key));
        }
        o.addProperty("status", a.status);
        o.addProperty("rank", a.rank);
        o.addProperty("score", a.score);
        JsonObject game = gameJson(a.game, null);
        for (String key : new String[]{"version", "coin", "level", "price", "max_join", "max_duration", "game_owner",
                "server_time", "time_remain", "current_join"}) {
            game.remove(key);
        }
        o.add("game", game);
        o.add("award_log", a.log.deepCopy());
        if (withContent) {
            o.add("content", a.prize.get("content"));
        }
        return o;
    }

    /** The user's awards, or with id the one award (only when it is the user's). */
    private JsonObject awards(String userId, String id) {
        JsonArray items = new JsonArray();
        for (Award a : awards) {
            if (a.userId.equals(userId) && (id == null || a.id.equals(id))) {
                items.add(awardJson(a, false));
            }
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        JsonObject reply = code(200);
        reply.add("data", data);
        return reply;
    }

    /** 200 confirmed; 400 no award or not waiting for confirmation; 431 expired; 432 email; 434 phone. */
    private JsonObject confirm(String id, String phone, String email) {
        Award a = award(id);
        if (a == null || a.status > 3 && a.status != 8) {
            return code(400);
        }
        JsonObject reply;
        if (a.status == 8) {
            reply = code(431);
        } else if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) {
            reply = code(432);
        } else if (phone == null || !phone.replaceAll("[ +()-]", "").matches("\\d{8,15}")) {
            reply = code(434);
        } else {
            a.status = 4;
            log(a, now(), "Confirmed: " + phone + ", " + email);
            reply = code(200);
        }
        reply.add("data", awardJson(a, false));
        return reply;
    }

    /** 200 with the prize content (status 6); 400 not processed yet; 431 expired. */
    private JsonObject reward(String id) {
        Award a = award(id);
        if (a == null || a.status < 5) {
            return code(400);
        }
        JsonObject reply;
        if (a.status == 8) {
            reply = code(431);
        } else {
            if (a.status == 5) {
                a.status = 6;
                log(a, now(), "Prize viewed");
            }
            reply = code(200);
        }
        reply.add("data", awardJson(a, a.status != 8));
        return reply;
    }

    /** The game's word DB as a zip holding sqlite_ID_vVERSION.db. */
    private void wordDb(HttpExchange exchange, Map<String, String> p) throws IOException {
        Game g;
        synchronized (this) {
            g = game(p.get("id"));
        }
        if (!apiKey.equals(p.get("key")) || g == null) {
            StandInServer.reply(exchange, apiKey.equals(p.get("key")) ? 404 : 403, "text/plain", "no such game DB");
            return;
        }
        File db = new File(StandInServer.BUILD, "gamecenter/" + g.data.get("words").getAsString() + ".db");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("sqlite_" + g.id + "_v" + g.data.get("version").getAsInt() + ".db"));
            zip.write(Files.readAllBytes(db.toPath()));
            zip.closeEntry();
        }
        StandInServer.reply(exchange, 200, "application/zip", bytes.toByteArray());
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            s.append(String.format("%02x", b & 0xff));
        }
        return s.toString();
    }

    /** As the app's AppUtils.md5: 32 lowercase hex digits of the trimmed text. */
    static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.trim().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
