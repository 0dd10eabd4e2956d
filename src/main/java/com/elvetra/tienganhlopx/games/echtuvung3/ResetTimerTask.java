/*
 * Timer task that only raises nextRoundPending; updateGame then loads the next word on its own
 * thread.
 */
package com.elvetra.tienganhlopx.games.echtuvung3;

import java.util.TimerTask;

final class ResetTimerTask extends TimerTask {
    final GameEchTuVung3Activity activity;

    ResetTimerTask( GameEchTuVung3Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

            this.activity.nextRoundPending = true;

    }
}
