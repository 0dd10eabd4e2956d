// Stand-in for the game engine's options: orientation, resolution policy, camera and audio options.
package options;

import org.andengine.engine.options.AudioOptions;
import org.andengine.engine.options.ScreenOrientation;

import camera.Camera;
import resolution.ResolutionPolicy;

public class EngineOptions {
    public final ScreenOrientation orientation;
    public final ResolutionPolicy resolutionPolicy;
    public final Camera camera;
    protected final AudioOptions audioOptions = new AudioOptions();

    /**
     * This stub takes no fullscreen flag, which AndEngine's constructor takes first.
     */
    public EngineOptions(ScreenOrientation orientation, ResolutionPolicy resolutionPolicy, Camera camera) {
        this.orientation = orientation;
        this.resolutionPolicy = resolutionPolicy;
        this.camera = camera;
    }

    public AudioOptions getAudioOptions() { return audioOptions; }
    public AudioOptions a() { return audioOptions; }
}
