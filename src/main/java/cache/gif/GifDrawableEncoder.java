/*
 * Writes a GIF resource to a file by copying the drawable's raw buffer. If the write fails, it
 * returns false instead of throwing and logs a warning.
 */
package cache.gif;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.u_2;

import com.bumptech.glide.load.Options;

import java.io.File;
import java.io.IOException;

import com.bumptech.glide.util.ByteBufferUtil;

/** An encoder that can write {@link GifDrawable}s to {@link java.io.File}s. */
public final class GifDrawableEncoder implements loading.ResourceEncoder {

  @Override
  public boolean writeGifData(@NonNull Object resource, @NonNull File file, @NonNull Options options) {
    // The resource arrives untyped and must be a resource wrapper holding a GifDrawable, or the
    // cast throws ClassCastException.
    GifDrawable drawable = ((u_2<GifDrawable>) resource).get();
    boolean success = false;
    try {
      ByteBufferUtil.toFile(drawable.getBuffer(), file);
      success = true;
    } catch (IOException e) {
      // The warning is written only when the tag is loggable at WARN, but false is returned either
      // way.
      if (Log.isLoggable("GifEncoder", Log.WARN)) {
        Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
      }
    }
    return success;
  }

  @NonNull
  @Override
  public EncodeStrategy getEncodeStrategy(@NonNull Options options) {
    // SOURCE means the original encoded GIF data is stored, not a re-encoded transformed result.
    return EncodeStrategy.SOURCE;
  }
}
