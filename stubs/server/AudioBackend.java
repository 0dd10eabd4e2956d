// Stand-in for the lesson and word audio back end (download.example, mirror.example, api.example and audio.example download paths, media.example word audio).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Serves the audio files in data/audio: a lesson's audio by its file name
 * (/v1/download/audio?filename=, or /app/v1/&lt;key&gt;/&lt;file&gt; on the mirror), a word's audio by the word
 * (/v1/download/audio-word?filename=&lt;word&gt;.mp3, or /audio/&lt;c0&gt;/&lt;c1&gt;/&lt;word&gt;.mp3 on media.example, from
 * data/audio/words). The key is not checked; an unknown file is 404.
 */
final class AudioBackend implements HttpHandler {
    private static final File LESSONS = new File(StandInServer.DATA, "audio");
    private static final File WORDS = new File(LESSONS, "words");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name;
        File folder = LESSONS;
        if (path.startsWith("/audio/")) {
            folder = WORDS;
            name = path.substring(path.lastIndexOf('/') + 1);
        } else if (path.startsWith("/app/v1/")) {
            name = path.substring(path.lastIndexOf('/') + 1);
        } else {
            name = StandInServer.params(exchange).get("filename");
            if (path.endsWith("/audio-word")) {
                folder = WORDS;
                name = name == null ? null : name.toLowerCase();
            }
        }
        File file = name == null || name.contains("/") || name.startsWith(".") ? null : new File(folder, name);
        if (file == null || !file.isFile()) {
            StandInServer.reply(exchange, 404, "text/plain", "no such audio: " + name);
        } else {
            StandInServer.reply(exchange, 200, "audio/mpeg", Files.readAllBytes(file.toPath()));
        }
    }
}
