/*
 * Timer task run 1000 ms after a chunk of a long word is completed; it loads the word's next chunk
 * into the tiles and clears feedbackPending.
 */
package com.elvetra.tienganhlopx.games.newfrog;

import java.util.TimerTask;

final class NextRoundTask extends TimerTask {
	final NewFrogActivity activity;

	@Override
	public final void run() {

		NewFrogActivity.reloadSameWord(activity);
		activity.refreshLetterTiles();
		activity.feedbackPending = false;
	}

	NextRoundTask(NewFrogActivity newfrogactivity) {
		super();
		activity = newfrogactivity;
	}
}
