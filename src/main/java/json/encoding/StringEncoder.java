/*
 * Writes a String by casting the context to g2.f_2 and calling e, which in
 * JsonObjectEncoderContext emits a JSON string value.
 */
package json.encoding;

import java.io.IOException;

public final class StringEncoder implements g2.e_2 {
 
    public static final StringEncoder INSTANCE = new StringEncoder();

    private StringEncoder() {

    }


    @Override
    public final void a(Object obj, Object objCtx)
            throws IOException {
        String str = (String) obj;
        g2.f_2 ctx = (g2.f_2) objCtx;
        ctx.e(str);
    }
}
