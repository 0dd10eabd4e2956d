/*
 * Pass-through transcoder that returns its input resource unchanged, so one instance can serve
 * every type.
 */
package transcoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

@SuppressWarnings("unchecked")
public final class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z> {
  /**
   * The instance holds no state, so getInstance can cast this single object to any Z without a
   * check.
   */
  private static final IdentityTranscoder<?> identity = new IdentityTranscoder<>();

  public static <Z> ResourceTranscoder<Z, Z> getInstance() {
    return (ResourceTranscoder<Z, Z>) identity;
  }

  @Nullable
  @Override
  public Resource<Z> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options) {
    return toTranscode;
  }
}
