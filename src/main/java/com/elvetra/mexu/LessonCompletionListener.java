/*
 * When lesson audio finishes playing, calls back into the lesson activity so it can reset its
 * playback through resetPlayback.
 */
package com.elvetra.mexu;

import android.media.MediaPlayer;

final class LessonCompletionListener implements MediaPlayer.OnCompletionListener {
  final LessonActivityV2 lessonActivity;

  LessonCompletionListener(LessonActivityV2 lessonActivity) {
    this.lessonActivity = lessonActivity;
  }

  @Override
  public final void onCompletion(MediaPlayer mp) {
    lessonActivity.resetPlayback();
  }
}
