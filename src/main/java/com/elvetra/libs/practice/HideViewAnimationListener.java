/*
 * Animation listener that sets its view to GONE when the animation ends, so the view stops taking
 * layout space once hidden; start and repeat do nothing.
 */
package com.elvetra.libs.practice;

import android.view.View;
import android.view.animation.Animation;

final class HideViewAnimationListener
    implements Animation.AnimationListener
{
	
    final View view;

    public final void onAnimationEnd(Animation animation)
    {
        view.setVisibility(View.GONE);
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
    }

    HideViewAnimationListener(View view1)
    {
        view = view1;
    }
}
