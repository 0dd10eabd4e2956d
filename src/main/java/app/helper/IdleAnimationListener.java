/*
 * Animation listener with empty start, end and repeat callbacks, for places that require an
 * AnimationListener but need no reaction.
 */
package app.helper;

import android.view.animation.Animation;

final class IdleAnimationListener implements Animation.AnimationListener {

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
