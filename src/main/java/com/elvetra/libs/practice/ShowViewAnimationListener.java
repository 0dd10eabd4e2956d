/*
 * Behaves exactly like ShowOnStartListener: the view becomes VISIBLE when the animation starts,
 * and end and repeat are ignored.
 */
package com.elvetra.libs.practice;

import android.view.View;
import android.view.animation.Animation;

final class ShowViewAnimationListener implements Animation.AnimationListener {
    final View view;

    public void onAnimationEnd(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    ShowViewAnimationListener(View view) {
        this.view = view;
    }
}
