/*
 * Draws a character as three stacked image views for body, eyes and mouth. The constructor picks
 * an animation level from the API level. layoutViews must be called with a height before anything
 * shows; it loads the images, builds the views and enters idle. The state field links the parts (0
 * idle, 1 static, 2 speaking, 3 before the first showIdle). A blink runnable on the view's Handler
 * reposts itself while state is 0 or 2, and is removed by resetToStatic and on detach.
 */
package com.elvetra.mexu.animation;

import util.RandomUtil;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.elvetra.mexu.mywidget.MyImageView;

import resources.FormatUtils;

// API < 24: no animation
// API 24-25: single-frame mouth, no blinking
// API 26+: full animation
public class Mexu extends FrameLayout {

	MyImageView bodyView;
	MyImageView eyeView;
	MyImageView mouthView;

	BitmapDrawable bodyDrawable;
	BitmapDrawable eyeDrawable;
	BitmapDrawable mouthDrawable;
	AnimationDrawable blinkAnimation;
	AnimationDrawable mouthAnimation;

	Resources resources;
	Context context;

	/**
	 * Starts at 3, so the blink loop and onAttachedToWindow do nothing until layoutViews reaches
	 * showIdle.
	 */
	int state = 3;
	int character = 1;
	int bodyVariant = 0;
	int animationLevel = 1;

	Handler handler = new Handler();

	// Blinking timer task
	Runnable blinkRunnable = new Runnable() {
		// Each run either blinks or resets the eyes, then reposts itself. Returning early in state
		// 1 or 3 skips the repost, which ends the loop.
		@Override
		public void run() {

			// Only blink when silence
			if (state != 0 && state != 2)
				return;

			// Decide to blink
			int r = RandomUtil.randomInt(1, 10);
			// r also sets the next delay of 1000 * r / 5 ms: r = 7 blinks and waits 1400 ms, while
			// r = 2 resets the eyes and waits 400 ms.
			if (r > 3) {

				// Do blink
				if (eyeView != null && blinkAnimation != null) {
					eyeView.setImageDrawable(blinkAnimation);
					blinkAnimation.start();
				}

			} else {

				// Reset to default
				if (blinkAnimation != null) {
					blinkAnimation.stop();
				}
				if (eyeView != null && eyeDrawable != null) {
					eyeView.setImageDrawable(eyeDrawable);
				}
			}

			// Add next Runable
			if (handler != null) {
				// Removing first keeps a single pending copy, even if showIdle or
				// onAttachedToWindow has posted one too.
				handler.removeCallbacks(this);
				handler.postDelayed(this, (1000 * r / 5));
			}
		}
	};

	public Mexu(Context context, AttributeSet attrs) {
		super(context, attrs);
		resources = context.getResources();
		this.context = context;

		// Choose level of animation base on API level
		int sdk = android.os.Build.VERSION.SDK_INT;
		if (sdk >= android.os.Build.VERSION_CODES.O) {
			animationLevel = 3;
		} else if (sdk >= Build.VERSION_CODES.N) {
			animationLevel = 2;
		}
	}

	/**
	 * Resolves the name to a resource id through FormatUtils, decodes it and wraps it; an
	 * OutOfMemoryError yields null instead of a crash.
	 */
	final Drawable loadDrawable(String imageResName) {
		try {
			Bitmap bmp;
			bmp = BitmapFactory.decodeResource(
					resources,
					FormatUtils.getDrawableResId(context, imageResName)
			);
			return new BitmapDrawable(resources, bmp);

		} catch (OutOfMemoryError error) {
			// Simply UI hide, continue
			return null;
		}
	}

	/**
	 * Shows the still mouth image and stops the talking loop; at level 3 the first blink comes
	 * 3000 ms later.
	 */
	public final void showIdle() {
		state = 0;

		if (mouthView != null && mouthDrawable != null) {
			mouthView.setImageDrawable(mouthDrawable);
		}
		if (mouthAnimation != null) {
			mouthAnimation.stop();
		}

		// Start blinking when animation level 3
		if (animationLevel == 3) {
			if (handler != null && blinkRunnable != null) {
				handler.removeCallbacks(blinkRunnable);
				handler.postDelayed(blinkRunnable, 3000);
			}
		}
	}

	/**
	 * State 1 makes the blink loop stop: the pending run is removed, and any run already under way
	 * returns without reposting.
	 */
	public final void resetToStatic() {
		state = 1;

		if (mouthView != null && mouthDrawable != null) {
			mouthView.setImageDrawable(mouthDrawable);
		}
		if (mouthAnimation != null) {
			mouthAnimation.stop();
		}

		if (handler != null && blinkRunnable != null) {
			handler.removeCallbacks(blinkRunnable);
		}

		if (eyeView != null && eyeDrawable != null) {
			eyeView.setImageDrawable(eyeDrawable);
		}
	}

