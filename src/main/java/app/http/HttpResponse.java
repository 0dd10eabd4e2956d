/*
 * Immutable pair of an HTTP status code and response body text, as returned by
 * HttpGetRequest.execute; the body may be null.
 */
package app.http;

public final class HttpResponse {
    private final String body;
    private final int statusCode;

    public HttpResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public final String getBody() {
        return body;
    }

    public final int getStatusCode() {
        return statusCode;
    }
}
