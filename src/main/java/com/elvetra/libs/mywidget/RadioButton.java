/*
 * Draws a custom radio control as a ring, a filled center dot and a translucent ripple, all
 * centered in the view, and toggles its checked state on touch. Touch events set a press state and
 * a start time, and onDraw reads them to compute the ripple and dot radii for the current frame.
 * onDraw keeps posting redraws until the animation ends, then falls back to the normal state.
 * Colors come from styled attributes with resource defaults, and sizes come from dimension
 * resources.
 */
package com.elvetra.libs.mywidget;

import com.elvetra.libs.R;
import util.DatabaseNameHelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CompoundButton;

public class RadioButton extends CompoundButton {
	/**
	 * Press phase read by onDraw. Only onTouchEvent moves it into the press states, and onDraw
	 * returns it to normal once the release animation has run out.
	 */
	private int state = 1;
	private static final int STATE_NORMAL = 1;
	private static final int STATE_PRESS_START = 2;
	private static final int STATE_PRESS_RELEASE = 3;
	/**
	 * Wall-clock start of the current animation phase in milliseconds. It is reset on press, on
	 * release and when a move cancels the press.
	 */
	private long pressTime;
	private static final int ANIMATION_DURATION_FAST = 200;
	private int uncheckedColor, checkedColor, minWidth, minHeight, strokeRadius, dotRadius, rippleRadius, strokeWidth;
	private boolean pressCancelled;
	private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG), fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG), ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Rect bounds;

	public RadioButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Index 0 of the styled attributes is the checked color and index 1 the unchecked color.
		// Each falls back to a color resource when unset.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, DatabaseNameHelper.RADIO_BUTTON_ATTRS);
		uncheckedColor = typedArray.getColor(1, getResources().getColor(R.color.radio_unchecked));
		checkedColor = typedArray.getColor(0, getResources().getColor(R.color.radio_checked));
		typedArray.recycle();
		minWidth = getResources().getDimensionPixelSize(R.dimen.radio_min_width);
		minHeight = getResources().getDimensionPixelSize(R.dimen.radio_min_height);
		strokeRadius = getResources().getDimensionPixelSize(R.dimen.radio_ring_radius);
		dotRadius = getResources().getDimensionPixelSize(R.dimen.radio_dot_radius);
		rippleRadius = getResources().getDimensionPixelSize(R.dimen.radio_ripple_radius);
		strokeWidth = getResources().getDimensionPixelSize(R.dimen.radio_stroke_width);
		// The dot always uses the checked color. An unchecked control hides it by drawing it with
		// radius zero.
		fillPaint.setColor(checkedColor);
	}

	// Same color at 20% of its alpha, used for the ripple
	private int withAlpha(int color) {
		int alpha = Color.alpha(color);
		int red = Color.red(color);
		int green = Color.green(color);
		int blue = Color.blue(color);
		// Example: a fully opaque color with alpha 255 becomes alpha round(51.0) = 51.
		alpha = Math.round(alpha * 0.2f);
		return Color.argb(alpha, red, green, blue);
	}

	public final void refresh() {
		drawableStateChanged();
		refreshDrawableState();
		invalidate();
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int fillRadius = isChecked() ? dotRadius : 0;
		int rippleR = 0;
		// Milliseconds elapsed since the current press phase began.
		long currentTimeMillis = System.currentTimeMillis() - pressTime;
		switch (state) {
			default:
				break;
			case STATE_PRESS_START:
				ripplePaint.setAlpha(255);
				// The ripple grows linearly to full size over the first 200 ms. With rippleRadius
				// 40 and 100 ms elapsed, the long division gives 40*100/200 = 20. Redraws keep
				// being posted for as long as the finger is down.
				rippleR = currentTimeMillis < ANIMATION_DURATION_FAST ? Math.round(rippleRadius * currentTimeMillis / ANIMATION_DURATION_FAST) : rippleRadius;
				postInvalidate();
				break;
			case STATE_PRESS_RELEASE:
				// On release the ripple shrinks and fades over 200 ms. The dot grows in if the
				// control was just checked and shrinks away if it was just unchecked; setChecked
				// already ran in onTouchEvent, so isChecked reflects the new value.
				if (currentTimeMillis < ANIMATION_DURATION_FAST) {
					long i = ANIMATION_DURATION_FAST - currentTimeMillis;
					ripplePaint.setAlpha(Math.round(255 * i / ANIMATION_DURATION_FAST));
					rippleR = Math.round(rippleRadius * i / ANIMATION_DURATION_FAST);
					fillRadius = isChecked() ? Math.round(dotRadius * currentTimeMillis / ANIMATION_DURATION_FAST) : Math.round(dotRadius * i / ANIMATION_DURATION_FAST);
				} else {
					// After 200 ms the animation is over, and the posted redraw draws the settled
					// state.
					state = STATE_NORMAL;
					ripplePaint.setAlpha(0);
				}
				postInvalidate();
				break;
		}
		// setColor below also overwrites the paint's alpha, so the animation alpha is saved here
		// and multiplied back in afterwards.
		int rippleAlpha = ripplePaint.getAlpha();
		if (isChecked()) {
			ripplePaint.setColor(withAlpha(checkedColor));
			strokePaint.setColor(checkedColor);
			strokePaint.setStyle(Style.STROKE);
			strokePaint.setStrokeWidth(strokeWidth);
		} else {
			ripplePaint.setColor(withAlpha(uncheckedColor));
			strokePaint.setColor(uncheckedColor);
			strokePaint.setStyle(Style.STROKE);
			strokePaint.setStrokeWidth(strokeWidth);
		}
		// Example: a checked color with alpha 255 gives a ripple color alpha of 51, and an
		// animation alpha of 128 then yields 51*128/255 = 25.
		ripplePaint.setAlpha(ripplePaint.getAlpha() * rippleAlpha / 255);
		canvas.drawCircle(getWidth()/2, getHeight()/2, rippleR, ripplePaint);
		canvas.drawCircle(getWidth()/2, getHeight()/2, strokeRadius, strokePaint);
		canvas.drawCircle(getWidth()/2, getHeight()/2, fillRadius, fillPaint);
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int width;
		// An exact size is honored but never goes below the minimum, while AT_MOST and UNSPECIFIED
		// both get just the minimum. Example: EXACTLY 30 with minWidth 48 yields 48.
		if (widthMode == MeasureSpec.EXACTLY) {
			if (widthSize < minWidth)
				width = minWidth;
			else
				width = widthSize;
		} else
			width = minWidth;
		widthMeasureSpec = getMeasureSpec(width);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int height;
		if (heightMode == MeasureSpec.EXACTLY) {
			if (heightSize < minHeight)
				height = minHeight;
			else
				height = heightSize;
		} else
			height = minHeight;
		heightMeasureSpec = getMeasureSpec(height);
		// The parent class gets exact specs, so it measures to exactly the chosen size.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private static int getMeasureSpec(int size) {
		return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Returning true for the down event keeps the later events of this gesture coming
				// here.
				pressCancelled = false;
				state = STATE_PRESS_START;
				// Bounds are in parent coordinates, so the move check adds getLeft and getTop to
				// the view-relative touch position.
				bounds = new Rect(getLeft(), getTop(), getRight(), getBottom());
				pressTime = System.currentTimeMillis();
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
				// A press dragged outside the view does not toggle on release.
				if (pressCancelled)
					break;
				state = STATE_PRESS_RELEASE;
				// Toggling happens only here, because super.onTouchEvent is never called.
				setChecked(!isChecked());
				pressTime = System.currentTimeMillis();
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				// Moving outside the view cancels the press
				if (!bounds.contains(getLeft() + (int) event.getX(), getTop() + (int) event.getY())) {
					pressCancelled = true;
					state = STATE_NORMAL;
					pressTime = System.currentTimeMillis();
					invalidate();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture returns to normal without toggling and without restarting
				// the timer.
				state = STATE_NORMAL;
				invalidate();
				break;
		}
		return true;
	}
}
