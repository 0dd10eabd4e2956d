/*
 * Returns the platform's http.agent property, or, when that is null or empty, builds a
 * Dalvik-style string from the Android release and device model.
 */
package app.helper;

import android.os.Build;

/**
 * The User-Agent header the app's HTTP requests send.
 */
public final class UserAgent {
    private UserAgent() {
    }

    public static String get() {
        String agent = System.getProperty("http.agent");
        if (agent == null || agent.equals("")) {
            agent = "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        }
        return agent;
    }

    public static String getUserAgent() {
        return get();
    }
}
