/*
 * Relays game events to GameBecaActivity: question end moves on only after a correct answer, a
 * refresh redraws the answer panel, and next-question and miss go to the activity's static
 * handlers.
 */
package com.elvetra.tienganhlopx.games.beca;

import events.GameEventListener;

final class BecaGameListener implements GameEventListener {
   final GameBecaActivity activity;

   BecaGameListener(GameBecaActivity gameActivity) {
      activity = gameActivity;
   }

   @Override
   public final void onQuestionEnd() {
      if (activity.answeredCorrectly) {
         activity.questionPanel.moveToNext();
         activity.answerPanel.display(activity.questionPanel.getCurrent());
      }
   }

   @Override
   public final void onNextQuestion() {
      GameBecaActivity.showNextQuestion(activity);
   }

   @Override
   public final void onRefresh() {
      activity.answerPanel.refresh();
   }

   @Override
   public final void onMiss() {
      // A miss is handled the same as a wrong answer.
      GameBecaActivity.onWrongAnswer(activity);
   }
}
