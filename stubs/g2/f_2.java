// Stand-in for Firebase encoders' ValueEncoderContext (R8 name g2.f_2): e(String), g(boolean).
package g2;

import java.io.IOException;

public interface f_2 {
    f_2 e(String value) throws IOException;

    f_2 g(boolean value) throws IOException;
}
