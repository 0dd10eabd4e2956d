package transcoder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import cache.gif.GifDrawable;
import com.bumptech.glide.load.Options;

/**
 * An {@link ResourceTranscoder} that converts {@link Drawable}s to {@code byte[]}s by returning byte array
 * resources from a {@link ResourceTranscoder} that will convert {@link GifDrawable}s to
 * {@code byte[]}s and from a {@link ResourceTranscoder} that will convert {@link Bitmap}s to
 * {@code byte[]}s.
 */
public final class DrawableByteTranscoder implements ResourceTranscoder<Drawable, byte[]> {
  private final BitmapPool bitmapPool;
  private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
  private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

  public DrawableByteTranscoder(@NonNull BitmapPool bitmapPool,
      @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
      @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapTranscoder = bitmapTranscoder;
    this.gifTranscoder = gifTranscoder;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  @Override
  public Resource<byte[]> transcode(@NonNull Resource<Drawable> toTranscode,
      @NonNull Options options) {
    Drawable drawable = toTranscode.get();
    // The BitmapDrawable check runs first, so any drawable passing both tests takes the bitmap
    // path.
    if (drawable instanceof BitmapDrawable) {
      // Wrapping with the pool gives the bitmap transcoder the Resource<Bitmap> it requires.
      Resource<Bitmap> bitmapResource = BitmapResource.obtain(
          ((BitmapDrawable) drawable).getBitmap(), bitmapPool);

      return bitmapTranscoder.transcode(bitmapResource, options);
    } else if (drawable instanceof GifDrawable) {
      // The cast goes through Resource<?> because generics forbid a direct cast. It holds only
      // because the instanceof check matched the content.
      return gifTranscoder.transcode((Resource<GifDrawable>) (Resource<?>) toTranscode, options);
    }

    // Any other drawable type yields null, which the interface allows.
    return null;
  }
}
