/*
 * Static accessors for settings kept in the "MY_REF" shared preferences: display and code
 * language, review and speaking options, a per-version open counter and the purchase flag. The
 * open counter is also held in memory in AppSettings.showCount, which incrementOpenCount bumps
 * before writing it to preferences and hasReachedOpenThreshold reads. The purchase flag is read
 * from preferences once and then served from a static cache.
 */
package app.data;

import com.elvetra.mexu.R;
import app.helper.AppSettings;
import app.helper.AppUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public final class AppPrefs {
    /**
     * Filled on the first isPurchased call that has a non-null context; nothing in this class
     * clears it, so later isPurchased calls keep returning the cached value.
     */
    private static Boolean purchasedCache = null;

    public static String getLanguage(Context context) {
        return context.getSharedPreferences("MY_REF", 0).getString("LANGUAGE", context.getResources().getString(R.string.default_language_name));
    }

    @SuppressLint({"ApplySharedPref"})
    public static void setLanguage(Context context, String str) {
        SharedPreferences.Editor edit = context.getSharedPreferences("MY_REF", 0).edit();
        edit.putString("LANGUAGE", str);
        // commit blocks until the value is written to disk.
        edit.commit();
    }

    public static String getCodeLanguage(Context context) {
        // A null context gives the empty string, which is also the default when no code language
        // was stored.
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences("MY_REF", 0).getString("CODE_LANGUAGE", "");
    }

    @SuppressLint({"ApplySharedPref"})
    public static void setCodeLanguage(Context context, String str) {
        SharedPreferences.Editor edit = context.getSharedPreferences("MY_REF", 0).edit();
        edit.putString("CODE_LANGUAGE", str);
        edit.commit();
    }

    public static int getOpenCount(Context context) {
        if (context == null) {
            return 0;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("MY_REF", 0);
        return sharedPreferences.getInt(openCountKey(context), 0);
    }

    private static String openCountKey(Context context) {
        StringBuilder stringBuilder = new StringBuilder("COUNT_OPEN");
        // The counter key is per app version
        int i = 1;
        try {
            // For version code 42 the key is "COUNT_OPEN42"; if the package lookup fails it stays
            // "COUNT_OPEN1".
            i = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException exception) {
            exception.printStackTrace();
        }
        stringBuilder.append(i);
        return stringBuilder.toString();
    }

    public static void incrementOpenCount(Context context) {
        if (context == null) {
            return;
        }
        AppSettings appSettings = AppSettings.getInstance(context);
        // Bumps the in-memory count that hasReachedOpenThreshold compares against.
        appSettings.showCount++;
        // Stored too: getOpenCount (the topic map's ad rule, the next start) reads it from MY_REF.
        context.getSharedPreferences("MY_REF", 0).edit().putInt(openCountKey(context), appSettings.showCount).apply();
    }

    public static boolean getReviewAutoRepeat(Context context) {
        return context.getSharedPreferences("MY_REF", 0).getBoolean("ReviewSettingAutoRepeat", false);
    }

    public static int getReviewTimeMove(Context context) {
        return context.getSharedPreferences("MY_REF", 0).getInt("ReviewSettingTimeMove", 1);
    }

    public static int getReviewTimeOff(Context context) {
        return context.getSharedPreferences("MY_REF", 0).getInt("ReviewSettingTimeOff", 2);
    }

    public static int getSpeakingDifficulty(Context context) {
        return context.getSharedPreferences("MY_REF", 0).getInt("SpeakingSettingDifficult", 2);
    }

    public static int getSpeakingPerson(Context context) {
        return context.getSharedPreferences("MY_REF", 0).getInt("SpeakingSettingPerson", 0);
    }

    public static boolean hasReachedOpenThreshold(Context context) {
        if (context == null) {
            return false;
        }
        // With no network this returns false whatever the count.
        if (!AppUtils.isNetworkAvailable(context)) {
            return false;
        }
        int i = context.getResources().getInteger(R.integer.ads_open_threshold);
        // A zero or negative resource value falls back to 3: with showCount 3 the result is true,
        // with 2 it is false.
        if (i <= 0) {
            i = 3;
        }
        return AppSettings.getInstance(context).showCount >= i;
    }

    public static boolean isPurchased(Context context) {
        Boolean bool = purchasedCache;
        if (bool != null) {
            return bool.booleanValue();
        }
        // With no cached value and a null context the result is false and nothing is cached, so a
        // later call with a context still reads preferences.
        if (context != null) {
            boolean z = context.getSharedPreferences("MY_REF", 0).getBoolean("PURCHASE", false);
            purchasedCache = Boolean.valueOf(z);
            return z;
        }
        return false;
    }
}
