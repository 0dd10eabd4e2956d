/*
 * Maps pairs of source and target classes to transcoders. A lookup first checks whether the source
 * class can already be assigned to the target and, if so, answers with the identity transcoder.
 * Otherwise the entries are scanned in registration order, and the first one whose source is a
 * supertype of the data class and whose result is assignable to the requested class wins. All
 * three public methods synchronize on the registry, so registration and lookups do not interleave.
 */
package transcoder;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class TranscoderRegistry {
  private final ArrayList<TranscoderEntry<?, ?>> entries = new ArrayList<>();

  @SuppressWarnings("unchecked")
  @NonNull
  public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(
          @NonNull Class<Z> dataClass, @NonNull Class<R> transcodeClass) {
    // Example: BitmapDrawable data requested as Drawable skips the entries and gets the identity
    // transcoder.
    if (transcodeClass.isAssignableFrom(dataClass)) {
      return (ResourceTranscoder<Z, R>) IdentityTranscoder.getInstance();
    }

    for (TranscoderEntry<?, ?> entry : entries) {
      if (entry.handles(dataClass, transcodeClass)) {
        return (ResourceTranscoder<Z, R>) entry.transcoder;
      }
    }

    // If no entry matches, the caller gets an exception, never null.
    throw new IllegalArgumentException(
        "No transcoder registered to transcode from " + dataClass + " to " + transcodeClass);
  }

  @NonNull
  public synchronized <Z, R> List<Class<R>> getTranscodeClasses(
          @NonNull Class<Z> dataClass, @NonNull Class<R> transcodeClass) {
    List<Class<R>> classes = new ArrayList<>();
    if (transcodeClass.isAssignableFrom(dataClass)) {
      classes.add(transcodeClass);
      return classes;
    }

    for (TranscoderEntry<?, ?> entry : entries) {
      if (entry.handles(dataClass, transcodeClass)) {
        // transcodeClass is added once for each matching entry, so two matching entries give
        // duplicates, and the list stays empty when none match.
        classes.add(transcodeClass);
      }
    }

    return classes;
  }

  public synchronized <Z, R> void register(@NonNull Class<Z> dataClass,
      @NonNull Class<R> transcodeClass, @NonNull ResourceTranscoder<Z, R> transcoder) {
    entries.add(new TranscoderEntry<>(dataClass, transcodeClass, transcoder));
  }

  private static final class TranscoderEntry<Z, R> {
    private final Class<Z> sourceClass;
    private final Class<R> resultClass;
    final ResourceTranscoder<Z, R> transcoder;

    TranscoderEntry(@NonNull Class<Z> dataClass, @NonNull Class<R> resultClass,
        @NonNull ResourceTranscoder<Z, R> transcoder) {
      this.sourceClass = dataClass;
      this.resultClass = resultClass;
      this.transcoder = transcoder;
    }

    /**
     * Example: a Bitmap to BitmapDrawable entry handles a request for (Bitmap, Drawable), since
     * Drawable is assignable from BitmapDrawable, but it does not handle (Drawable, Drawable).
     */
    public boolean handles(@NonNull Class<?> dataClass, @NonNull Class<?> resultClass) {
      return this.sourceClass.isAssignableFrom(dataClass)
          && resultClass.isAssignableFrom(this.resultClass);
    }
  }
}
