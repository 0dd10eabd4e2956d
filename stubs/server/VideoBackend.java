// Stand-in for the video lesson web back end (content.example /video/json/, download.example /video/): category and video lists, video files.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Serves the files under data/video by their path after /video/: json/cate.json (the categories),
 * json/cate&lt;id&gt;.json (the videos of a category, {"data":{"items":[...]}}), and the video files the lists
 * name as url_low. A missing file is a 404.
 */
final class VideoBackend implements HttpHandler {
    private final File root = new File(StandInServer.DATA, "video");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/video/".length());
        File file = new File(root, name);
        if (name.contains("..") || !file.isFile()) {
            StandInServer.reply(exchange, 404, "text/plain", "no such file: " + name);
            return;
        }
        String type = name.endsWith(".json") ? "application/json; charset=UTF-8" : name.endsWith(".mp4") ? "video/mp4" : "image/png";
        StandInServer.reply(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }
}
