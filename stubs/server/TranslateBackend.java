// Stand-in for the translation web services (clients4.google.com /translate_a, mymemory.translated.net /api/get): translates with a small bilingual word list.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * data/translate/words.tsv: a header of language codes (the first is the source language, en) and one
 * word or phrase a line with its translations. A text is translated sentence by sentence; in each, the
 * longest listed phrase (up to three words) at each place is replaced, other words stay as they are.
 * Replies in each service's shape: clients4 /translate_a/t a bare array ["text"] (with dj=1 an object
 * {"sentences":[{"trans","orig"}]}), /translate_a/single an array of sentence segments [[["trans","orig"],...]];
 * a language pair the list lacks is a 400 HTML error page. mymemory /api/get?q=&amp;langpair=en|xx answers
 * {"responseData":{"translatedText"},"matches":[{"translation","reference"}]}, a pair it lacks status 403, no matches.
 */
final class TranslateBackend implements HttpHandler {
    private static final Pattern WORD = Pattern.compile("[\\p{L}']+");
    private static final Pattern SENTENCE = Pattern.compile("[^.!?]+[.!?]*\\s*");

    private final List<String> languages = new ArrayList<>();
    /** language code → (lower-case English phrase → translation) */
    private final Map<String, Map<String, String>> lists = new HashMap<>();

    TranslateBackend() {
        try {
            List<String> lines = Files.readAllLines(new File(StandInServer.DATA, "translate/words.tsv").toPath(), StandardCharsets.UTF_8);
            for (String code : lines.get(0).split("\t")) {
                languages.add(code);
                lists.put(code, new HashMap<>());
            }
            for (String line : lines.subList(1, lines.size())) {
                String[] cells = line.split("\t");
                for (int i = 1; i < cells.length; i++) {
                    lists.get(languages.get(i)).put(cells[0].toLowerCase(Locale.ROOT), cells[i]);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = StandInServer.params(exchange);
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/api/get")) {
            String[] pair = p.getOrDefault("langpair", "").split("\\|");
            myMemory(exchange, p.getOrDefault("q", ""), pair[0], pair.length > 1 ? pair[1] : "");
            return;
        }
        String from = p.getOrDefault("sl", "");
        String to = p.getOrDefault("tl", "");
        if (!supports(from, to)) {
            StandInServer.reply(exchange, 400, "text/html", "<html><body><p>400. That's an error.</p>"
                    + "<p>Your client has issued a malformed or illegal request.</p></body></html>");
            return;
        }
        List<String> sentences = sentences(p.getOrDefault("q", ""));
        Object reply;
        if (path.startsWith("/translate_a/single")) {
            JsonArray segments = new JsonArray();
            for (String s : sentences) {
                JsonArray segment = new JsonArray();
                segment.add(translate(s, to));
                segment.add(s);
                segment.add(JsonNull.INSTANCE);
                segment.add(JsonNull.INSTANCE);
                segment.add(1);
                segments.add(segment);
            }
            JsonArray all = new JsonArray();
            all.add(segments);
            all.add(JsonNull.INSTANCE);
            all.add(from);
            reply = all;
        } else if ("1".equals(p.get("dj"))) {
            JsonArray list = new JsonArray();
            for (String s : sentences) {
                JsonObject sentence = new JsonObject();
                sentence.addProperty("trans", translate(s, to));
                sentence.addProperty("orig", s);
                list.add(sentence);
            }
            JsonObject all = new JsonObject();
            all.add("sentences", list);
            all.addProperty("src", from);
            reply = all;
        } else {
            JsonArray all = new JsonArray();
            all.add(translate(String.join("", sentences), to));
            reply = all;
        }
        StandInServer.reply(exchange, 200, "application/json; charset=UTF-8", reply.toString());
    }

    private void myMemory(HttpExchange exchange, String text, String from, String to) throws IOException {
        JsonObject reply = new JsonObject();
        JsonObject data = new JsonObject();
        JsonArray matches = new JsonArray();
        if (supports(from, to) && !text.trim().isEmpty()) {
            String translation = translate(text, to);
            data.addProperty("translatedText", translation);
            // The match score is fixed here, while MyMemory reports a score that differs from
            // result to result.
            data.addProperty("match", 0.85);
            JsonObject match = new JsonObject();
            match.addProperty("segment", text);
            match.addProperty("translation", translation);
            match.addProperty("reference", "Machine Translation.");
            match.addProperty("match", 0.85);
            matches.add(match);
            reply.addProperty("responseStatus", 200);
        } else {
            data.addProperty("translatedText", "INVALID LANGUAGE PAIR SPECIFIED");
            reply.addProperty("responseStatus", 403);
        }
        reply.add("responseData", data);
        reply.add("matches", matches);
        StandInServer.reply(exchange, 200, "application/json; charset=UTF-8", reply.toString());
    }

    private boolean supports(String from, String to) {
        // Only the list's first language is accepted as a source, so sl=auto gets the 400 page
        // here, whereas the real translate endpoint detects the source language.
        return languages.get(0).equals(from) && lists.containsKey(to) && !to.equals(from);
    }

    private static List<String> sentences(String text) {
        List<String> out = new ArrayList<>();
        Matcher m = SENTENCE.matcher(text);
        while (m.find()) {
            out.add(m.group());
        }
        return out;
    }

    /** Replaces the longest listed phrase at each word of the text, keeping what lies between the words. */
    private String translate(String text, String to) {
        // Swapping words from a list keeps the source word order and leaves unlisted words as they
        // are, unlike the real services' machine translation.
        Map<String, String> list = lists.get(to);
        List<int[]> words = new ArrayList<>();
        Matcher m = WORD.matcher(text);
        while (m.find()) {
            words.add(new int[]{m.start(), m.end()});
        }
        StringBuilder out = new StringBuilder();
        int copied = 0;
        for (int i = 0; i < words.size(); ) {
            int n = Math.min(3, words.size() - i);
            String found = null;
            for (; n > 0 && found == null; n--) {
                found = list.get(phrase(text, words, i, n));
            }
            int length = found == null ? 1 : n + 1;
            int start = words.get(i)[0];
            int end = words.get(i + length - 1)[1];
            out.append(text, copied, start);
            String source = text.substring(start, end);
            if (found == null) {
                out.append(source);
            } else if (Character.isUpperCase(source.charAt(0))) {
                out.append(found.substring(0, 1).toUpperCase(Locale.ROOT)).append(found.substring(1));
            } else {
                out.append(found);
            }
            copied = end;
            i += length;
        }
        return out.append(text.substring(copied)).toString();
    }

    private static String phrase(String text, List<int[]> words, int from, int count) {
        StringBuilder phrase = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            phrase.append(i > from ? " " : "").append(text, words.get(i)[0], words.get(i)[1]);
        }
        return phrase.toString().toLowerCase(Locale.ROOT);
    }
}
