/*
 * Collects per-class encoders and one option, then builds a formatter that turns a value into JSON
 * text. A class lives in at most one of two maps: object encoders, whose output is wrapped in
 * braces as named fields, and value encoders, which write one bare value. String, Boolean and Date
 * start as value encoders. The formatter reads the builder's maps, fallback and null option on
 * every call, so registrations made later still apply.
 */
package json.encoding;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public final class JsonDataEncoderBuilder implements h2.a_2 {
 
    private final HashMap objectEncoders;
    private final HashMap valueEncoders;
    private UnknownTypeEncoder fallbackEncoder;
    private boolean ignoreNullValues;

    public JsonDataEncoderBuilder() {
        objectEncoders = new HashMap();
        valueEncoders = new HashMap();
        fallbackEncoder = UnknownTypeEncoder.INSTANCE;
        ignoreNullValues = false;
        registerValueEncoder(String.class, StringEncoder.INSTANCE);
        registerValueEncoder(Boolean.class, BooleanEncoder.INSTANCE);
        registerValueEncoder(Date.class, DATE_ENCODER);
    }

    @Override
    @NonNull
    public final h2.a_2 a(@NonNull Class clazz, @NonNull g2.c encoder) {
        objectEncoders.put(clazz, encoder);
        // Removing the class from the other map keeps it in one map only, since
        // JsonObjectEncoderContext checks object encoders first.
        valueEncoders.remove(clazz);
        return this;
    }

    @NonNull
    public final <T> JsonDataEncoderBuilder registerValueEncoder(@NonNull Class<T> clazz, @NonNull g2.e_2<? super T> valueEncoder)  {
        valueEncoders.put(clazz, valueEncoder);
        objectEncoders.remove(clazz);
        return this;
    }

    @NonNull
    public final g2.a_2 createFormatter() {
        return new g2.a_2() {
            @Override
            public final void a(@NonNull Object value, @NonNull Writer writer)
                    throws IOException {
                // Each call builds a fresh context that gets the builder's own map objects, not
                // copies.
                JsonObjectEncoderContext ctx = new JsonObjectEncoderContext(writer,
                        objectEncoders, valueEncoders, fallbackEncoder, ignoreNullValues);
                ctx.encodeValue(value);
                // flush pushes any output still held by the JsonWriter through to the caller's
                // Writer.
                ctx.flush();
            }

            @Override
            public final String b(@NonNull Object value) {
                StringWriter stringWriter = new StringWriter();
                try {
                    a(value, stringWriter);
                } catch (IOException e) {
                }

                return stringWriter.toString();
            }
        };
    }

    @NonNull
    public final JsonDataEncoderBuilder setIgnoreNullValues() {
        ignoreNullValues = true;
        return this;
    }

    public static final int NO_FLAGS = 0;

    private static final DateEncoder DATE_ENCODER = new DateEncoder();

    private static final class DateEncoder implements g2.e_2<Date> {
        private static final SimpleDateFormat ISO_DATE_FORMAT =
                new SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ss.SSS\'Z\'", Locale.US);

        static {
            // Without the UTC zone, the device's default zone would be used while the pattern
            // still prints a literal Z.
            ISO_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public final void a(@NonNull Object value, @NonNull Object context)
                throws IOException {
            Date date = (Date) value;
            ((g2.f_2) context).e(ISO_DATE_FORMAT.format(date));
        }

        DateEncoder() {

        }
    }
}
