/*
 * Timer callback for TimerHud that lowers the HUD's seconds by one per tick while its timeUp flag
 * is set, stopping at zero.
 */
package app.game.scene2;

import timer.TimerCallback;

final class CountdownTickListener implements TimerCallback {
    final TimerHud owner;

    @Override
    public final void onTick() {
        if (this.owner.timeUp) {
            this.owner.seconds--;
            if (this.owner.seconds < 0) {
                this.owner.seconds = 0;
            }
        }
    }

    CountdownTickListener(TimerHud timerHud) {
        this.owner = timerHud;
    }
}
