/*
 * Runnable with the same body as GamePracticeRefresher: it calls GamePracticeActivity.goToNextWord
 * for its activity.
 */
package com.elvetra.libs.practice;

final class GamePracticeUpdater implements Runnable {
    final GamePracticeActivity activity;

    public final void run() {
        GamePracticeActivity.goToNextWord(activity);
    }

    GamePracticeUpdater(GamePracticeActivity activity) {
        this.activity = activity;
    }
}
