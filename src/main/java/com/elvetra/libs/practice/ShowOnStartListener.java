/*
 * Animation listener that sets its view VISIBLE as the animation starts, so a view that was hidden
 * is shown for the whole animation; end and repeat do nothing.
 */
package com.elvetra.libs.practice;

import android.view.View;
import android.view.animation.Animation;

final class ShowOnStartListener implements Animation.AnimationListener {
    final View view;

    public void onAnimationEnd(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    ShowOnStartListener(View view) {
        this.view = view;
    }
}
