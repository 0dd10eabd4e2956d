// Stand-in for the game engine's timer under its short name.
package l4;

public class b_2 extends handler.TimerHandler {
    public b_2(float timerSeconds, a_2 callback) {
        super(timerSeconds, (Runnable) callback::a);
    }

    public float a() { return getTimerSeconds(); }
    public void b(float seconds) { setTimerSeconds(seconds); }
}
