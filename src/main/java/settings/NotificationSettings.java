package settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvetra.tienganhlopx.games.beca.GameBecaActivity;

/**
 * The games' settings and best scores, the reminder's alarm and vibration switches, kept in the "MY_REF" preferences the games also write directly. Each
 * game's save and the game menu's read of that game's score use the same key.
 */
public class NotificationSettings {
    static final String PREFS = "MY_REF";
    static final String SOUND = "GAME_SOUND_ENABLED", MUSIC = "GAME_MUSIC_ENABLED";
    /** The reminder settings' alarm and vibration switches. */
    static final String ALARM = "NOTIFY_ALARM_ENABLED", VIBRATION = "NOTIFY_VIBRATION_ENABLED";
    /** Beca (GameHud score); Beca 2 keeps its own under the fish game's key the menu reads. */
    static final String BECA = "BECA_GAME_RECORD", BECA2 = "FISH_GAME2_RECORD";
    /** Frog word game; NewFrog saves under the same key. */
    static final String FROG = "FROG_GAME_RECORD";
    /** Frog listening game; the game writes this key itself. */
    static final String FROG_LISTEN = "FROG_LISTEN_GAME_RECORD";
    /** Frog picture game (rounds completed). */
    static final String FROG3 = "FROG3_GAME_RECORD";
    /** Falling boxes; the game writes this key itself. */
    static final String PANDA = "PANDA_GAME_RECORD";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static int get(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    static void put(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean isSoundEnabled(Context context) {
        return prefs(context).getBoolean(SOUND, true);
    }

    public static boolean isEnabled(Context context) {
        return isSoundEnabled(context);
    }

    public static void setSoundEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(SOUND, enabled).apply();
    }

    public static boolean isMusicEnabled(Context context) {
        return prefs(context).getBoolean(MUSIC, true);
    }

    public static void setMusicEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(MUSIC, enabled).apply();
    }

    public static boolean isAlarmEnabled(Context context) {
        return prefs(context).getBoolean(ALARM, true);
    }

    public static void setAlarmEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(ALARM, enabled).apply();
    }

    public static boolean isVibrationEnabled(Context context) {
        return prefs(context).getBoolean(VIBRATION, true);
    }

    public static void setVibrationEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(VIBRATION, enabled).apply();
    }

    public static int getBestScore(Context context) { return get(context, FROG); }
    public static void setBestScore(Context context, int score) { put(context, FROG, score); }
    public static int getEchTuVungScore(Context context) { return getBestScore(context); }

    public static int getHighScore(Context context) { return get(context, FROG3); }
    public static void saveHighScore(Context context, int score) { put(context, FROG3, score); }
    public static int getEchTuVung3Score(Context context) { return getHighScore(context); }

    public static int readRecord(Context context) { return get(context, FROG_LISTEN); }
    public static int readSavedRecord(Context context) { return readRecord(context); }
    public static int getEchNgheScore(Context context) { return readRecord(context); }

    public static int getRecord(Context context) { return get(context, PANDA); }
    public static int getThungHangScore(Context context) { return getRecord(context); }

    /** Beca 2 (a Beca activity in its beca2 mode) keeps its best apart from Beca's. */
    static String becaKey(Context context) {
        return context instanceof GameBecaActivity && ((GameBecaActivity) context).isBeca2() ? BECA2 : BECA;
    }

    /** Keeps the best score of the Beca mode being played. */
    public static void saveResult(Context context, int score) {
        String key = becaKey(context);
        if (score > get(context, key)) put(context, key, score);
    }

    /** The Beca end screen's count. */
    public static void setCount(Context context, int count) { saveResult(context, count); }
    public static int getBecaScore(Context context) { return get(context, BECA); }
}
