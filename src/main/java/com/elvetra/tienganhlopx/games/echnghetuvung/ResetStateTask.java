package com.elvetra.tienganhlopx.games.echnghetuvung;

import java.util.TimerTask;

/**
 * Runs on the activity's handler 1.5 s after a word is completed. The next frame then picks a new word.
 */
final class ResetStateTask extends TimerTask {
	@Override public final void run() {
		this.activity.delayScheduled = false;
		this.activity.restartRequested = true;
	}

	ResetStateTask(GameEchNgheTuVungActivity activity) {
		this.activity = activity;
	}

	private final GameEchNgheTuVungActivity activity;
}