	/**
	 * Image names are built from character and bodyVariant, so set those first; h is the height
	 * that the eye and mouth sizes scale from.
	 */
	public final void layoutViews(int h) {

		// Stop if API < 24
		if (animationLevel == 1) {
			return;
		}

		mouthAnimation = new AnimationDrawable();
		bodyDrawable = (BitmapDrawable) loadDrawable("mexu_" + character + "_body_" + bodyVariant);
		eyeDrawable = (BitmapDrawable) loadDrawable("mexu_" + character + "_eye_1");

		// Blink animation only at level 3 (API 26+)
		if (animationLevel == 3) {
			blinkAnimation = new AnimationDrawable();
			// Four one-shot frames, 560 ms in all, ending on eye_1, so the eyes come to rest on
			// the same image as eyeDrawable.
			blinkAnimation.addFrame(loadDrawable("mexu_" + character + "_eye_4"), 110);
			blinkAnimation.addFrame(loadDrawable("mexu_" + character + "_eye_2"), 170);
			blinkAnimation.addFrame(loadDrawable("mexu_" + character + "_eye_4"), 110);
			blinkAnimation.addFrame(loadDrawable("mexu_" + character + "_eye_1"), 170);
			blinkAnimation.setOneShot(true);
		}

		mouthDrawable = (BitmapDrawable) loadDrawable("mexu_" + character + "_mouth_1");
		// Both branches give a 400 ms loop: four frames of 200, 50, 50 and 100 ms at level 3, or
		// one still frame at level 2.
		if (animationLevel == 3) {
			mouthAnimation.addFrame(loadDrawable("mexu_" + character + "_mouth_1"), 200);
			mouthAnimation.addFrame(loadDrawable("mexu_" + character + "_mouth_2"), 50);
			mouthAnimation.addFrame(loadDrawable("mexu_" + character + "_mouth_3"), 50);
			mouthAnimation.addFrame(loadDrawable("mexu_" + character + "_mouth_4"), 100);
		} else {
			mouthAnimation.addFrame(loadDrawable("mexu_" + character + "_mouth_1"), 400);
		}
		mouthAnimation.setOneShot(false);

		// Create ImageViews
		bodyView = new MyImageView(getContext());
		eyeView = new MyImageView(getContext());
		mouthView = new MyImageView(getContext());

		// Add ImageViews with layout params
		LayoutParams pBody = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		LayoutParams pEye = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LayoutParams pMouth = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		pBody.gravity = Gravity.CENTER;

		// New eye size
		pEye.width = pEye.height = h * 272 / 512;
		pEye.gravity = Gravity.CENTER;

		pMouth.width = pMouth.height = h * 72 / 512;
		pMouth.gravity = Gravity.CENTER;

		// FrameLayout draws later children on top, so the eyes and mouth sit over the body.
		addView(bodyView, pBody);
		addView(eyeView, pEye);
		addView(mouthView, pMouth);
		bodyView.setAdjustViewBounds(true);
		eyeView.setAdjustViewBounds(true);
		mouthView.setAdjustViewBounds(true);

		bodyView.setImageDrawable(bodyDrawable);
		mouthView.setImageDrawable(mouthDrawable);
		eyeView.setImageDrawable(eyeDrawable);

		showIdle();
	}

	// Start speaking
	public final void startSpeaking() {
		// Blinking goes on while speaking, because the blink loop also runs in state 2.
		state = 2;

		// Start animation
		if (mouthAnimation != null) {
			mouthView.setImageDrawable(mouthAnimation);
			mouthAnimation.start();
		}
	}

	public final boolean isIdle() {
		return state == 0;
	}

	/**
	 * Both setters only feed the image names built in layoutViews, so they take effect on the next
	 * call to it.
	 */
	public final void setBodyVariant(int i) {
		bodyVariant = i;
	}

	public final void setCharacter(int c) {
		character = c;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resume blinking if it was running before the view was detached.
		if (animationLevel == 3 && (state == 0 || state == 2) && handler != null) {
			handler.removeCallbacks(blinkRunnable);
			handler.postDelayed(blinkRunnable, 3000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (handler != null) {
			// Removing the pending blink keeps the loop from running while the view is detached.
			handler.removeCallbacks(blinkRunnable);
		}
		super.onDetachedFromWindow();
	}
}
