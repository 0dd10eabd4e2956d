package com.elvetra.tienganhlopx.games.echnghetuvung;

import java.util.TimerTask;

/**
 * Posted on the activity's handler; passes playback to that handler.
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
