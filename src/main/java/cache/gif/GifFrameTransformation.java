/*
 * Applies a bitmap transformation to a GIF by running it on the first frame and storing both the
 * transformation and its result on the drawable. It returns the same resource it was given.
 * Equality, hash and the disk cache key all come from the wrapped transformation, so instances
 * wrapping equal transformations match as cache keys.
 */
package cache.gif;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.u_2;

import java.security.MessageDigest;
import java.util.Objects;

/** A drawable transformation that delegates to a bitmap transformation for every frame. */
public final class GifFrameTransformation implements loading.Transformation<GifDrawable> {
  private final loading.Transformation<Bitmap> wrappedTransformation;

  /**
   * Constructor
   *
   * @param wrapped The transformation to apply to each frame in the GifDrawable
   */
  public GifFrameTransformation(loading.Transformation<Bitmap> wrapped) {
    // A null argument throws NullPointerException here, because equals, hashCode,
    // updateDiskCacheKey and transform all call the wrapped transformation.
    wrappedTransformation =
            Objects.requireNonNull(wrapped, "Argument must not be null");
  }

  @NonNull
  @Override
  public u_2<GifDrawable> transform(
      @NonNull Context context, @NonNull u_2<GifDrawable> resource,
      int outWidth, int outHeight) {
    GifDrawable drawable = resource.get();
    com.bumptech.glide.load.engine.bitmap_recycle.d_2 bitmapPool = com.bumptech.glide.b_2.b(context).d();
    Bitmap firstFrame = drawable.getFirstFrame();
    com.bumptech.glide.load.resource.bitmap.d_2 firstFrameResource =
        new com.bumptech.glide.load.resource.bitmap.d_2(firstFrame, bitmapPool);
    u_2<Bitmap> transformed = wrappedTransformation.transform(context, firstFrameResource, outWidth, outHeight);
    // The temporary wrapper's a() is called only when the transformation returned a different
    // resource. If it returned this same wrapper, the wrapper is left alone because its bitmap is
    // still the result.
    if (!firstFrameResource.equals(transformed)) {
      firstFrameResource.a();
    }
    Bitmap transformedFrame = transformed.get();
    // Only the first frame is transformed in this method. The drawable keeps the transformation
    // and that result.
    drawable.setFrameTransformation(wrappedTransformation, transformedFrame);
    return resource;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof GifFrameTransformation) {
      GifFrameTransformation other = (GifFrameTransformation) o;
      return wrappedTransformation.equals(other.wrappedTransformation);
    }
    return false;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    wrappedTransformation.updateDiskCacheKey(messageDigest);
  }

  @Override
  public int hashCode() {
    return wrappedTransformation.hashCode();
  }
}
