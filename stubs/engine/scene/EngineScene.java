// Stand-in for the game engine's scene under another name.
package engine.scene;

public class EngineScene extends scene.EngineScene {
    public EngineScene() {
    }
}
