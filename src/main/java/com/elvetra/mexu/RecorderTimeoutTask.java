package com.elvetra.mexu;

import android.os.Handler;

/**
 * Delayed timeout. It acts only if seekGen is unchanged since creation, so a newer seek
 * voids older timeouts.
 */
final class RecorderTimeoutTask implements Runnable {

  final RecorderActivity recorder;
  final Handler handler;
  int savedState;

  RecorderTimeoutTask(RecorderActivity recorder, Handler handler) {
    this.recorder = recorder;
    this.handler = handler;
    this.savedState = recorder.seekGen;
  }

  @Override
  public final void run() {
    if (savedState != recorder.seekGen) {
      return;
    }
    recorder.resetSound();
    handler.sendEmptyMessage(0);
  }
}
