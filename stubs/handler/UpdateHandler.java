// Stand-in for the game engine's timer callback under another name.
package handler;

public interface UpdateHandler {
    void onUpdate();
}
