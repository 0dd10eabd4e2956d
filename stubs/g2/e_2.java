// Stand-in for Firebase encoders' ValueEncoder (R8 name g2.e_2): a(value, ValueEncoderContext).
package g2;

import java.io.IOException;

public interface e_2<T> {
    void a(Object value, Object context) throws IOException;
}
