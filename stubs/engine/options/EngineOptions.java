// Stand-in for the game engine's options under another name.
package engine.options;

import org.andengine.engine.options.ScreenOrientation;

public class EngineOptions extends options.EngineOptions {
    public EngineOptions(ScreenOrientation orientation, resolution.ResolutionPolicy policy, camera.Camera camera) {
        super(orientation, policy, camera);
    }

    public EngineOptions(ScreenOrientation orientation, engine.camera.Camera camera, engine.resolution.ResolutionPolicy policy) {
        super(orientation, policy, camera);
    }
}
