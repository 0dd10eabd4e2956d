/*
 * Calls AppUtils.fadeIn on the activity's transitionView with 1.0 and 200, and does nothing once
 * the activity is finishing.
 */
package com.elvetra.libs.practice;

import app.helper.AppUtils;

final class GameFadeInRunnable implements Runnable {
    final GamePracticeActivity activity;

    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        AppUtils.fadeIn(activity.transitionView, 1.0F, 200L);
    }

    GameFadeInRunnable(GamePracticeActivity activity) {
        this.activity = activity;
    }
}
