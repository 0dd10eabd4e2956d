package buffers;

import java.io.ByteArrayOutputStream;

/**
 * Collects the bytes written to it; toBytes returns a copy of them.
 */
public final class ByteCollector extends ByteArrayOutputStream {

	public byte[] toBytes() {
		return toByteArray();
	}
}
