package zip;

import java.io.File;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

/**
 * Unpacks a zip file into a folder.
 */
public final class ZipExtractor {
    private final File file;

    public ZipExtractor(File file) {
        this.file = file;
    }

    public void extract(String destDir) throws ZipException {
        new ZipFile(file).extractAll(destDir);
    }
}
