// Stand-in for the game engine's timer callback under another name.
package timer;

public interface TimerCallback {
    void onTick();
}
