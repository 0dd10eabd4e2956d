// Stand-in for Glide's BitmapResource under its R8 name d_2: a bitmap with its pool; a() recycles it into the pool.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.u_2;

public final class d_2 implements u_2<Bitmap> {
    private final Bitmap bitmap;
    private final com.bumptech.glide.load.engine.bitmap_recycle.d_2 pool;

    public d_2(Bitmap bitmap, com.bumptech.glide.load.engine.bitmap_recycle.d_2 pool) {
        this.bitmap = bitmap;
        this.pool = pool;
    }

    @Override
    public Bitmap get() {
        return bitmap;
    }

    public void a() {
        pool.d(bitmap);
    }
}
