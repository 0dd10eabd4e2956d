/*
 * Runnable that calls the static GamePracticeActivity.playQuestionSound for its activity, without
 * checking whether the activity is finishing.
 */
package com.elvetra.libs.practice;

final class GamePracticeAdvancer implements Runnable {
    final GamePracticeActivity activity;

    public final void run() {
        GamePracticeActivity.playQuestionSound(activity);
    }

    GamePracticeAdvancer(GamePracticeActivity activity) {
        this.activity = activity;
    }
}
