/*
 * Runs a four-image countdown on a scene. The constructor builds one sprite per loaded texture,
 * and startLevel registers a TimerHandler whose StepCallback attaches, scales and detaches the
 * sprites in turn. step and isFinished are shared with that callback, which sets isFinished and
 * notifies the listener at the end; reset restores both so the sequence can run again.
 */
package game;

import com.elvetra.tienganhlopx.games.LopXBaseGameActivity;

import buffer.BufferManager;
import timer.TimerHandler;
import listener.LevelListener;
import scene.Scene;
import engine.EngineScene;
import sprite.ImageSprite;

public final class LevelScene extends SceneHolder {
	public int step;
	public boolean isFinished;
	final ImageSprite[] sprites;
	LevelListener listener;
	SoundManager soundManager;
	TimerHandler timerHandler;

	public LevelScene(EngineScene s, Scene pScene, LopXBaseGameActivity activity, 
			BufferManager bm, TextureLoader tl, SoundManager sm) {
		super(pScene, s);
		isFinished = false;
		step = -1;

		soundManager = sm;
		this.activity = activity;

		// Reads tl.textures[0] to [3], so loadTextures must have filled them first, or the sprites
		// get null regions; every sprite starts at (240, 400).
		sprites = new ImageSprite[4];
		for (int i = 0; i < sprites.length; i++) {
			sprites[i] = new ImageSprite(240.0f, 400,
					tl.textures[i], bm);
		}
		
	}

	public final void startLevel() {
		try {
			for (int i = 0; i < sprites.length; i++) {
				sprites[i].setPosition(0, 0);
			}
		} catch (Exception e) {
		}

		// step is not reset here: after a finished run it stays at 8, so without reset() the new
		// handler ends the run on its first tick.
		StepCallback timerCallback = new StepCallback(this);
		timerHandler = new TimerHandler(0.39f, timerCallback);
		
		scene.registerUpdateHandler(timerHandler);
	}
	public final void reset() {
		step=-1;
		isFinished=false;
	}
	public final void stopLevel() {
		try {
			for (int i = 0; i < sprites.length; i++) {
				sprites[i].setPosition(0, 0);
			}
		} catch (Exception e) {
		}
	}

	public final void setListener(LevelListener v) {
		listener = v;
	}
}
