/*
 * A custom voice button built from a pulse image, a ring, an optional filled accent and an icon,
 * with a small caption at the bottom, all sized from the playButtonRadius dimension. The state
 * field picks the look: 2 shows the pulse, the active ring color and the ready caption; 1 shows
 * the listening caption; any other value shows no caption. applyLevel grows and shrinks the pulse
 * by loudness, using the height that HeightListener stores in levelHeight after layout. Subclasses
 * such as MySpeaker change state and call updateViews.
 */
package com.dordalia;

import com.elvetra.mexu.R;

import app.helper.AppUtils;
import util.RandomUtil;
import common.VoiceStyleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseVoiceLayout extends FrameLayout {
	
	ImageView iconImage;
	ImageView ringImage;
	ImageView accentImage;
	ImageView pulseImage;
	TextView statusText;
	
	/**
	 * The ring uses idleColor outside state 2 and activeColor in state 2; peakColor tints the
	 * pulse in applyLevel.
	 */
	int idleColor = -921103;
	int activeColor = -921103;
	int peakColor = -921103;
	
	/**
	 * Measured layout height in pixels, 0 until HeightListener runs; until then applyLevel changes
	 * nothing.
	 */
	int levelHeight = 0;
	boolean filled = false;
	
	/**
	 * Only "large" selects the large drawables and icon padding; any other value uses the small
	 * set.
	 */
	String size = "small";
	
	String listeningText = "";
	String readyText = "";
	
	int state = 0;
	
	public BaseVoiceLayout(final Context context, AttributeSet attrs) {
		super(context, attrs);
		
		listeningText = this.getResources().getString(R.string.mess_listening);
		readyText = this.getResources().getString(R.string.mess_ready);
		
		TypedArray a = context.obtainStyledAttributes(attrs,
				VoiceStyleable.BASE_VOICE_LAYOUT);
		if (a != null) {
			// Attribute 5 is the size, 0 and 1 are the idle and active colors, and 2 says whether
			// the accent is filled.
			size = a.getString(5);
			idleColor = a.getColor(0, -921103);
			activeColor = a.getColor(1, -921103);
			a.getColor(3, -921103);
			a.getColor(4, -921103);
			filled = a.getBoolean(2, false);
			
			a.recycle();
		}
		
		if (size == null || size.equals(""))
			size = "small";
		
		if(getContext() != null) {
			int radius = getContext().getResources().getDimensionPixelSize(R.dimen.playButtonRadius);
			
			// With clipping off, the pulse image can be drawn at the sizes larger than the layout
			// that applyLevel gives it.
			this.setClipChildren(false);
			
			pulseImage = new ImageView(getContext());
			
			
			if(size.equals("large"))
				pulseImage.setImageResource(R.drawable.speaking_button_bkg);
			else
				pulseImage.setImageResource(R.drawable.speaking_group_bkg);
			
			// Padding is a fraction of the radius: with a radius of 100 px the pulse gets 9 px,
			// the inner frame 21 px, and the icon 17 px when large or 12 px otherwise.
			int padding = (int)(radius * 0.09f);
			pulseImage.setPadding(padding, padding, padding, padding);
			// The pulse starts at 0 by 0 and gets a size only from applyLevel.
			pulseImage.setLayoutParams(new FrameLayout.LayoutParams(0, 0, Gravity.CENTER));
			this.addView(pulseImage);
			
			
			// The inner frame holds the ring, accent and icon, and is inset from the pulse so the
			// pulse shows around it.
			FrameLayout white = new FrameLayout(getContext());
			white.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
			padding = (int)(radius * 0.21f);
			white.setPadding(padding, padding, padding, padding);
			
			this.addView(white);
			
			ringImage = new ImageView(getContext());
			
			if(size.equals("large"))
				ringImage.setImageResource(R.drawable.speaking_button_circle);
			else
				ringImage.setImageResource(R.drawable.speaking_group_circle);
			
			ringImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ringImage.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
			white.addView(ringImage);
			
			
			accentImage = new ImageView(getContext());
			
			// The accent is added to the view tree only when filled; otherwise it exists but is
			// never attached, though updateViews still toggles it.
			if(filled)
			{
				accentImage.setImageResource(R.drawable.speaking_circle_selected);
				accentImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
				accentImage.setColorFilter(-921103);
				accentImage.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
				white.addView(accentImage);
			}
			
			iconImage = new ImageView(getContext());
			
			if(size.equals("large"))
			{
				padding = (int)(radius * 0.17f);
				iconImage.setImageResource(R.drawable.speaking_button_icon);
			}
			else
			{
				padding = (int)(radius * 0.12f);
				iconImage.setImageResource(R.drawable.speaking_group_icon);
			}
			iconImage.setPadding(padding, padding, padding, padding);
			iconImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
			iconImage.setColorFilter(-921103);
			iconImage.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
			white.addView(iconImage);
			
			
			statusText = new TextView(getContext());
			statusText.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
			statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			
			if(filled)
			{
				statusText.setTextColor(-921103);
			}
			else
			{
				statusText.setTextColor(0xFF343434);
			}
			
			this.addView(statusText);
			
			updateViews();
			
			// Records the height once the first layout pass is done.
			getViewTreeObserver().addOnGlobalLayoutListener(new HeightListener(this));
		}
		
	}
	
	public final void setBaseColor(int color)
	{
		idleColor = color;
		// The active color is set to a fixed value whatever the argument is.
		activeColor = 0xFFE62E2E;
		
		updateViews();
	}
	
	public final void setHighlight()
	{
		peakColor = 0xFFE62E2E;
		
		updateViews();
	}
	
	protected final void updateViews()
	{
		if(state == 2)
		{
			pulseImage.setVisibility(VISIBLE);
			ringImage.setColorFilter(activeColor);
			accentImage.setVisibility(GONE);
			statusText.setText(readyText);
		}
		else
		{
			// Outside state 2 the pulse shrinks to 0 by 0, so the next ready state grows it from
			// zero again.
			pulseImage.setVisibility(GONE);
			pulseImage.getLayoutParams().height = 0;
			pulseImage.getLayoutParams().width = 0;
			pulseImage.requestLayout();
			
			ringImage.setColorFilter(idleColor);
			accentImage.setVisibility(VISIBLE);
			
			if(state == 1)
			{
				statusText.setText(listeningText);
			}
			else
			{
				statusText.setText("");
			}
		}
	}
	
	final void applyLevel(double rmsdB)
	{
		if (this.getContext() == null)
			return;

		// While the height is unmeasured, a listener is registered and this level is dropped.
		if(levelHeight <= 0)
		{
			// height not measured yet
			this.getViewTreeObserver().addOnGlobalLayoutListener(new HeightListener(this));
			return;
		}
		

		// Louder input gives a stronger pulse tint: alpha 78 above 7, 74 above 4, and 70
		// otherwise.
		if(rmsdB > 7) {
			pulseImage.setColorFilter(AppUtils.withAlpha(peakColor, 78));
		}
		else if(rmsdB > 4) {
			pulseImage.setColorFilter(AppUtils.withAlpha(peakColor, 74));
		}
		else {
			pulseImage.setColorFilter(AppUtils.withAlpha(peakColor, 70));
		}
		
		
		double scale;
		
		// The target is levelHeight times a random factor from a band chosen by loudness, so the
		// pulse jitters even at a steady level.
		if(rmsdB > 7) {
			scale = RandomUtil.randomBetween(1.3f, 1.35f);
		}
		else if(rmsdB > 4) {
			scale = RandomUtil.randomBetween(1.2f, 1.25f);
		}
		else {
			scale = RandomUtil.randomBetween(1.1f, 1.15f);
		}
		
		int targetSize = (int)(levelHeight * scale);
		int difference = targetSize - pulseImage.getLayoutParams().height;
		
		if(scale > 0)
		{
			// Each call moves the size by at most 10 px. From 0, with levelHeight 200 and scale
			// 1.32, the target is 264, so the pulse takes about 27 calls to get there.
			if(difference > 10) difference = 10;
			else if(difference < -10) difference = -10;
		}
		
		// The width takes the same step, which keeps the pulse square because both start at 0.
		pulseImage.getLayoutParams().height += difference;
		pulseImage.getLayoutParams().width += difference;
		pulseImage.requestLayout();
	}
	
	public final void refresh()
	{
		updateViews();
	}
}
