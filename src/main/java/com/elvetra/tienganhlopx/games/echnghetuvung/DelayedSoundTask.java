package com.elvetra.tienganhlopx.games.echnghetuvung;

import java.util.TimerTask;

/**
 * Runs on a Timer thread and passes playback to the activity's handler.
 */
final class DelayedSoundTask extends TimerTask {
    DelayedSoundTask(GameEchNgheTuVungActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        this.activity.handler.sendEmptyMessage(0);
    }

    private final GameEchNgheTuVungActivity activity;
}
