package com.elvetra.mexu;

import android.media.MediaPlayer;

import com.elvetra.mexu.entry.PlayEntry;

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
    PlayEntry rcdr = recorder.playEntry;
    // A null person and an empty person both count as "no person".
    if (rcdr.getPerson() == null || recorder.playEntry.getPerson().equals("")) {
      String soundFilePath = rcdr.getFileMp3Path(recorder);
      String mexuHumanName;
      try {
        mexuHumanName = soundFilePath != null ? soundFilePath : "";
        File fileTest = new File(mexuHumanName);
        // A missing file, or any exception below, falls back to speaking the entry name.
        if (!fileTest.exists()) {
          recorder.session.speak(rcdr.getName());
          return;
        } else {
          FileInputStream fis = new FileInputStream(mexuHumanName);
          if (recorder.mp != null) {
            // If reset throws, the player is dropped and a fresh one is created below.
            try {
              recorder.mp.reset();
            } catch (Exception e) {
              recorder.mp = null;
            }
          }
          if (recorder.mp == null) {
            recorder.mp = new MediaPlayer();
          }
          try {
            recorder.mp.setDataSource(fis.getFD());
          } finally {
            fis.close();
          }
          recorder.mp.prepare();
          recorder.mp.setVolume(1.0f, 1.0f);
          recorder.mp.setLooping(false);
          recorder.mp.start();
        }
      } catch (Exception e) {
        recorder.session.speak(rcdr.getName());
      }
    } else {
      recorder.playSound(recorder.playEntry.getStartTime(), recorder.playEntry.getEndTime());
    }
  }
}
