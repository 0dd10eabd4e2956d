/*
 * Writes diagnostic messages to the Firebase Realtime Database, one child per message line.
 * logException, logDownloadSmall, logMessage and logUnexpected all go through writeLog, which
 * throttles using the shared lastLogTime and logCount. writeLog files each entry under
 * version/type/class/date/time-and-device/line-number. logSound skips that throttle and the
 * API-level check, and files lines under version/SOUND/class/date/type. Keys pass through
 * sanitizeKey because database keys cannot contain certain characters.
 */
package app.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class AppLogger {
    /**
     * These are shared by every writeLog call. lastLogTime holds the last accepted write in millis
     * and logCount the number accepted so far; nothing here resets either.
     */
    static long lastLogTime;
    static long logCount;

    private static String buildDeviceInfo() {
        return "Android " + Build.VERSION.RELEASE + " " + AppUtils.getDeviceName();
    }

    /**
     * Replaces characters not allowed in database keys. For example, "a.b#c[1]" becomes "a,bc(1)".
     */
    private static String sanitizeKey(String key) {
        return key.replace(".", ",").replace("#", "").replace("$", "*").replace("[", "(").replace("]", ")").trim();
    }

    public static void logException(final String className, String message, final Context context) {
        message += "\n" + AppUtils.buildLogInfo(className, context);
        // Exceptions from writeLog are swallowed here, so a logging failure does not reach the
        // caller.
        try {
            writeLog(context, className, message, "EX");
        } catch (final Exception ignored) {
        }
    }

    public static void logDownloadSmall(final String message, final Context context) {
        if (context == null) return;
        writeLog(context, "DownloadFileSmall", message + "\n" + buildDeviceInfo(), "Expected");
    }

    private static void writeLog(final Context context, final String className, String message, final String type) {
        // Nothing is written below API 23.
        if (Build.VERSION.SDK_INT < 23) return;
        if (message == null || message.equals("") || context == null) return;
        // at most 20 logs per process, and no more than one every 5 seconds
        if (logCount > 20) return;
        // The gap uses integer seconds. A call 4999 ms after the last accepted one gives 4 and is
        // dropped, while 5000 ms gives 5 and passes.
        if ((System.currentTimeMillis() - lastLogTime) / 1000 < 5) return;
        lastLogTime = System.currentTimeMillis();
        logCount++;

        // Callers that are an Activity get their local class name added as the first line.
        if (context instanceof Activity)
            message = ((Activity) context).getLocalClassName() + "\n" + message;
        final String folder = AppUtils.getVersionName(context);
        // Dots are removed from the version name to form the root key, so "1.2.3" becomes "123".
        final DatabaseReference myRef = FirebaseDatabase.getInstance().getReference(folder.replace(".", "")).child(type);
        DatabaseReference mRef = myRef;
        if (!className.equals("")) mRef = myRef.child(sanitizeKey(className));
        final String[] lines = message.split("\n");
        final String date = AppUtils.getTodayDate();
        final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss SSS ", Locale.US);
        final String time = sdf.format(new Date());
        // Every line of one message shares this time-plus-device key, so the lines are grouped
        // together under it.
        final String sub_info = sanitizeKey(time + "v" + Build.VERSION.RELEASE + " " + AppUtils.getDeviceName());
        int index = 0;
        // Blank lines are skipped without using up an index, so keys run 01, 02 and so on over
        // non-empty lines only. The %02d format keeps them in sort order up to 99.
        for (final String line : lines) {
            if (line.equals("")) continue;
            index++;
            final String key = String.format(Locale.US, "%02d", index);
            mRef.child(date).child(sub_info).child(key).c(line, new DatabaseReference.a_2() {
                @Override
                public final void a(final V1.a_2 dbError) {

                }
            });
        }

    }

    /**
     * Unlike writeLog, this has no throttle, count limit or API-level check, and className may be
     * null or empty.
     */
    public static void logSound(final Context context, final String className, String message, final String type) {
        if (message == null || message.equals("") || context == null) return;

        if (context instanceof Activity)
            message = ((Activity) context).getLocalClassName() + "\n" + message;
        final String folder = AppUtils.getVersionName(context);
        final DatabaseReference myRef = FirebaseDatabase.getInstance().getReference(folder.replace(".", "")).child("SOUND");
        DatabaseReference nextRef = myRef;
        if (className != null && !className.equals("")) nextRef = myRef.child(sanitizeKey(className));

        final String[] lines = message.split("\n");
        final String date = AppUtils.getTodayDate();
        int index = 0;
        for (final String line : lines) {
            if (line.equals("")) continue;
            index++;
            final String key = String.format(Locale.US, "%02d", index);
            // Lines are keyed only by date, type and line index, with no time component in the
            // path.
            nextRef.child(date).child(type).child(key).c(line, new NoOpDatabaseListener());
        }

    }

    public static void logMessage(final String key, final String message, final Context context) {
        if (context == null) return;
        // Device information is appended as the final line.
        writeLog(context, key, message + "\n" + buildDeviceInfo(), "MESS");
    }

    public static void logUnexpected(final String key, final String message, final Context context) {
        if (context == null) return;
        // buildLogInfo receives the same key that names the class node.
        writeLog(context, key, message + "\n" + AppUtils.buildLogInfo(key, context), "Unexpected");
    }
}
