/*
 * Makes the wrapped view visible as soon as its animation starts, so it is shown for the whole
 * animation. The repeat and end callbacks do nothing.
 */
package com.elvetra.mexu.gamecenter;

import android.view.View;
import android.view.animation.Animation;

final class ShowViewAnimationListener implements Animation.AnimationListener {
    final View view;

    ShowViewAnimationListener(View view) {
        super();
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }
}
