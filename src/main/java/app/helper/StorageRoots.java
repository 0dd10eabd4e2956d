/*
 * Collects the app's storage directories and caches them in two lists guarded by a lock on one
 * string literal. getAllRoots gathers the internal files, external cache, internal cache and
 * external files directories for lookups. getWritableRoots keeps only external files directories
 * where the app folder exists or can be made and has enough free space, plus internal storage as a
 * fallback. Each return is a fresh copy, so callers can remove entries without changing the cache.
 */
package app.helper;

import android.content.Context;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;

public final class StorageRoots {
    private static ArrayList<File> allRoots;
    private static ArrayList<File> writableRoots;

    public static ArrayList<File> getAllRoots(final Context context) {
        synchronized ("RootStorage") {
            // An empty cached list counts as not yet computed, so an empty result is rebuilt on
            // the next call.
            if (allRoots != null && allRoots.size() > 0) return new ArrayList<>(allRoots);
            allRoots = new ArrayList<>();
            // With a null context the cache stays empty and an empty copy is returned, so a later
            // call that has a context still fills it.
            if (context == null) return new ArrayList<>(allRoots);
            if (context.getFilesDir() != null) allRoots.add(context.getFilesDir());
            final File[] external_cache_dirs = context.getExternalCacheDirs();
            if (external_cache_dirs != null)
                for (final File path : external_cache_dirs) {
                    if (path != null) allRoots.add(path);
                }
            if (context.getCacheDir() != null) allRoots.add(context.getCacheDir());
            final File[] externalFilesDirs = ContextCompat.getExternalFilesDirs(context, null);
            for (final File path : externalFilesDirs) {
                if (path != null) allRoots.add(path);
            }
            // The walk goes forward; i-- keeps the index on the element that shifted into the
            // removed slot.
            for (int i = 0; i < allRoots.size(); i++) {
                if (allRoots.get(i) == null) {
                    allRoots.remove(i);
                    i--;
                }
            }
            return new ArrayList<>(allRoots);
        }
    }

    public static ArrayList<File> getWritableRoots(final Context context) {
        synchronized ("RootStorage") {
            if (writableRoots != null && writableRoots.size() > 0) return new ArrayList<>(writableRoots);

            writableRoots = new ArrayList<>();
            if (context == null) return new ArrayList<>(writableRoots);

            final String folder_name = StorageUtil.getAppFolderName(context);
            final File[] externalFilesDirs = context.getExternalFilesDirs(null);
            for (final File path : externalFilesDirs) {
                if (path == null) continue;
                final File folderInPath = new File(path, folder_name);
                // The app folder is created as a side effect of this check.
                final boolean writable_folder_exist = folderInPath.exists() || folderInPath.mkdirs();
                // a root counts as writable only with at least 10 MB free
                final boolean writable = writable_folder_exist && folderInPath.getFreeSpace() >= 10485760L;
                // The root itself is stored, not the app folder inside it; callers append the
                // folder name again.
                if (writable) writableRoots.add(path);
            }
            // Below API 29 the internal files directory is always added. From API 29 it is added
            // only when no external root qualified.
            if ((Build.VERSION.SDK_INT < 29 || writableRoots.size() == 0) && context.getFilesDir() != null)
                writableRoots.add(context.getFilesDir());
            return new ArrayList<>(writableRoots);
        }
    }
}
