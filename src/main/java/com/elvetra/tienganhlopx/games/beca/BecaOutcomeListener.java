/*
 * Maps right and wrong answers onto GameBecaActivity's static handlers; the wrong path is the same
 * one a missed question takes in BecaGameListener.
 */
package com.elvetra.tienganhlopx.games.beca;

import events.AnswerListener;

final class BecaOutcomeListener implements AnswerListener {
   final GameBecaActivity activity;

   BecaOutcomeListener(GameBecaActivity gameActivity) {
      activity = gameActivity;
   }

   @Override
   public final void onCorrect() {
      GameBecaActivity.onCorrectAnswer(activity);
   }

   @Override
   public final void onWrong() {
      GameBecaActivity.onWrongAnswer(activity);
   }
}
