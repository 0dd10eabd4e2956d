// Stand-in for the Glide singleton under its R8 name b_2: b(context).d() is the bitmap pool; hands on to Glide's own pool.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.d_2;

public final class b_2 {
    private final BitmapPool pool;

    private b_2(BitmapPool pool) {
        this.pool = pool;
    }

    public static b_2 b(Context context) {
        return new b_2(Glide.get(context).getBitmapPool());
    }

    public d_2 d() {
        return new d_2() {
            @Override
            public Bitmap c(int width, int height, Bitmap.Config config) {
                return pool.get(width, height, config);
            }

            @Override
            public void d(Bitmap bitmap) {
                pool.put(bitmap);
            }
        };
    }
}
