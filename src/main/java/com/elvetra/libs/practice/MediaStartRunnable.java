/*
 * Starts the activity's correctSound player when it is set and the activity isn't finishing. Any
 * exception from start, such as IllegalStateException for a player not ready to play, is caught
 * and dropped.
 */
package com.elvetra.libs.practice;

import android.media.MediaPlayer;

final class MediaStartRunnable implements Runnable {
	
    final ListeningPracticeActivity activity;

    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        try {
            MediaPlayer player = activity.correctSound;
            if (player != null) {
                player.start();
            }
        } catch (Exception exception) {
        	
        }
    }

    MediaStartRunnable(ListeningPracticeActivity activity) {
        this.activity = activity;
    }
}
