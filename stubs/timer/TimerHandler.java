// Stand-in for the game engine's timer: registered on an entity, it counts the tick's seconds and calls its
// callback each time its period has passed (it repeats until unregistered).
package timer;

public class TimerHandler {
    protected float timerSeconds;
    protected float secondsPassed;
    protected final Runnable callback;

    public TimerHandler(float timerSeconds, UpdateHandler callback) {
        this(timerSeconds, (Runnable) callback::onUpdate);
    }

    public TimerHandler(float timerSeconds, TimerCallback callback) {
        this(timerSeconds, (Runnable) callback::onTick);
    }

    protected TimerHandler(float timerSeconds, Runnable callback) {
        this.timerSeconds = timerSeconds;
        this.callback = callback;
    }

    public void onUpdate(float secondsElapsed) {
        secondsPassed += secondsElapsed;
        if (secondsPassed >= timerSeconds) {
            secondsPassed -= timerSeconds;
            callback.run();
        }
    }

    public float getTimerSeconds() { return timerSeconds; }
    public void setTimerSeconds(float seconds) { timerSeconds = seconds; }
    public void reset() { secondsPassed = 0; }
}
