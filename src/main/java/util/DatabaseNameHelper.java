package util;

import android.content.Context;
import android.content.res.Configuration;

import app.data.AppPrefs;

import com.elvetra.mexu.R;

import java.util.HashMap;
import java.util.Locale;

/**
 * Names and versions of the content database per language (asset data/sqlite_<lang>_v<N>.zip),
 * and the switches that follow from whether the chosen language has its own database.
 */
public final class DatabaseNameHelper {
	/** Attributes of mywidget.RadioButton: the checked colour, then the unchecked one. */
	public static final int[] RADIO_BUTTON_ATTRS = R.styleable.RadioButton;
	private static final HashMap<String, Integer> VERSIONS = new HashMap<>();

	static {
		// Languages without a database of their own use the English-only "other" one.
		VERSIONS.put("other", 3);
	}

	private DatabaseNameHelper() {
	}

	public static HashMap<String, Integer> getVersions() {
		return VERSIONS;
	}

	public static boolean isSupported(String code) {
		return code != null && VERSIONS.containsKey(code);
	}

	/** "sqlite_<lang>_v<N>.db", with lang "other" for an empty or unsupported code. */
	public static String getDatabaseName(String code) {
		String lang = isSupported(code) ? code : "other";
		return String.format(Locale.ENGLISH, "sqlite_%s_v%d.db", lang, VERSIONS.get(lang));
	}

	/** True when the chosen language has a database of its own, so its local texts are translations. */
	public static boolean hasTranslation(Context context) {
		String code = AppPrefs.getCodeLanguage(context);
		return isSupported(code) && !code.equals("other");
	}

	public static boolean isLocalSupported(Context context) {
		return hasTranslation(context);
	}

	public static boolean isShowMeaning(Context context) {
		return hasTranslation(context);
	}

	public static boolean isGamesEnabled(Context context) {
		return true;
	}

	public static boolean isTablet(Context context) {
		return context.getResources().getConfiguration().smallestScreenWidthDp >= 600
				|| (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
