/*
 * Starts a round only while the activity's visibleFlag is false: the timer and choice panel start,
 * the next question is shown with input turned off, and the game is marked paused.
 */
package com.elvetra.tienganhlopx.games.beca;

import events.ActionListener;

final class BecaRoundStartListener implements ActionListener {
   final GameBecaActivity activity;

   BecaRoundStartListener(GameBecaActivity gameActivity) {
      activity = gameActivity;
   }

   @Override
   public final void onAction() {
      if (!activity.visibleFlag) {
         activity.setTimerRunning(true);
         activity.choicePanel.setRunning(true);
         activity.questionPanel.moveToNext();
         activity.answerPanel.display(activity.questionPanel.getCurrent());
         activity.answerPanel.setInputEnabled(false);
         activity.setGamePaused(true);
      }
   }
}
