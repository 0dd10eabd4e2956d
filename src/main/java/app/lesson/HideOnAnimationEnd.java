/*
 * Animator listener that hides the owner's hint text once the animation ends; cancel, repeat and
 * start do nothing.
 */
package app.lesson;

import android.animation.Animator;
import android.view.View;

final class HideOnAnimationEnd implements Animator.AnimatorListener {
    final SpeakingQuizFragment owner;

    HideOnAnimationEnd(SpeakingQuizFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // INVISIBLE rather than GONE, so the hint keeps its layout space and other views do not
        // shift.
        owner.hintText.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }
}
