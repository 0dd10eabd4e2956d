/*
 * Runnable that advances the activity through the static GamePracticeActivity.goToNextWord, with
 * no finishing check of its own.
 */
package com.elvetra.libs.practice;

final class GamePracticeRefresher implements Runnable {
    final GamePracticeActivity activity;

    GamePracticeRefresher(GamePracticeActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        GamePracticeActivity.goToNextWord(activity);
    }
}
