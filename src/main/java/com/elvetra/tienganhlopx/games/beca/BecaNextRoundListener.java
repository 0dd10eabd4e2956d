package com.elvetra.tienganhlopx.games.beca;

import events.RoundEventListener;

final class BecaNextRoundListener implements RoundEventListener {
   final GameBecaActivity activity;

   BecaNextRoundListener(GameBecaActivity gameActivity) {
      activity = gameActivity;
   }

   @Override
   public final void onRoundFinished() {
      // The bar starts scrolling first, as on retry. Then the choices are reset before the next question
      // is displayed.
      activity.setTimerRunning(true);
      activity.choicePanel.reset();
      activity.questionPanel.moveToNext();
      activity.answerPanel.display(activity.questionPanel.getCurrent());
   }
}
