/*
 * Builds and sends one HTTPS GET request from the base URL plus URL-encoded query parameters, any
 * headers added beforehand, and 10-second connect and read timeouts. execute reads the whole
 * response body as UTF-8 text and returns it with the status code in an HttpResponse. The stream
 * is closed and the connection disconnected whether or not reading succeeds. Headers must be added
 * with addHeader before execute is called.
 */
package app.http;

import app.logging.AppLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public final class HttpGetRequest {
    private final String baseUrl;
    private final Map<String, String> params;
    /**
     * Raw map from header name to value; a repeated name keeps only its last value.
     */
    private final HashMap headers;

    public HttpGetRequest(String base_url, Map<String, String> params) {
        this.baseUrl = base_url;
        this.params = params;
        headers = new HashMap();
    }

    // Appends the URL-encoded query parameters to the given URL.
    private String buildUrl(String base_url, Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder stringbuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        // The first pair is written without a separator, so the loop below can prefix each later
        // pair with "&".
        if (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            stringbuilder.append(entry.getKey());
            stringbuilder.append("=");
            stringbuilder.append(entry.getValue() != null ? URLEncoder.encode(entry.getValue(), "UTF-8") : "");
        }
        while (iterator.hasNext()) {
            Map.Entry<String, String> nextEntry = iterator.next();
            stringbuilder.append("&");
            stringbuilder.append(nextEntry.getKey());
            stringbuilder.append("=");
            stringbuilder.append(nextEntry.getValue() != null ? URLEncoder.encode(nextEntry.getValue(), "UTF-8") : "");
        }

        String result = stringbuilder.toString();
        // With no parameters, the base URL is returned unchanged, with no trailing "?".
        if (result.isEmpty())
            return base_url;
        if (base_url.contains("?")) {
            if (!base_url.endsWith("&"))
                result = "&"
                                + result;
            return base_url
                            + result;
        }
        return base_url
                        + "?"
                        + result;
    }

    public final app.http.HttpResponse execute() throws IOException {
        String body = null;
        InputStream stream = null;
        HttpsURLConnection connection = null;
        int responseCode;
        // In milliseconds, applied separately to connecting and to each read.
        int timeout = 10000;
        try {
            String url = buildUrl(baseUrl, params);
            // Logs the full URL, parameters included.
            AppLogger.getInstance().log("GET Request URL: " + url);
            // The cast needs an https URL; an http URL yields a different connection type and the
            // cast throws.
            connection = (HttpsURLConnection) new URL(url)
                            .openConnection();
            connection.setReadTimeout(timeout);
            connection.setConnectTimeout(timeout);
            connection.setRequestMethod("GET");
            Iterator iterator = this.headers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry) iterator.next();
                connection.addRequestProperty(entry.getKey(), entry.getValue());
            }

            connection.connect();

            responseCode = connection.getResponseCode();
            // For status codes of 400 and above this call throws IOException, so execute throws
            // instead of returning a response.
            stream = connection.getInputStream();
            if (stream != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                // Reads in 8192-character chunks until end of stream. The body stays null if no
                // stream was returned.
                char[] buffer = new char[8192];
                StringBuilder builder = new StringBuilder();
                while (true) {
                    int read = reader.read(buffer);
                    if (read == -1) {
                        body = builder.toString();
                        break ;
                    }
                    builder.append(buffer, 0, read);
                }
            }
        } finally {
            // Runs on success and on failure alike; the stream is closed before the connection is
            // disconnected.
            if (stream != null)
                stream.close();
            if (connection != null)
                connection.disconnect();
        }

        return new HttpResponse(responseCode, body);
    }

    /**
     * Returns this so calls can be chained. Only headers added before execute are sent.
     */
    public final app.http.HttpGetRequest addHeader(String s, String s2) {
        headers.put(s, s2);
        return this;
    }
}
