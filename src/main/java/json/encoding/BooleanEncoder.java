/*
 * Writes a Boolean by casting the context to g2.f_2 and calling g, which in
 * JsonObjectEncoderContext emits a JSON true or false.
 */
package json.encoding;

import java.io.IOException;

public final class BooleanEncoder implements g2.e_2 {
 
    public static final BooleanEncoder INSTANCE = new BooleanEncoder();

    private BooleanEncoder() {

    }


    @Override
    public final void a(Object obj, Object objCtx)
            throws IOException {
        Boolean bool = (Boolean) obj;
        g2.f_2 ctx = (g2.f_2) objCtx;
        ctx.g(bool);
    }
}
