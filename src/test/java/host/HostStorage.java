package host;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * The host's storage: AppUtils.isExternalStorage counts any path with "-" as external, and
 * Robolectric's own folders have one, so the app gets an external storage root without "-"
 * (target/hoststorage, or one in the temp folder when the project's path has one). Call before the app touches storage; clear() empties it for a fresh install.
 */
public final class HostStorage {
    public static final File ROOT = root(new File("target/hoststorage").getAbsoluteFile());

    private HostStorage() {
    }

    private static File root(File local) {
        if (!local.getPath().contains("-")) return local;
        return new File(System.getProperty("java.io.tmpdir"), "mexuhost" + Math.abs(local.getPath().hashCode()));
    }

    public static void use() {
        ROOT.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(ROOT.toPath());
        // Robolectric's Context.getExternalFilesDirs builds on this one
        ShadowEnvironment.setExternalStoragePublicDirectory(ROOT.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    public static void clear() {
        delete(ROOT);
        use();
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }
}
