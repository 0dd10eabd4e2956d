// Host setting for the stand-in server: the JVM's http/https URL handlers send a raw '|' in a URL as %7C (the JDK's httpserver refuses a raw '|' that real servers take).
package server;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * The translation memory URL (TranslationClient) carries "langpair=en|xx". Once per JVM, a URL stream handler
 * factory is installed whose http/https handlers open the same URL with '|' percent-encoded, through the
 * JDK's own handlers (taken from URLs made before the factory is set).
 */
final class RawPipeUrls {
    private RawPipeUrls() {
    }

    static void install() throws IOException {
        if (System.getProperties().containsKey("standin.urls")) {
            return;
        }
        URL http = new URL("http://localhost/");
        URL https = new URL("https://localhost/");
        URL.setURLStreamHandlerFactory(protocol -> protocol.equals("http") ? handler(http, 80)
                : protocol.equals("https") ? handler(https, 443) : null);
        System.getProperties().put("standin.urls", "installed");
    }

    private static URLStreamHandler handler(URL jdk, int port) {
        return new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                return new URL(jdk, u.toExternalForm().replace("|", "%7C")).openConnection();
            }

            @Override
            protected URLConnection openConnection(URL u, Proxy p) throws IOException {
                return new URL(jdk, u.toExternalForm().replace("|", "%7C")).openConnection(p);
            }

            @Override
            protected int getDefaultPort() {
                return port;
            }
        };
    }
}
