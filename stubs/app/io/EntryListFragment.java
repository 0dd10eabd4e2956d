// Stand-in for zip4j's readFully (as LittleEndianReader names it); hands on to zip4j.
package app.io;

import java.io.IOException;
import java.io.InputStream;

import net.lingala.zip4j.util.Zip4jUtil;

public final class EntryListFragment {
    public static int read(InputStream in, byte[] buffer, int offset, int length) throws IOException {
        return Zip4jUtil.readFully(in, buffer, offset, length);
    }
}
