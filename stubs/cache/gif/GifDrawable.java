// Stand-in for Glide's GifDrawable: holds the GIF bytes and shows one frame (the transformed one once set).
package cache.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.nio.ByteBuffer;

import loading.Transformation;

public class GifDrawable extends Drawable {
    private final ByteBuffer buffer;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap firstFrame;

    public GifDrawable(ByteBuffer buffer, Bitmap firstFrame) {
        this.buffer = buffer;
        this.firstFrame = firstFrame;
    }

    public Bitmap getFirstFrame() {
        return firstFrame;
    }

    /**
     * The transformation is dropped and only the given frame kept, whereas Glide applies the
     * transformation to every frame of the animation.
     */
    public void setFrameTransformation(Transformation<Bitmap> transformation, Bitmap frame) {
        this.firstFrame = frame;
        invalidateSelf();
    }

    public ByteBuffer getBuffer() {
        return buffer.asReadOnlyBuffer();
    }

    public int getSize() {
        return buffer.limit() + (firstFrame == null ? 0 : firstFrame.getAllocationByteCount());
    }

    public void stop() {
        // one frame is shown: nothing runs
    }

    public void recycle() {
        if (firstFrame != null) {
            firstFrame.recycle();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (firstFrame != null && !firstFrame.isRecycled()) {
            canvas.drawBitmap(firstFrame, null, getBounds(), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
