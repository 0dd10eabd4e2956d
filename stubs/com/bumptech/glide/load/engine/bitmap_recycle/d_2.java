// Stand-in for Glide's BitmapPool under its R8 name d_2: c(width, height, config) takes a bitmap, d(bitmap) gives one back.
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

public interface d_2 {
    Bitmap c(int width, int height, Bitmap.Config config);

    void d(Bitmap bitmap);
}
