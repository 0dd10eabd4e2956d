// Stand-in for the game engine (no rendering): holds the options, the managers and the scene; each tick updates
// the scene's tree (update handlers, timers, modifiers, animations) and touches go to the scene's touch areas.
package org.andengine.engine;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import engine.EngineScene;
import options.EngineOptions;

public class Engine {
    public final EngineOptions options;
    public final VertexBufferObjectManager bufferManager = new VertexBufferObjectManager();
    public final TextureManager textureManager = new TextureManager();
    public final FontManager fontManager = new FontManager();
    public final SoundManager soundManager = new SoundManager();
    public final MusicManager musicManager = new MusicManager();
    protected EngineScene scene;
    public float secondsElapsedTotal;

    public Engine(EngineOptions options) {
        this.options = options;
    }

    public void setScene(EngineScene scene) { this.scene = scene; }
    public EngineScene getScene() { return scene; }

    public void onUpdate(float secondsElapsed) {
        secondsElapsedTotal += secondsElapsed;
        if (scene != null) scene.tick(secondsElapsed);
    }

    /** A touch at a point of the camera (480 x 800, y upwards); action 0 down, 1 up, 2 move. */
    public boolean onSceneTouch(float x, float y, int action) {
        return scene != null && scene.onSceneTouchEvent(new engine.input.TouchEvent(x, y, action));
    }

    public SoundManager getSoundManager() { return soundManager; }
    public SoundManager getSoundEngine() { return soundManager; }
    public SoundManager getAudioEngine() { return soundManager; }
    public SoundManager g() { return soundManager; }
    public MusicManager getMusicManager() { return musicManager; }
    public MusicManager e() { return musicManager; }
}
