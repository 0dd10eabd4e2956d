/*
 * Writes one value tree as JSON through an android.util.JsonWriter wrapped around the caller's
 * Writer. encodeValue picks a form by checking, in order, null, Number, arrays, Collection, Map,
 * an exact-class object encoder, an exact-class value encoder, Enum, and finally the fallback
 * encoder. Object encoders call back into f, a, b, c and d to write named fields inside the braces
 * encodeValue opens, while value encoders call e or g to write one bare value. Callers finish with
 * flush.
 */
package json.encoding;

import android.util.Base64;
import android.util.JsonWriter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.proto.ProtoEnum;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

final class JsonObjectEncoderContext implements g2.d_2, g2.f_2 {

    private final JsonWriter writer;
    private final g2.c<Object> fallbackEncoder;
    private final boolean ignoreNullValues;
    private final Map<Class<?>, g2.c<?>> objectEncoders;
    private final Map<Class<?>, g2.e_2<?>> valueEncoders;
    private boolean open;

    JsonObjectEncoderContext(@NonNull Writer writer,
                             @NonNull Map<Class<?>, g2.c<?>> objectEncoders,
                             @NonNull Map<Class<?>, g2.e_2<?>> valueEncoders,
                             g2.c<Object> fallbackEncoder,
                             boolean ignoreNullValues) {
        this.fallbackEncoder = fallbackEncoder;
        open = true;
        this.writer = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.ignoreNullValues = ignoreNullValues;
    }

    @Override
    @NonNull
    public final g2.f_2 e(@Nullable String str) throws IOException {
        ensureOpen();
        writer.value(str);
        return this;
    }

    @Override
    @NonNull
    public final g2.f_2 g(boolean value) throws IOException {
        ensureOpen();
        writer.value(value);
        return this;
    }

    @Override
    @NonNull
    public final g2.d_2 f(@NonNull g2.b_2 fieldDescriptor,
                          @Nullable Object value) throws IOException {
        // Goes through encodeField, so a null value is dropped or written as null according to
        // ignoreNullValues.
        return encodeField(fieldDescriptor.b(), value);
    }

    @Override
    @NonNull
    public final g2.d_2 a(@NonNull g2.b_2 fieldDescriptor, int value)
            throws IOException {
        String fieldName = fieldDescriptor.b();
        ensureOpen();
        // The primitive field methods a, b, c and d write the name and value straight to the
        // writer and never consult ignoreNullValues.
        writer.name(fieldName);
        ensureOpen();
        writer.value((long) value);
        return this;
    }

    @Override
    @NonNull
    public final g2.d_2 b(@NonNull g2.b_2 fieldDescriptor, long value)
            throws IOException {
        String fieldName = fieldDescriptor.b();
        ensureOpen();
        writer.name(fieldName);
        ensureOpen();
        writer.value(value);
        return this;
    }

    @Override
    @NonNull
    public final g2.d_2 c(@NonNull g2.b_2 fieldDescriptor, double value)
            throws IOException {
        String fieldName = fieldDescriptor.b();
        ensureOpen();
        writer.name(fieldName);
        ensureOpen();
        writer.value(value);
        return this;
    }

    @Override
    @NonNull
    public final g2.d_2 d(@NonNull g2.b_2 fieldDescriptor, boolean value)
            throws IOException {
        String fieldName = fieldDescriptor.b();
        ensureOpen();
        writer.name(fieldName);
        ensureOpen();
        writer.value(value);
        return this;
    }


