package archive;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import java.io.File;

/**
 * A zip file on storage, extracted with zip4j.
 */
public final class ZipArchive {
	private final File file;

	public ZipArchive(File file) {
		this.file = file;
	}

	public void extractTo(String destination) throws ZipException {
		new ZipFile(file).extractAll(destination);
	}
}
