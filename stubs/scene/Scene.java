// Stand-in for the game engine's scene interface (no rendering): the tree and registration calls made on a scene.
package scene;

import entity.Entity;
import timer.TimerHandler;

public interface Scene {
    void attachChild(Entity child);
    boolean detachChild(Entity child);
    void registerTouchArea(Entity area);
    boolean unregisterTouchArea(Entity area);
    void registerUpdateHandler(TimerHandler handler);
    boolean unregisterUpdateHandler(TimerHandler handler);
}
