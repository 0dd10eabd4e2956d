// Stand-in for the cross-promotion web back end (download.dictapp.example, assets.example, download.vendor.example /ad/): the promo-app lists, icons and banners.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Serves the files under data/promo by their path after /ad/: national/ad_popup_&lt;language&gt;.xml (the
 * list of promoted apps, one &lt;ad appname icon pack banner des short_des num_popup/&gt; each), and the
 * icons and banners those entries name (icon="/ad/icon/x.png" on both image hosts, banner "x.png" under
 * /ad/banner/). A missing file is a 404.
 */
final class PromoBackend implements HttpHandler {
    private final File root = new File(StandInServer.DATA, "promo");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/ad/".length());
        File file = new File(root, name);
        if (name.contains("..") || !file.isFile()) {
            StandInServer.reply(exchange, 404, "text/plain", "no such file: " + name);
            return;
        }
        String type = name.endsWith(".xml") ? "text/xml; charset=UTF-8" : "image/png";
        StandInServer.reply(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }
}
