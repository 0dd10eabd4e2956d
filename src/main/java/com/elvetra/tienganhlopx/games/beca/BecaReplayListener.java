/*
 * Replay action that calls the same saveEntriesAndFinish as BecaContinueListener, so both actions
 * have the same effect.
 */
package com.elvetra.tienganhlopx.games.beca;

import events.ActionListener;

final class BecaReplayListener implements ActionListener {
   final GameBecaActivity activity;

   BecaReplayListener(GameBecaActivity gameActivity) {
      activity = gameActivity;
   }

   @Override
   public final void onAction() {
      activity.saveEntriesAndFinish();
   }
}
