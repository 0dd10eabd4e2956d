// Stand-in for the ProgressWheel widget (com.todddavies): a filled circle with a progress ring of 0..360 degrees.
package lib.com.todddavies.components.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressWheel extends View {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private volatile int progress;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    /**
     * The attribute set goes only to View here, so the colours stay fixed. The library widget
     * reads its own styled attributes, such as bar and rim colour, from it.
     */
    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.TRANSPARENT);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setColor(0x33000000);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setColor(0xff4caf50);
    }

    /** Degrees of the ring to fill, 0..360; safe to call from any thread. */
    public void setProgress(int degrees) {
        progress = degrees;
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setCircleColor(int color) {
        circlePaint.setColor(color);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.max(4f, Math.min(getWidth(), getHeight()) / 14f);
        rimPaint.setStrokeWidth(stroke);
        barPaint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawOval(bounds, circlePaint);
        canvas.drawOval(bounds, rimPaint);
        canvas.drawArc(bounds, -90, progress, false, barPaint);
    }
}
