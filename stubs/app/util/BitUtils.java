// Stand-in for zip4j's BitUtils (as app.io.FileUtils names it); hands on to zip4j.
package app.util;

public final class BitUtils {
    public static boolean isBitSet(byte b, int bit) {
        return net.lingala.zip4j.util.BitUtils.isBitSet(b, bit);
    }
}
