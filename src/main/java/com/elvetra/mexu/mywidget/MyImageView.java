/*
 * ImageView that measures itself to the largest size within the given width and height that keeps
 * the drawable's aspect ratio.
 */
package com.elvetra.mexu.mywidget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class MyImageView extends ImageView 
{

    public MyImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
            int heightMeasureSpec) 
    {
    	try
    	{
	        Drawable drawable = getDrawable();
	
	        if (drawable == null) 
	        {
	            // With no drawable the view takes no space.
	            setMeasuredDimension(0, 0);
	        } 
	        else 
	        {
	            float imageSideRatio = (float) drawable.getIntrinsicWidth()
	                    / (float) drawable.getIntrinsicHeight();
	            float viewSideRatio = (float) MeasureSpec.getSize(widthMeasureSpec)
	                    / (float) MeasureSpec.getSize(heightMeasureSpec);
	            
	            // Whichever side is tighter is filled: a 200x100 image (ratio 2) in a 300x300 spec
	            // gives 300x150; a 100x200 image (ratio 0.5) gives 150x300.
	            if (imageSideRatio >= viewSideRatio) 
	            {
	                // Image is wider than the display (ratio)
	                int width = MeasureSpec.getSize(widthMeasureSpec);
	                int height = (int) (width / imageSideRatio);
	                setMeasuredDimension(width, height);
	            } 
	            else
	            {
	                // Image is taller than the display (ratio)
	                int height = MeasureSpec.getSize(heightMeasureSpec);
	                int width = (int) (height * imageSideRatio);
	                setMeasuredDimension(width, height);
	            }
	        }
    	}
    	catch(Exception ex)
    	{
    		// Any exception falls back to ImageView's own measuring.
    		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	}
    }
}
