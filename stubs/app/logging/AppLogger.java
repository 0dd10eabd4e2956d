// Stand-in for the outside SDK's logger that app.http.HttpGetRequest writes to.
package app.logging;

import android.util.Log;

public final class AppLogger {
    private static final AppLogger INSTANCE = new AppLogger();

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.d("AppLogger", message);
    }
}
