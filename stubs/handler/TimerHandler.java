// Stand-in for the game engine's timer under another name.
package handler;

public class TimerHandler extends timer.TimerHandler {
    public TimerHandler(float timerSeconds, UpdateHandler callback) {
        super(timerSeconds, (Runnable) callback::onUpdate);
    }

    protected TimerHandler(float timerSeconds, Runnable callback) {
        super(timerSeconds, callback);
    }
}
