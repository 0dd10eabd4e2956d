/*
 * Holds process-wide settings in a lazily created singleton. On first access some fields are
 * filled from the MY_REF shared preferences and the open count. Changes to the public fields stay
 * in memory, since nothing here writes them back. The three timestamps start at 0 in each process.
 */
package app.helper;

import android.content.Context;

import app.data.AppPrefs;

public final class AppSettings {
    private static AppSettings instance;

    public int showCount;
    public boolean accessInvalidFileEnabled;
    public long lastSyncTime;
    public long lastExtractTime;
    public int numExtractTime;
    public long lastAdLoadTime;
    public boolean soundDefault;
    public float soundSpeed;

    public static AppSettings getInstance(final Context context) {
        // Only the first Context passed is read. Later calls return the cached instance whatever
        // context they pass, and the check is not synchronized.
        if (instance != null) return instance;
        instance = new AppSettings();
        AppPrefs.isPurchased(context);
        instance.showCount = AppPrefs.getOpenCount(context);
        // Defaults to true when the key is absent.
        instance.accessInvalidFileEnabled = context.getSharedPreferences("MY_REF", Context.MODE_PRIVATE).getBoolean("ENABLE_ACCESS_INVALID_FILE", true);
        final boolean soundAuto = context.getSharedPreferences("MY_REF", Context.MODE_PRIVATE).getBoolean("AUTO_SOUND", false);
        // SOUND_DEFAULT is stored as an int, and only the value 1 maps to true. A missing key
        // defaults to 1, so it reads as true.
        instance.soundDefault = context.getSharedPreferences("MY_REF", Context.MODE_PRIVATE).getInt("SOUND_DEFAULT", 1) == 1;
        instance.soundSpeed = context.getSharedPreferences("MY_REF", Context.MODE_PRIVATE).getFloat("SOUND_SPEED_DIC", 1.0f);
        instance.numExtractTime = context.getSharedPreferences("MY_REF", Context.MODE_PRIVATE).getInt("NUM_EXTRACT_TIME", 0);
        instance.lastSyncTime = 0L;
        instance.lastExtractTime = 0L;
        instance.lastAdLoadTime = 0L;
        return instance;
    }
}
