/*
 * Follows the unfavorite swipe: when it ends, a zero-length animation sets the row's translationX
 * back to 0 so the view is not left off screen, then the adapter removes the lesson at the row's
 * current position.
 */
package lesson.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;

final class SwipeEndListener implements Animator.AnimatorListener {

    final int shiftDistance;
    final LessonRowView row;

    SwipeEndListener(LessonRowView row, int shiftDistance) {
        this.row = row;
        this.shiftDistance = shiftDistance;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        ObjectAnimator animController = ObjectAnimator.ofFloat(
                row.rootView, "translationX", -shiftDistance, 0).setDuration(0);
        animController.start();
        row.listener.removeLesson(row.position);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }
}
