/*
 * Fallback object encoder that writes nothing: it throws EncodingException naming the value's
 * canonical class, so an unregistered non-enum type fails encoding.
 */
package json.encoding;

import com.google.firebase.encoders.EncodingException;

public final class UnknownTypeEncoder implements g2.c {

    public static final UnknownTypeEncoder INSTANCE = new UnknownTypeEncoder();
    
    private UnknownTypeEncoder() {
        
    }
    
    @Override
    public final void a(Object obj, Object objCtx) {
        g2.d_2 ctx = (g2.d_2) objCtx;
        throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    }
}
