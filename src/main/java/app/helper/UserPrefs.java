/*
 * Reads and writes account state in the default shared preferences: a login flag, the user object
 * stored as Gson JSON, and a coin balance. Every write uses commit, which finishes synchronously
 * before returning. Read errors are caught and give false, null or 0 instead of an exception.
 */
package app.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.elvetra.libs.entry_account.UserData;

public final class UserPrefs {

    public static boolean isLoggedIn(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isLoggedIn = false;
        try {
            isLoggedIn = preferences.getBoolean("__PREFS_BOOLEAN_LOG_IN__", false);
        } catch (Exception e) {
            e.toString();
            isLoggedIn = false;
        }
        return isLoggedIn;
    }

    public static void setLoggedIn(Context context, boolean isLoggedIn) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("__PREFS_BOOLEAN_LOG_IN__", isLoggedIn);
        editor.commit();
    }

    /**
     * Any object is serialized here, but getUser always reads it back as UserData, so only data
     * shaped like UserData round-trips.
     */
    public static void saveUser(Context context, Object user) {
        Gson gson = new Gson();
        String json = gson.toJson(user);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("__PREFS_OBJECT_USER__", json);
        editor.commit();
    }

    public static Object getUser(Context context) {
        UserData user = null;
        Gson gson = new Gson();
        String json = "";
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            json = preferences.getString("__PREFS_OBJECT_USER__", "");
        } catch (Exception e) {
            e.toString();
        }
        // An empty string means nothing was saved. A JSON parse failure also yields null.
        if (json.equals("")) return null;
        try {
            user = gson.fromJson(json, UserData.class);
        } catch (Exception e) {
        }
        return user;
    }

    public static int getCoin(Context context) {
        int plusCoin = 0;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // A fresh install starts with 100 coins. The result is 0 only if reading throws, such
            // as when the key holds a non-int value.
            plusCoin = preferences.getInt("plus_coin", 100);
        } catch (Exception e) {
            e.toString();
        }
        return plusCoin;
    }

    public static void addCoin(Context context, int num) {
        // The current balance includes the 100 default when nothing is stored, so a first
        // addCoin(ctx, 5) stores 105. A negative num subtracts, with no lower limit.
        int total = getCoin(context);
        total += num;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("plus_coin", total);
        editor.commit();
    }
}
