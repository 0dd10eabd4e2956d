/*
 * Update handler that lowers the HUD's timeLeft by one on each call while the timer runs.
 */
package lesson;

import handler.UpdateHandler;

final class CountdownTicker implements UpdateHandler {
    final ScoreTimerHud scene;

    @Override
    public final void onUpdate() {
        ScoreTimerHud timerHud = scene;
        // The decrement happens only while the timer runs, and the value is clamped at zero: 0
        // becomes -1 and is then set back to 0.
        if (timerHud.timerRunning && --timerHud.timeLeft < 0) {
            timerHud.timeLeft = 0;
        }
    }

    CountdownTicker(ScoreTimerHud scoreTimerHud) {
        scene = scoreTimerHud;
    }
}
