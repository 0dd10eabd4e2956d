/*
 * Shared constants: UTF-8 as the default charset and the platform file separator.
 */
package app.io;

import java.io.File;
import java.nio.charset.Charset;

public final class FileConstants {

    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");
    public static final Charset DEFAULT_CHARSET = UTF8_CHARSET;
    public static final String FILE_SEPARATOR = File.separator;
}
