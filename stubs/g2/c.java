// Stand-in for Firebase encoders' ObjectEncoder (R8 name g2.c): a(object, ObjectEncoderContext).
package g2;

import java.io.IOException;

public interface c<T> {
    void a(Object obj, Object context) throws IOException;
}
