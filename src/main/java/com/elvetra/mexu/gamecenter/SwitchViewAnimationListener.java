/*
 * When the animation starts, hides the activity's top bar and shows the given view in its place
 * for the whole animation. The view stays visible afterwards because the end and repeat callbacks
 * do nothing.
 */
package com.elvetra.mexu.gamecenter;

import android.view.View;
import android.view.animation.Animation;

final class SwitchViewAnimationListener implements Animation.AnimationListener {
    final View view;
    final GameDetailActivity activity;

    SwitchViewAnimationListener(GameDetailActivity activity, View view) {
        super();
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        activity.topBar.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {

    }
}
