/*
 * Shared helpers for the screens: a load-error dialog that checks the activity first, rounded or
 * outlined backgrounds built from GradientDrawable, alpha and scale view animations, a two-phase
 * image swap, score-to-star thresholds, resource lookups handed to AppUtils, and date and price
 * formatting. Several methods only forward to another one under a second name.
 */
package resources;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetra.mexu.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.helper.AppUtils;
import app.helper.DialogHelper;

/**
 * Small view styling, animation and formatting helpers shared by the screens.
 */
public final class FormatUtils {
	private FormatUtils() {
	}

	public static void showLoadError(Activity activity) {
		// Does nothing for a null or finishing activity, so the dialog is only put on a window
		// that is still in use.
		if (activity == null || activity.isFinishing()) return;
		DialogHelper.showMessage(R.string.error_get_data, activity);
	}

	/** Rounded background in the given colour. */
	public static void styleTextView(TextView view, int color, int radius) {
		// A new drawable per call keeps each view's background its own.
		GradientDrawable background = new GradientDrawable();
		background.setColor(color);
		background.setCornerRadius(radius);
		view.setBackground(background);
	}

	/**
	 * The fill is backgroundColor and the border is strokeWidth pixels in strokeColor. The text
	 * also takes strokeColor, so text and border match.
	 */
	public static void styleButton(TextView view, int backgroundColor, int strokeColor, int strokeWidth) {
		GradientDrawable background = new GradientDrawable();
		background.setColor(backgroundColor);
		background.setStroke(strokeWidth, strokeColor);
		view.setBackground(background);
		view.setTextColor(strokeColor);
	}

	/** A round-cornered white title plate. */
	public static void applyTitleStyle(TextView view, int radius) {
		// 0xffffffff is ARGB with alpha ff, which is opaque white.
		styleTextView(view, 0xffffffff, radius);
	}

	/**
	 * Colour and radius go through styleTextView, and only the text colour is added here.
	 */
	public static void applyPillStyle(TextView view, int textColor, int backgroundColor, int radius) {
		styleTextView(view, backgroundColor, radius);
		view.setTextColor(textColor);
	}

	public static void fadeInView(View view, long durationMs) {
		if (view == null) return;
		// The view is made visible before the animation starts, since a fade on a hidden view
		// would not be seen.
		view.setVisibility(View.VISIBLE);
		Animation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(durationMs);
		view.startAnimation(animation);
	}

	public static void fadeOutView(View view) {
		if (view == null) return;
		Animation animation = new AlphaAnimation(1f, 0f);
		// The fade-out is a fixed 300 ms and does not take a duration.
		animation.setDuration(300);
		view.startAnimation(animation);
		view.setVisibility(View.INVISIBLE);
	}

	/** Grows the view in from its centre. */
	public static void animateIn(View view, long durationMs) {
		if (view == null) return;
		view.setVisibility(View.VISIBLE);
		// Scales from half size to full on both axes, with the pivot at 0.5 of the view's own
		// width and height.
		Animation animation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(durationMs);
		view.startAnimation(animation);
	}

	/** Fades the image out, swaps fromRes for toRes and fades it back in, over durationMs. */
	public static void animateImageChange(Context context, final ImageView view, int fromRes, final int toRes, final long durationMs) {
		if (view == null) return;
		// Shows fromRes first, so the fade-out always starts from that image whatever was on
		// screen before.
		view.setImageResource(fromRes);
		Animation out = new AlphaAnimation(1f, 0f);
		// Each half lasts durationMs / 2 in long division. For 301 ms that is 150 ms out and 150
		// ms in, 300 ms in all.
		out.setDuration(durationMs / 2);
		out.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The image is swapped only after the fade-out ends, so the change is hidden, and
				// the fade-in is chained from here.
				view.setImageResource(toRes);
				Animation in = new AlphaAnimation(0f, 1f);
				in.setDuration(durationMs / 2);
				view.startAnimation(in);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		view.startAnimation(out);
	}

	public static void swapImage(Context context, ImageView view, int fromRes, int toRes, long durationMs) {
		// Same as animateImageChange with the same arguments.
		animateImageChange(context, view, fromRes, toRes, durationMs);
	}

	/** 0..3 stars for a pronunciation score of 0..1. */
	public static int scoreToStars(double score) {
		// The thresholds are checked from the highest down: 0.9 gives 3, 0.75 gives 2, 0.6 gives 1
		// and 0.49 gives 0. Scores above 1 still give 3, and negative scores give 0.
		if (score >= 0.85) return 3;
		if (score >= 0.7) return 2;
		if (score >= 0.5) return 1;
		return 0;
	}

	public static int getStarFromScore(double score) {
		return scoreToStars(score);
	}

	/** Key the web back end's download URLs carry. */
	public static String getApiKey(Context context) {
		// Read from the string resources.
		return context.getString(R.string.api_key);
	}

	public static String getServerKey(Context context) {
		return getApiKey(context);
	}

	/**
	 * Each of the three drawable lookups forwards the name unchanged to AppUtils.getDrawableId.
	 */
	public static int getDrawableId(Context context, String name) {
		return AppUtils.getDrawableId(context, name);
	}

	public static int getDrawableResId(Context context, String name) {
		return AppUtils.getDrawableId(context, name);
	}

	public static int getResourceId(Context context, String name) {
		return AppUtils.getDrawableId(context, name);
	}

	/** Formats a time given in seconds since the epoch. */
	public static String formatDate(long seconds, String pattern) {
		// Seconds are multiplied by 1000L because Date takes milliseconds, so 86400 becomes
		// 86,400,000 ms, one day after the epoch. Output uses the default locale and time zone,
		// with a new formatter on each call.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000L));
	}

	public static String formatPrice(Context context, int price) {
		// The price fills the format_price resource's format argument.
		return context.getString(R.string.format_price, price);
	}
}
