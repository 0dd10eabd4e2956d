// Stand-in for Firebase encoders' DataEncoder (R8 name g2.a_2): a(value, writer) writes, b(value) returns the text.
package g2;

import java.io.IOException;
import java.io.Writer;

public interface a_2 {
    void a(Object value, Writer writer) throws IOException;

    String b(Object value);
}
