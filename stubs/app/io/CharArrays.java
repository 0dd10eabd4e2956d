// Stand-in for zip4j's char-to-byte password helper (as Keystream names it); hands on to zip4j.
package app.io;

import net.lingala.zip4j.util.Zip4jUtil;

public final class CharArrays {
    public static byte[] toBytes(char[] chars) {
        return Zip4jUtil.convertCharArrayToByteArray(chars, false);
    }
}
