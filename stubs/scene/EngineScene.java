// Stand-in for the game engine's scene under another name.
package scene;

public class EngineScene extends engine.EngineScene {
    public EngineScene() {
    }
}
