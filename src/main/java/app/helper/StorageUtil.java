/*
 * Chooses where app cache files are written and finds them again. createCacheFile asks
 * getMaxWritableFolder for the writable directory with the most free space. That directory comes
 * from getWritableDirs, which filters StorageRoots.getWritableRoots by API level and the
 * accessInvalidFileEnabled setting. The path then gets the app folder, named from a string
 * resource, and the caller's directory. findCacheFile searches StorageRoots.getAllRoots and
 * returns the first non-empty match. A failed mkdirs in createCacheFile turns
 * accessInvalidFileEnabled off, which makes later searches drop external roots while other roots
 * remain.
 */
package app.helper;

import android.content.Context;
import android.os.Build;

import com.elvetra.libs.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public final class StorageUtil {
    /**
     * Returns null when no writable folder exists or a needed directory cannot be created.
     * Otherwise it returns a File that may not exist yet.
     */
    public static File createCacheFile(final Context context, final String directory, final String fileName) {
        File parent_folder = getMaxWritableFolder(context);
        if (parent_folder == null) return null;
        if (directory != null && !directory.trim().equals("")) {
            // One leading separator is stripped so the directory is treated as relative, e.g.
            // "/audio" becomes "audio".
            final String folder = directory.startsWith(File.separator) ? directory.substring(1) : directory;
            parent_folder = new File(parent_folder, folder);
        }
        if (!parent_folder.exists()) {
            final boolean created = parent_folder.mkdirs();
            if (!created) {
                AppLogger.logUnexpected("UtilStorage", "createCacheFile: mkdirs fail, disableAccessInvalidFile is safe?\n" + parent_folder.getAbsolutePath(), context);
                final AppSettings settings = AppSettings.getInstance(context);
                // The change stays in memory only, in the shared AppSettings instance.
                settings.accessInvalidFileEnabled = false;
                return null;
            }
        }
        return new File(parent_folder, fileName);
    }

    static ArrayList<File> getWritableDirs(final Context context) {
        if (context == null) return new ArrayList<>();
        final ArrayList<File> roots = StorageRoots.getWritableRoots(context);
        // Below API 29, external roots are removed only when the setting is off. From API 29 every
        // external root is removed, which can leave the list empty. In both cases the result is
        // sorted largest free space first.
        if (Build.VERSION.SDK_INT < 29) {
            final boolean access_invalid = AppSettings.getInstance(context).accessInvalidFileEnabled;
            if (!access_invalid) {
                for (int i = 0; i < roots.size(); i++) {
                    // The size check keeps at least one root, so a lone external root stays even
                    // when the setting is off.
                    if (AppUtils.isExternalStorage(roots.get(i).getAbsolutePath()) && roots.size() > 1) {
                        roots.remove(i);
                        i--;
                    }
                }
            }
        } else {
            for (int i = 0; i < roots.size(); i++) {
                if (AppUtils.isExternalStorage(roots.get(i).getAbsolutePath())) {
                    roots.remove(i);
                    i--;
                }
            }
        }
        Collections.sort(roots, FreeSpaceComparator.instance);
        return roots;
    }

    /**
     * Roots are searched in getAllRoots order: internal files, external caches, internal cache,
     * then external files. The first existing non-empty file found wins.
     */
    public static File findCacheFile(final Context context, final String directory, final String fileName) {
        if (context == null) return null;
        if (fileName == null) return null;
        final ArrayList<File> ret = new ArrayList<>();

        // With directory "sounds" and fileName "a.mp3" this gives "sounds/a.mp3", then
        // "/sounds/a.mp3" after the next step, then the app folder name is prefixed.
        String relative_file_path = (directory == null || directory.equals("")) ? fileName.trim() : (directory.trim() + File.separator + fileName.trim());
        if (!relative_file_path.startsWith(File.separator))
            relative_file_path = File.separator + relative_file_path;
        relative_file_path = getAppFolderName(context) + relative_file_path;

        final ArrayList<File> roots = StorageRoots.getAllRoots(context);
        final boolean access_invalid = AppSettings.getInstance(context).accessInvalidFileEnabled;
        if (!access_invalid) {
            for (int i = 0; i < roots.size(); i++) {
                if (AppUtils.isExternalStorage(roots.get(i).getAbsolutePath()) && roots.size() > 1) {
                    roots.remove(i);
                    i--;
                }
            }
        }
        for (final File root : roots) {
            final File file = new File(root, relative_file_path);
            if (file.exists() && file.length() > 0) ret.add(file);
        }

        // Every match is collected but only the first is used.
        if (ret.size() <= 0) return null;
        return ret.get(0);
    }

    public static File getMaxWritableFolder(final Context context) {
        if (context == null) return null;
        final ArrayList<File> writable_dirs = getWritableDirs(context);
        File lg_loc = null;
        long freeSpace = 0;
        for (final File dir : writable_dirs) {
            // Because of >=, ties go to the later entry. A directory that reports 0 free space can
            // still be chosen, since freeSpace starts at 0.
            if (dir.getFreeSpace() >= freeSpace) {
                freeSpace = dir.getFreeSpace();
                lg_loc = dir;
            }
        }
        // The app folder is appended and created when missing. Failures are logged, and the File
        // is returned whether or not creation succeeded.
        if (lg_loc != null) {
            lg_loc = new File(lg_loc, getAppFolderName(context));
            if (!lg_loc.exists()) lg_loc.mkdirs();
            if (!lg_loc.exists()) {
                AppLogger.logUnexpected("UtilStorage", "getMaxWritable_sdcard_folder Can not make dirs\n" + lg_loc.getAbsolutePath(), context);
            }
        } else {
            AppLogger.logUnexpected("UtilStorage", "getMaxWritable_sdcard_folder No writable dir\n", context);
        }
        return lg_loc;
    }

    /**
     * The app folder name comes from a string resource and names the subfolder under each root.
     */
    public static String getAppFolderName(final Context context) {
        if (context == null) return "";
        return context.getString(R.string.app_banner);
    }
}
