/*
 * One-shot layout listener: on the first global layout after it is registered, it removes itself
 * and stores the layout's current height as levelHeight for applyLevel.
 */
package com.dordalia;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;

final class HeightListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final BaseVoiceLayout layout;

	HeightListener(BaseVoiceLayout layout)
	{
		this.layout = layout;
	}

	@SuppressLint("NewApi")
	@Override
	public void onGlobalLayout()
	{
		layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

		layout.levelHeight = layout.getHeight();
	}
}
