/*
 * Keeps the d_2 instance passed to the constructor in a final field for the holder's whole
 * lifetime.
 */
package app.bitmap;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.engine.bitmap_recycle.d_2;

public final class BitmapPoolHolder {

    private final d_2 bitmapPool;

    public BitmapPoolHolder(d_2 bitmapPool) {
        new Handler(Looper.getMainLooper());
        this.bitmapPool = bitmapPool;
    }
}
