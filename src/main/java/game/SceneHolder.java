package game;

import com.elvetra.tienganhlopx.games.LopXBaseGameActivity;

import scene.Scene;
import engine.EngineScene;

public class SceneHolder {
	public Scene scene;
	public EngineScene engineScene;
	/** The entity the holder attaches to; the same as scene. */
	protected Scene parent;

	/**
	 * Neither constructor sets this; LevelScene assigns it itself.
	 */
	public LopXBaseGameActivity activity;
    public SceneHolder() {}

    public SceneHolder(Scene scene, EngineScene engineScene) {
        this.scene = scene;
        this.parent = scene;
        this.engineScene = engineScene;
    }
}
