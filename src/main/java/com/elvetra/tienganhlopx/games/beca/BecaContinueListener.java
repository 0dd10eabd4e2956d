/*
 * Continue action that asks the Beca game activity to save its entries and finish, exactly as
 * BecaReplayListener does.
 */
package com.elvetra.tienganhlopx.games.beca;

import events.ActionListener;

final class BecaContinueListener implements ActionListener {
   final GameBecaActivity activity;

   BecaContinueListener(GameBecaActivity gameActivity) {
      activity = gameActivity;
   }

   @Override
   public final void onAction() {
      activity.saveEntriesAndFinish();
   }
}
