/*
 * Writes Android log messages under a tag made of "TRuntime." plus the caller's tag. Every method
 * builds that tag through tagFor and writes only when Log.isLoggable allows the level, so the
 * message is formatted only for enabled levels.
 */
package app.log;

import android.os.Build;
import android.util.Log;

public final class LogHelper {
	/**
	 * Before Android O, Log.isLoggable rejects tags longer than 23 characters, so the prefixed tag
	 * is cut there. For example, "TRuntime.CctTransportBackend" (28 characters) becomes its first
	 * 23 characters.
	 */
	private static String tagFor(String tag) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			String newTag = "TRuntime" + '.' + tag;
			if (newTag.length() > 23) {
				return newTag.substring(0, 23);
			} else {
				return newTag;
			}
		} else {
			return "TRuntime" + '.' + tag;
		}
	}

	public static void logDebug(String TAG, String format, Object arg) {
		String real_tag = tagFor(TAG);
		if (Log.isLoggable(real_tag, Log.DEBUG)) {
			Log.d(real_tag, String.format(format, arg));
		}
	}

	public static void logError(String TAG, String message, Throwable err) {
		String real_tag = tagFor(TAG);
		if (Log.isLoggable(real_tag, Log.ERROR)) {
			Log.e(real_tag, message, err);
		}
	}

	public static void logInfo(String format, Object arg) {
		String real_tag = tagFor("CctTransportBackend");
		if (Log.isLoggable(real_tag, Log.INFO)) {
			Log.i(real_tag, String.format(format, arg));
		}
	}

	public static void logDebugArgs(String TAG, String format, Object... args) {
		String real_tag = tagFor(TAG);
		if (Log.isLoggable(real_tag, Log.DEBUG)) {
			Log.d(real_tag, String.format(format, args));
		}
	}

	public static void logWarning(String TAG, String format, Object arg) {
		String real_tag = tagFor(TAG);
		if (Log.isLoggable(real_tag, Log.WARN)) {
			Log.w(real_tag, String.format(format, arg));
		}
	}
}
