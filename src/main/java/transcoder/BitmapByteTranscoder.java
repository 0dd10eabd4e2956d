package transcoder;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.ByteArrayOutputStream;

/**
 * An {@link ResourceTranscoder} that transcodes {@link Bitmap}s into byte arrays using {@link
 * Bitmap#compress(Bitmap.CompressFormat, int, java.io.OutputStream)}.
 */
public final class BitmapByteTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
  private final Bitmap.CompressFormat format;
  private final int quality;

  /**
   * Constructs a new transcoder that converts {@link Bitmap}s to byte arrays using the JPEG compress format at 100%
   * quality.
   */
  public BitmapByteTranscoder() {
    // JPEG has no alpha channel, so transparent pixels are lost in the output bytes.
    this.format = Bitmap.CompressFormat.JPEG;
    this.quality = 100;
  }

  @Nullable
  @Override
  public Resource<byte[]> transcode(@NonNull Resource<Bitmap> toTranscode,
      @NonNull Options options) {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    Bitmap bitmap = toTranscode.get();
    // Quality 100 still uses JPEG's lossy encoding. The output goes to an in-memory stream.
    bitmap.compress(format, quality, os);
    toTranscode.recycle();
    return new SimpleResource<>(os.toByteArray());
  }
}
