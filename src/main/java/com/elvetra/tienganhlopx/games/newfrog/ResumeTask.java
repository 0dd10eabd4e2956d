/*
 * Timer task run 1500 ms after a word is finished outside frog1 mode; it makes the next frame load
 * the next word and lets that word's audio play.
 */
package com.elvetra.tienganhlopx.games.newfrog;

import java.util.TimerTask;

final class ResumeTask extends TimerTask {
	final NewFrogActivity activity;

	@Override
	public final void run() {
		activity.feedbackPending = true;
		activity.wordTransitioning = false;
	}

	ResumeTask(NewFrogActivity newfrogactivity) {
		super();
		activity = newfrogactivity;
	}
}
