/*
 * Wraps a decoded bitmap resource as a BitmapDrawable resource by delegating to
 * LazyBitmapDrawableResource with the Resources given at construction. The options argument is not
 * used.
 */
package transcoder;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import com.bumptech.glide.load.Options;

/**
 * Transcodes {@link android.graphics.Bitmap}s into {@link
 * android.graphics.drawable.BitmapDrawable}s.
 */
public final class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
  /**
   * These Resources are handed unchanged to every wrapper this transcoder creates.
   */
  private final Resources resources;

  public BitmapDrawableTranscoder(@NonNull Resources resources) {
    this.resources = resources;
  }

  @Nullable
  @Override
  public Resource<BitmapDrawable> transcode(@NonNull Resource<Bitmap> toTranscode,
      @NonNull Options options) {
    // The incoming bitmap resource is wrapped rather than copied, and no compression or conversion
    // happens here.
    return LazyBitmapDrawableResource.obtain(resources, toTranscode);
  }
}
