/*
 * Wraps a zip4j ZipFile opened on one file, so that a caller can unpack every entry into a folder
 * with extract and then release the archive with close.
 */
package zip;

import java.io.File;
import java.io.IOException;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

/**
 * Unpacks a zip file into a folder.
 */
public final class ZipExtractor {
    private final ZipFile zipFile;

    public ZipExtractor(File file) {
        this.zipFile = new ZipFile(file);
    }

    public void extract(String destDir) throws ZipException {
        zipFile.extractAll(destDir);
    }

    public void close() throws IOException {
        zipFile.close();
    }
}
