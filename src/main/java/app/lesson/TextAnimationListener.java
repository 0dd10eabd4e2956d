/*
 * Marks the owner's subtitle as fading when an animation starts, then clears the subtitle text and
 * the flag when it ends.
 */
package app.lesson;

import android.view.animation.Animation;

final class TextAnimationListener implements Animation.AnimationListener {
    final LessonPlayerFragment owner;

    TextAnimationListener(LessonPlayerFragment owner) {
        this.owner = owner;
    }

    public final void onAnimationEnd(Animation animation) {
        this.owner.subtitleText.setText("");
        this.owner.subtitleFaded = false;
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
        this.owner.subtitleFaded = true;
    }
}
