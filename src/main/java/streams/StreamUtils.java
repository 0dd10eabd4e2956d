package streams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {

	/**
	 * Copies the stream to its end into target and returns the number of bytes copied. Neither is closed.
	 */
	public static long copy(InputStream in, OutputStream target) throws IOException {
		byte[] buffer = new byte[8192];
		long total = 0;
		int n;
		while ((n = in.read(buffer)) != -1) {
			target.write(buffer, 0, n);
			total += n;
		}
		return total;
	}
}
