/*
 * FrameLayout with only the constructor used for inflation from XML attributes.
 */
package com.elvetra.mexu.mywidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MyFrameLayout extends FrameLayout
{
	public MyFrameLayout(Context context, AttributeSet attrs)
	{
	    super(context, attrs);
	}
}
