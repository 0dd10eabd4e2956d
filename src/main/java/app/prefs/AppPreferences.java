/*
 * Reads and writes user settings in the private "MY_REF" shared preferences file. Each getter
 * opens the file anew and returns the stored value, or a fixed default when the key is absent. The
 * one setter writes synchronously. The reminder settings cover a daily time window and seven
 * per-day flags.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppPreferences {
	public static boolean isShowLocal(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("MY_REF", 0);
		return prefs.getBoolean("IS_SHOW_LOCAL", true);
	}

	public static boolean isAutoScroll(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("MY_REF", 0);
		return prefs.getBoolean("IS_AUTO_SCROLL", false);
	}
	
	public static boolean isShowAllLyric(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("MY_REF", 0);
		return prefs.getBoolean("IS_SHOW_ALL_LYRIC", true);
	}
	
	public static int getSpeakerMode(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("MY_REF", 0);
		return prefs.getInt("MODE_SPEAKER_STATUS", 1);
	}
	
	public static void setNotifyStateRemind(Context context, boolean isChecked) {
		SharedPreferences settings = context.getSharedPreferences("MY_REF", 0);
		SharedPreferences.Editor ed = settings.edit();
		ed.putBoolean("NOTIFY_STATE_REMIND", isChecked);
		// commit blocks until the write to disk finishes, and its boolean result is ignored.
		ed.commit();
	}
	
	/**
	 * With nothing saved, the reminder window defaults to 7:00 through 21:00.
	 */
	public static int getStartHour(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("MY_REF", 0);
		return prefs.getInt("TIME_START_HOUR", 7);
	}
	
	public static int getStartMinute(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("MY_REF", 0);
		return prefs.getInt("TIME_START_MINUTE", 0);
	}
	
	public static int getEndHour(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("MY_REF", 0);
		return prefs.getInt("TIME_END_HOUR", 21);
	}
	
	public static int getEndMinute(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("MY_REF", 0);
		return prefs.getInt("TIME_END_MINUTE", 0);
	}

	public static boolean[] getRemindDays(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("MY_REF", 0);
		boolean[] a_result = new boolean[7];
		a_result[0] = false;
		a_result[1] = false;
		a_result[2] = false;
		a_result[3] = false;
		a_result[4] = false;
		a_result[5] = false;
		a_result[6] = false;

		for (int i = 0; i < a_result.length; i++) {
			// Keys run from DATE_REMIND_IN_WEEK_0 to DATE_REMIND_IN_WEEK_6, and each unset day
			// reads as true. With no saved values every day is enabled, and the false values set
			// above are always overwritten.
			a_result[i] = prefs.getBoolean("DATE_REMIND_IN_WEEK_" + i, true);
		}

		return a_result;
	}
}
