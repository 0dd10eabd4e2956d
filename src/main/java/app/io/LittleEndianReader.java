/*
 * Reads little-endian 16-, 32- and 64-bit values from an InputStream or a RandomAccessFile. Each
 * read fills one of three per-instance buffers and decodes it with the matching bytesTo method.
 * Because the buffers are reused, one instance must not be shared across threads, and a value's
 * bytes are overwritten by the next read of that size. Stream reads that come up short raise
 * ZipException, while RandomAccessFile.readFully raises EOFException.
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import net.lingala.zip4j.exception.ZipException;

public final class LittleEndianReader {
    private final byte shortBuffer[] = new byte[2];
    private final byte intBuffer[] = new byte[4];
    private final byte longBuffer[] = new byte[8];

    public final int readInt(InputStream is) throws IOException {
        readFully(is, intBuffer, 4);
        // Returns a signed int, so bytes FF FF FF FF give -1. Use readUInt32 for the unsigned
        // value.
        return bytesToInt(intBuffer, 0);
    }

    public final int readInt(RandomAccessFile raf) throws IOException {
        raf.readFully(intBuffer);
        return bytesToInt(intBuffer, 0);
    }

    public final long readLong(InputStream is) throws IOException {
        readFully(is, longBuffer, longBuffer.length);
        return bytesToLong(longBuffer, 0);
    }

    public final long readLong(RandomAccessFile raf) throws IOException {
        raf.readFully(longBuffer);
        return bytesToLong(longBuffer, 0);
    }

    @SuppressWarnings("BitwiseOperatorWithoutParentheses")
    public final long bytesToLong(byte b[], int startIndex) {
        // When fewer than 8 bytes remain after startIndex, the buffer is cleared first, so
        // leftover bytes from an earlier read do not become high-order bytes.
        if (b.length - startIndex < 8)
            java.util.Arrays.fill(longBuffer, (byte) 0);
        System.arraycopy(b, startIndex, longBuffer, 0, b.length < 8 ? (b.length - startIndex) : 8);
        long value = 0;
        // Assembly starts from index 7, the most significant byte, shifting left 8 bits before
        // each lower byte is ORed in, so index 0 ends up least significant.
        value = value | (longBuffer[7] & 0xff);
        value <<= 8;
        value = value | (longBuffer[6] & 0xff);
        value <<= 8;
        value = value | (longBuffer[5] & 0xff);
        value <<= 8;
        value = value | (longBuffer[4] & 0xff);
        value <<= 8;
        value = value | (longBuffer[3] & 0xff);
        value <<= 8;
        value = value | (longBuffer[2] & 0xff);

        value <<= 8;
        value = value | (longBuffer[1] & 0xff);

        value <<= 8;
        value = value | (longBuffer[0] & 0xff);
        return value;
    }

    public final long readUInt32(InputStream inputStream) throws IOException {
        // Clearing the buffer before filling only its first 4 bytes keeps the upper 4 at zero, so
        // bytes FF FF FF FF decode to 4294967295 rather than -1.
        java.util.Arrays.fill(longBuffer, (byte) 0);
        readFully(inputStream, longBuffer, 4);
        // longBuffer is both source and destination here. System.arraycopy handles the overlap,
        // and with 8 bytes available no clearing happens.
        return bytesToLong(longBuffer, 0);
    }

    public final long readUInt32(RandomAccessFile raf) throws IOException {
        java.util.Arrays.fill(longBuffer, (byte) 0);
        raf.readFully(longBuffer, 0, 4);
        return bytesToLong(longBuffer, 0);
    }

    public final int readShort(InputStream inputStream) throws IOException {
        readFully(inputStream, shortBuffer, shortBuffer.length);
        // The 16-bit value is returned in an int without sign extension, so bytes FF FF give
        // 65535.
        return bytesToShort(shortBuffer, 0);
    }

    public final int readShort(RandomAccessFile raf) throws IOException {
        raf.readFully(shortBuffer);
        return bytesToShort(shortBuffer, 0);
    }

    private void readFully(InputStream is, byte buffer[], int len) throws IOException {
        // Any count other than len, including a short read at end of stream, is treated as
        // failure.
        if (EntryListFragment.read(is, buffer, 0, len) != len) {
            throw new ZipException("Could not fill buffer");
        }
    }

    @SuppressWarnings("BitwiseOperatorWithoutParentheses")
    public final int bytesToInt(byte b[], int startIndex) {
        // Masking each byte with 0xff stops sign extension. Bytes 01 02 03 04 give 0x04030201.
        return (b[startIndex] & 0xff) |
                (b[startIndex + 1] & 0xff) << 8 |
                (b[startIndex + 2] & 0xff) << 16 |
                (b[startIndex + 3] & 0xff) << 24;
    }

    public final int bytesToShort(byte b[], int startIndex) {
        return (b[startIndex] & 0xff) |
                ((b[startIndex + 1] & 0xff) << 8);
    }
}
