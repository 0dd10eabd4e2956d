/*
 * On each run, raises the activity's feedbackPending flag when it is in frog1Mode, then pauses its
 * MediaPlayer if one exists, ignoring any exception from pause.
 */
package com.elvetra.tienganhlopx.games.newfrog;

import android.media.MediaPlayer;

import java.util.TimerTask;

final class NewFrogPauseTask extends TimerTask {
  final NewFrogActivity activity;

  NewFrogPauseTask(NewFrogActivity newFrogActivity) {
    activity = newFrogActivity;
  }

  @Override
  public void run() {
    if (activity.frog1Mode) {
      activity.feedbackPending = true;
    }
    MediaPlayer mediaPlayer = activity.player;
    if (mediaPlayer == null) {
      return;
    }
    try {
      mediaPlayer.pause();
    } catch (Exception e) {
    }
  }
}
