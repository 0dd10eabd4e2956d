package com.elvetra.tienganhlopx.games.echtuvung;

import java.util.TimerTask;

/**
 * Runs on the main looper 1.5 s after a word is completed.
 */
final class DelayedFinishTask extends TimerTask {
    final GameEchTuVungActivity owner;

    DelayedFinishTask(GameEchTuVungActivity activity) {
        this.owner = activity;
    }

    // Lets the next scene update load a new word
    @Override
    public final void run() {
        this.owner.roundFinished = true;
    }
}