    @NonNull
    final JsonObjectEncoderContext encodeValue(@Nullable Object src) throws IOException {

        // Null reaching this point always becomes JSON null; leaving out null fields happens only
        // in encodeField.
        if (src == null) {
            writer.nullValue();
            return this;
        }

        // Numbers are handled before the encoder maps, so a registration for Integer or any other
        // Number class is never consulted.
        if (src instanceof Number) {
            writer.value((Number) src);
            return this;
        }

        if (src.getClass().isArray()) {
            if (src instanceof byte[]) {
                byte[] byteArray = (byte[]) src;
                ensureOpen();
                // NO_WRAP keeps the Base64 text on one line, e.g. bytes {1, 2, 3} become the
                // string "AQID"; a byte array is written as a string, not a JSON array.
                String base64String = Base64.encodeToString(byteArray, Base64.NO_WRAP);
                writer.value(base64String);
                return this;
            }

            // Primitive elements are written directly; Number[] and other object arrays recurse,
            // so null elements become null and nested arrays nest.
            writer.beginArray();
            if (src instanceof int[]) {
                for (int intVal : (int[]) src) {
                    writer.value((long) intVal);
                }
            } else if (src instanceof long[]) {
                for (long longVal : (long[]) src) {
                    ensureOpen();
                    writer.value(longVal);
                }
            } else if (src instanceof double[]) {
                for (double doubleVal : (double[]) src) {
                    writer.value(doubleVal);
                }
            } else if (src instanceof boolean[]) {
                for (boolean boolVal : (boolean[]) src) {
                    writer.value(boolVal);
                }
            } else if (src instanceof Number[]) {
                for (Number numVal : (Number[]) src) {
                    encodeValue(numVal);
                }
            } else {
                for (Object objVal : (Object[]) src) {
                    encodeValue(objVal);
                }
            }
            writer.endArray();
            return this;
        }

        if (src instanceof Collection) {
            Collection collection = (Collection) src;
            writer.beginArray();
            for (Object objVal2 : collection) {
                encodeValue(objVal2);
            }
            writer.endArray();
            return this;
        }

        if (src instanceof Map) {
            Map map = (Map) src;
            writer.beginObject();
            for (Object objVal3 : map.entrySet()) {
                Map.Entry entry = (Map.Entry) objVal3;
                Object key = entry.getKey();
                try {
                    // The cast to String is what enforces String keys; its ClassCastException is
                    // rethrown below as an EncodingException naming the key and its class.
                    encodeField((String) key, entry.getValue());
                } catch (ClassCastException ex) {
                    throw new EncodingException(
                            String.format("Only String keys are currently supported in maps, got %s of type %s instead.",
                                    key, key.getClass()), ex);
                }
            }
            writer.endObject();
            return this;
        }

        // Lookups use the exact runtime class, so a subclass of a registered class does not match
        // and falls through to later checks.
        g2.c objectEncoder = objectEncoders.get(src.getClass());

        if (objectEncoder != null) {
            // The object encoder writes only fields; the braces are opened and closed here around
            // it.
            writer.beginObject();
            objectEncoder.a(src, this);
            writer.endObject();
            return this;
        }

        g2.e_2 valueEncoder = valueEncoders.get(src.getClass());
        // Value encoders such as StringEncoder write one bare value with no braces.
        if (valueEncoder != null) {
            valueEncoder.a(src, this);
            return this;
        }

        if (src instanceof Enum) {
            // A ProtoEnum is written as its number and any other enum as its name(), so renaming a
            // plain enum constant changes the output.
            if (src instanceof ProtoEnum) {
                int value = ((ProtoEnum) src).getNumber();
                ensureOpen();
                writer.value((long) value);
            } else {
                String enumValue = ((Enum) src).name();
                ensureOpen();
                writer.value(enumValue);
            }

            return this;
        } else {
            g2.c<Object> fallbackObjectEncoder = fallbackEncoder;
            // With UnknownTypeEncoder as the fallback, this call throws EncodingException and
            // encoding stops.
            writer.beginObject();
            fallbackObjectEncoder.a(src, this);
            writer.endObject();
            return this;
        }
    }


    @NonNull
    public final JsonObjectEncoderContext encodeField(@NonNull String name, @Nullable Object value)
            throws IOException {

        // Example: for name "a" and a null value, this branch writes nothing, giving {} where the
        // other branch gives {"a":null}.
        if (ignoreNullValues) {
            // Null fields are left out entirely
            if (value == null) {
                return this;
            }
            ensureOpen();
            writer.name(name);
            return encodeValue(value);
        } else {
            // The name is written before the null check, so a null value still produces the key
            // followed by JSON null.
            ensureOpen();
            writer.name(name);
            if (value == null) {
                writer.nullValue();
                return this;
            }
            return encodeValue(value);
        }
    }

    final void flush() throws IOException {
        // JsonWriter.flush also flushes the Writer that was passed to the constructor.
        ensureOpen();
        writer.flush();
    }

    /**
     * Throws IllegalStateException when open is false; most write paths call it before touching
     * the JsonWriter.
     */
    private void ensureOpen() {
        if (!this.open) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
