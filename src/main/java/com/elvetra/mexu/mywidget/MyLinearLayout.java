/*
 * LinearLayout with only the constructor used for inflation from XML attributes.
 */
package com.elvetra.mexu.mywidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout
{
	public MyLinearLayout(Context context, AttributeSet attrs)
	{
	    super(context, attrs);
	}
}
