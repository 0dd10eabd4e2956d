package com.elvetra.mexu;

import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;

/**
 * Plays the entry's own mp3 when it has no person; otherwise plays the entry's start-to-end
 * segment.
 */
final class RecorderPlaybackTask implements Runnable {

  final RecorderActivity recorder;

  RecorderPlaybackTask(RecorderActivity recorder) {
    this.recorder = recorder;
  }

  @Override
  public final void run() {
    if (recorder.isFinishing()) {
      return;
    }
    RecorderEntry rcdr = recorder.playEntry;
    // A null person and an empty person both count as "no person".
    if (rcdr.getPerson() == null || recorder.playEntry.getPerson().equals("")) {
      String soundFilePath = rcdr.getFileMp3Path(recorder);
      String mexuHumanName;
      try {
        mexuHumanName = soundFilePath != null ? soundFilePath : "";
        File fileTest = new File(mexuHumanName);
        // A missing file, or any exception below, falls back to playFallback with the entry name.
        if (!fileTest.exists()) {
          recorder.sessionHelper.playFallback(rcdr.getName());
          return;
        } else {
          FileInputStream fis = new FileInputStream(mexuHumanName);
          if (recorder.mediaPlayer != null) {
            // If reset throws, the player is dropped and a fresh one is created below.
            try {
              recorder.mediaPlayer.reset();
            } catch (Exception e) {
              recorder.mediaPlayer = null;
            }
          }
          if (recorder.mediaPlayer == null) {
            recorder.mediaPlayer = new MediaPlayer();
          }
          recorder.mediaPlayer.setDataSource(fis.getFD());
          fis.close();
          recorder.mediaPlayer.prepare();
          recorder.mediaPlayer.setVolume(1.0f, 1.0f);
          recorder.mediaPlayer.setLooping(false);
          recorder.mediaPlayer.start();
        }
      } catch (Exception e) {
        recorder.sessionHelper.playFallback(rcdr.getName());
      }
    } else {
      recorder.playSegment(recorder.playEntry.getStartTime(), recorder.playEntry.getEndTime());
    }
  }
}
