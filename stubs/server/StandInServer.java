// Stand-in for the app's web back ends: one local HTTP/HTTPS server (JDK httpserver) on this machine, one handler per back end.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The code's URLs stay as written. The JVM is started with -Djdk.net.hosts.file=target/standin/hosts
 * (a copy of stubs/server/hosts, every host name the code calls on 127.0.0.1) and
 * -Djavax.net.ssl.trustStore=target/standin/standin.p12 (a self-signed certificate for those names, made by
 * keytool at build time). This server listens on ports 80 and 443 of that address and sends each request to
 * the back end registered for its host and path. When another JVM holds 127.0.0.1:80, the next free loopback
 * address is taken and the hosts copy is rewritten to it. Data: stubs/server/data/&lt;back end&gt;; files made
 * by the build (from data/*&#47;*.sql by sqlite3): target/standin/&lt;back end&gt;.
 */
public final class StandInServer {
    static final File DATA = new File("stubs/server/data");
    static final File BUILD = new File("target/standin");
    private static final String PASSWORD = "standin";

    private static final List<String[]> prefixes = new ArrayList<>();
    private static final List<HttpHandler> handlers = new ArrayList<>();
    /** The http and https servers, kept in the JVM's properties: Robolectric sandboxes (class loaders) share them. */
    private static final String SERVERS = "standin.servers";
    private static boolean started;

    private StandInServer() {
    }

    /** Starts the server (later calls do nothing) with fresh back-end state from the data files. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        HttpServer[] servers = (HttpServer[]) System.getProperties().get(SERVERS);
        if (servers == null) {
            try {
                RawPipeUrls.install();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            HttpServer[][] bound = new HttpServer[1][];
            Thread starter = new Thread(() -> bound[0] = bind());
            // the servers' dispatcher threads take this thread's daemon flag, so they never keep the JVM alive
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            servers = bound[0];
            if (servers == null) {
                throw new IllegalStateException("stand-in server could not bind ports 80/443 on a loopback address");
            }
            System.getProperties().put(SERVERS, servers);
        }
        backEnds();
        // this class loader's dispatcher takes over the sockets (from another sandbox's, if there was one)
        for (HttpServer server : servers) {
            try {
                server.removeContext("/");
            } catch (IllegalArgumentException e) {
                // none yet
            }
            server.createContext("/", StandInServer::dispatch);
        }
        started = true;
    }

    /** Starts the server if needed and gives every back end fresh state from its data files (tests). */
    public static synchronized void reset() {
        start();
        backEnds();
    }

    /** Stops the server and frees its ports; the back ends' state is dropped. */
    public static synchronized void stop() {
        HttpServer[] servers = (HttpServer[]) System.getProperties().remove(SERVERS);
        if (servers != null) {
            for (HttpServer server : servers) {
                server.stop(0);
            }
        }
        started = false;
        prefixes.clear();
        handlers.clear();
    }

    /** The back ends, one handler each, under their hosts and path prefixes. */
    private static void backEnds() {
        prefixes.clear();
        handlers.clear();
        GameCenterBackend gameCenter = new GameCenterBackend();
        route("games.example", "/v1/", gameCenter);
        route("api.example", "/v1/game/", gameCenter);
        route("api.example", "/v1/award", gameCenter);
        AudioBackend audio = new AudioBackend();
        route("download.example", "/v1/download/audio", audio);
        route("mirror.example", "/app/v1/", audio);
        route("api.example", "/v1/download/audio-word", audio);
        route("audio.example", "/v1/download/audio-word", audio);
        route("media.example", "/audio/", audio);
        VideoBackend video = new VideoBackend();
        route("content.example", "/video/", video);
        route("download.example", "/video/", video);
        TranslateBackend translate = new TranslateBackend();
        route("clients4.google.com", "/translate_a/", translate);
        route("mymemory.translated.net", "/api/get", translate);
        route("api.service.example", "/v2/", new AccountBackend());
        PromoBackend promo = new PromoBackend();
        route("download.dictapp.example", "/ad/", promo);
        route("assets.example", "/ad/", promo);
        route("download.vendor.example", "/ad/", promo);
    }

    private static void route(String host, String pathPrefix, HttpHandler handler) {
        prefixes.add(new String[]{host, pathPrefix});
        handlers.add(handler);
    }

    private static HttpServer[] bind() {
        try {
            SSLContext tls = SSLContext.getInstance("TLS");
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(new File(BUILD, "standin.p12"))) {
                keys.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, PASSWORD.toCharArray());
            tls.init(kmf.getKeyManagers(), null, null);
            for (int last = 1; last < 32; last++) {
                InetAddress address = InetAddress.getByAddress(new byte[]{127, 0, 0, (byte) last});
                HttpServer plain = null;
                try {
                    plain = HttpServer.create(new InetSocketAddress(address, 80), 50);
                    HttpsServer secure = HttpsServer.create(new InetSocketAddress(address, 443), 50);
                    secure.setHttpsConfigurator(new HttpsConfigurator(tls));
                    for (HttpServer s : new HttpServer[]{plain, secure}) {
                        s.setExecutor(Executors.newCachedThreadPool(r -> {
                            Thread t = new Thread(r, "stand-in server");
                            t.setDaemon(true);
                            return t;
                        }));
                        s.start();
                    }
                    if (last > 1) {
                        pointHostsAt(address.getHostAddress());
                    }
                    return new HttpServer[]{plain, secure};
                } catch (BindException e) {
                    if (plain != null) {
                        plain.stop(0);
                    }
                }
            }
            return null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void pointHostsAt(String address) throws IOException {
        File hosts = new File(System.getProperty("jdk.net.hosts.file", new File(BUILD, "hosts").getPath()));
        StringBuilder out = new StringBuilder();
        for (String line : Files.readAllLines(hosts.toPath())) {
            out.append(line.contains("localhost") ? line : line.replaceFirst("^127\\.0\\.0\\.\\d+", address)).append('\n');
        }
        Files.write(hosts.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        HttpHandler best = null;
        int bestLength = -1;
        synchronized (StandInServer.class) {
            for (int i = 0; i < prefixes.size(); i++) {
                String[] p = prefixes.get(i);
                if (p[0].equals(host) && path.startsWith(p[1]) && p[1].length() > bestLength) {
                    best = handlers.get(i);
                    bestLength = p[1].length();
                }
            }
        }
        try {
            if (best == null) {
                reply(exchange, 404, "text/plain", "no stand-in back end for " + host + path);
            } else {
                best.handle(exchange);
            }
        } catch (RuntimeException e) {
            reply(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** The query parameters and, for a form POST, the body's parameters (UTF-8). */
    public static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            parse(body.toString(StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    public static void reply(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        reply(exchange, status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    public static void reply(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
