/*
 * Listener for the question layout's animation. When the animation ends it shows the question,
 * detaches itself, and starts a second animation on the same layout after a 200 ms Handler delay.
 * Both steps return early if the activity is finishing.
 */
package com.elvetra.libs.practice;

import android.animation.Animator;
import android.os.Handler;

final class GameSlideInListener implements Animator.AnimatorListener {
    final GamePracticeActivity activity;

    public void onAnimationEnd(Animator animation) {
        if (activity.isFinishing()) {
            return;
        }
        activity.showQuestion();
        // Without clearing it, the delayed animate() call below would reuse this listener and run
        // onAnimationEnd again when it finishes.
        activity.questionLayout.animate().setListener(null);
        
        (new Handler()).postDelayed(new Runnable() {
            public final void run() {
                if (GameSlideInListener.this.activity.isFinishing()) {
                    return;
                }
                else
                {
                    GameSlideInListener.this.activity.questionLayout.animate().x(GameSlideInListener.this.activity.questionLayout.getWidth()).translationX(0.0F);
                    return;
                }
            }
        }, 200L);
    }

    public void onAnimationRepeat(Animator animation) {
    }

    public void onAnimationStart(Animator animation) {
    }

    public void onAnimationCancel(Animator animation) {
    }

    GameSlideInListener(GamePracticeActivity activity) {
        this.activity = activity;
    }
}
