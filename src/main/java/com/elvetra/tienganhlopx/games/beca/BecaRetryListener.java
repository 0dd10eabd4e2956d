package com.elvetra.tienganhlopx.games.beca;

import events.ActionListener;

final class BecaRetryListener implements ActionListener {
   final GameBecaActivity activity;

   BecaRetryListener(GameBecaActivity gameActivity) {
      activity = gameActivity;
   }

   @Override
   public final void onAction() {
      // The same access$4900 call as at round end, followed by a full reset instead of moving to
      // the next question.
      GameBecaActivity.access$4900(activity);
      GameBecaActivity.resetGame(activity);
   }
}
