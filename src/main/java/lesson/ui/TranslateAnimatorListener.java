/*
 * Finishes a row's slide-out. When the slide animation ends, it snaps the slide view from
 * -distance back to 0 with a zero-duration animator and then reports the row's position to the
 * playback controller.
 */
package lesson.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;

final class TranslateAnimatorListener implements Animator.AnimatorListener {

    final WordEntryView owner;
    final int distance;
    final int position;

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // distance must equal the offset slideOut animated to, so the snap back starts exactly
        // where the slide stopped.
        ObjectAnimator mover = ObjectAnimator.ofFloat(owner.slideView,
                "translationX", -distance, 0f);
        mover.setDuration(0).start();
        // The controller is assigned only by WordEntryView.bind, so it can still be null.
        if (owner.playbackController != null) {
            owner.playbackController.onStateChange(position);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    TranslateAnimatorListener(WordEntryView owner, int distance, int position) {
        this.owner = owner;
        this.distance = distance;
        this.position = position;
    }
}
