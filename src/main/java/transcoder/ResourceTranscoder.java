package transcoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

/**
 * An interface for converting one type of resource to another and returning an
 * {@link Resource}.
 *
 * @param <Z> The type of resource this will transcode from.
 * @param <R> The type of resource this will transcode to.
 */
public interface ResourceTranscoder<Z, R> {
  /**
   * May return null when the input cannot be converted, as DrawableByteTranscoder does for
   * unsupported drawables; callers must check.
   */
  @Nullable
  Resource<R> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options);
}
