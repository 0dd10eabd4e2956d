/*
 * Supplies the frame decoder with byte arrays, int arrays and bitmaps. Arrays come from the array
 * pool when one was given. Otherwise they are newly allocated, and arrays handed back are dropped.
 * Bitmaps always come from the bitmap pool and go back to it.
 */
package cache.gif;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ByteArrayBitmapPool implements decoder.FrameDecoder.BitmapProvider {
  private final com.bumptech.glide.load.engine.bitmap_recycle.d_2 bitmapPool;
  /**
   * May be null. Then each get allocates a new array of the requested size, and each put returns
   * without doing anything.
   */
  @Nullable
  private final com.bumptech.glide.load.engine.bitmap_recycle.b_2 arrayPool;

  public ByteArrayBitmapPool(
      com.bumptech.glide.load.engine.bitmap_recycle.d_2 bitmapPool,
      @Nullable com.bumptech.glide.load.engine.bitmap_recycle.b_2 arrayPool) {
    this.bitmapPool = bitmapPool;
    this.arrayPool = arrayPool;
  }

  @NonNull
  public byte[] getByteArray(int size) {
    if (arrayPool == null) {
      return new byte[size];
    }

    return arrayPool.d(size, byte[].class);
  }

  @NonNull
  public int[] getIntArray(int size) {
    if (arrayPool == null) {
      return new int[size];
    }

    return arrayPool.d(size, int[].class);
  }

  public void putByteArray(@NonNull byte[] bytes) {
    if (arrayPool == null) {
      return;
    }

    // The array pool takes back both byte and int arrays through the same call.
    arrayPool.c(bytes);
  }

  public void putIntArray(@NonNull int[] bytes) {
    if (arrayPool == null) {
      return;
    }

    arrayPool.c(bytes);
  }

  @NonNull
  public Bitmap getBitmap(int width, int height, @NonNull Bitmap.Config config) {
    return bitmapPool.c(width, height, config);
  }

  public void putBitmap(@NonNull Bitmap bitmap) {
    bitmapPool.d(bitmap);
  }
}
