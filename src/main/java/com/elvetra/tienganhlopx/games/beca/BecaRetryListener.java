package com.elvetra.tienganhlopx.games.beca;

import events.ActionListener;

final class BecaRetryListener implements ActionListener {
   final GameBecaActivity activity;

   BecaRetryListener(GameBecaActivity gameActivity) {
      activity = gameActivity;
   }

   @Override
   public final void onAction() {
      // The bar starts scrolling as at round end, followed by a full reset instead of moving to
      // the next question.
      activity.setTimerRunning(true);
      GameBecaActivity.resetGame(activity);
   }
}
