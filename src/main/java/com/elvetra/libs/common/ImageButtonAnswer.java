package com.elvetra.libs.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * An answer button of the picture quiz: shows the option's picture and keeps the option's text.
 */
public class ImageButtonAnswer extends AppCompatImageButton {
	public String answer = "";

	public ImageButtonAnswer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
