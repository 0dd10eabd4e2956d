/*
 * Contract for writing an object of type T into an encoding context, possibly failing with an
 * IOException.
 */
package app.encoding;

import androidx.annotation.NonNull;

import java.io.IOException;

public interface ObjectEncoder<T> {
    void encode(@NonNull Object t, @NonNull Object objectEncoderContext) throws IOException;
}
