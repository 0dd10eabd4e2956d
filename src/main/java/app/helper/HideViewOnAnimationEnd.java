/*
 * Animation listener that sets its view to GONE when the animation ends, so the view stops taking
 * layout space. Start and repeat events are ignored.
 */
package app.helper;

import android.view.View;
import android.view.animation.Animation;

final class HideViewOnAnimationEnd implements Animation.AnimationListener {
    final View view;

    HideViewOnAnimationEnd(final View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }
}
