// Stand-in for the game engine's timer callback (called each time the timer's period passes).
package timer;

public interface UpdateHandler {
    void onUpdate();
}
