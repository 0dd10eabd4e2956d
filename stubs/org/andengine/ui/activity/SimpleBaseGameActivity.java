// Stand-in for the game engine's base game activity (no rendering). It makes the engine from the game's options
// in onCreate; on the first resume it runs the game's resource and scene hooks, in that order, and starts the
// engine's tick on the main looper; pause and resume call the game's pause and resume hooks; destroy unloads the
// resources. Each hook stands under the names the games override (each name hands on to the next), and so do
// the getters. Touches on the (blank) surface go to the scene in camera coordinates.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import engine.EngineScene;
import options.EngineOptions;

public abstract class SimpleBaseGameActivity extends Activity {
    private Engine mEngine;
    private boolean gameCreated, ticking;
    private long lastFrame;
    private View surface;
    private final Handler frameHandler = new Handler(Looper.getMainLooper());
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!ticking) return;
            long now = SystemClock.uptimeMillis();
            mEngine.onUpdate((now - lastFrame) / 1000f);
            lastFrame = now;
            frameHandler.postDelayed(this, 16);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEngine = new Engine(b());
        surface = new View(this);
        setContentView(surface);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!gameCreated && !isFinishing()) {
            r();
            mEngine.setScene(s());
            gameCreated = true;
        }
        if (gameCreated && !ticking) {
            ticking = true;
            o();
            lastFrame = SystemClock.uptimeMillis();
            frameHandler.postDelayed(frame, 16);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (ticking) {
            ticking = false;
            frameHandler.removeCallbacks(frame);
            n();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gameCreated) {
            gameCreated = false;
            l();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int w = surface.getWidth() > 0 ? surface.getWidth() : getResources().getDisplayMetrics().widthPixels;
        int h = surface.getHeight() > 0 ? surface.getHeight() : getResources().getDisplayMetrics().heightPixels;
        int action = event.getActionMasked() == MotionEvent.ACTION_DOWN ? 0 : event.getActionMasked() == MotionEvent.ACTION_UP ? 1 : 2;
        return mEngine.onSceneTouch(event.getX() * 480f / w, 800f - event.getY() * 800f / h, action);
    }

    // --- options hook
    public EngineOptions b() { return createEngineOptions(); }
    public EngineOptions createEngineOptions() { return onCreateEngineOptions(); }
    public EngineOptions onCreateEngineOptions() { return null; }

    // --- resources hook
    protected void r() { onLoadResources(); }
    protected void onLoadResources() { onCreateResources(); }
    protected void onCreateResources() { }

    // --- scene hook
    protected EngineScene s() { return onCreateScene(); }
    protected EngineScene onCreateScene() { return null; }

    // --- unload hook
    public void l() { onDestroyResources(); }
    public void onDestroyResources() { onUnloadResources(); }
    protected void onUnloadResources() { }

    // --- pause and resume hooks
    protected void n() { onPauseGame(); }
    protected void onPauseGame() { }
    protected void o() { onResumeGame(); }
    protected void onResumeGame() { }

    // --- getters
    public Engine getEngine() { return mEngine; }
    public Engine getGameEngine() { return mEngine; }
    public Engine f() { return mEngine; }
    public VertexBufferObjectManager getVertexBufferObjectManager() { return mEngine.bufferManager; }
    public VertexBufferObjectManager getBufferManager() { return mEngine.bufferManager; }
    public VertexBufferObjectManager i() { return mEngine.bufferManager; }
    public TextureManager getTextureManager() { return mEngine.textureManager; }
    public TextureManager h() { return mEngine.textureManager; }
    public FontManager getFontManager() { return mEngine.fontManager; }
    public FontManager g() { return mEngine.fontManager; }
}
