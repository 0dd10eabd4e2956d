// Stand-in for the game engine's scene (no rendering): the root entity the engine ticks and sends touches to.
package engine;

public class EngineScene extends entity.Entity {
    public EngineScene() {
    }
}
