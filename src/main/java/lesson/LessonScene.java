/*
 * Owns a single back button for a lesson scene and forwards its touch release to a LessonCallback.
 * The button is built from the echo scene's sound-question texture. resetButton moves the button,
 * attaches it and registers it on the engine scene, while showButton and hideButton switch its
 * visibility together with its touch registration. setCallback has to be called before the button
 * is released, because notifyBack calls the callback directly.
 */
package lesson;

import android.util.Log;

import com.elvetra.tienganhlopx.games.LopXBaseGameActivity;

import game.SceneHolder;
import game.scene.EchoGameScene;
import vbo.BufferManager;
import engine.EngineScene;
import sprite.ImageSprite;

public final class LessonScene extends SceneHolder {
    private LessonCallback callback;
    private ImageSprite backButton;

    public final void notifyBack() {
        callback.onBack();
        Log.d("QUi", "Qui");
    }

    public final void showButton() {
        // Touch registration and visibility change together, so the button takes touches only
        // while it is shown.
        engineScene.registerTouchArea(backButton);
        backButton.setVisible(true);
    }

    public final void resetButton() {
        // This position differs from the 380, 700 that BackButton uses at construction.
        backButton.setPosition(440.0f, 700.0f);
        engineScene.attachChild(backButton);
        engineScene.registerTouchArea(backButton);
    }

    public final void hideButton() {
        engineScene.unregisterTouchArea(backButton);
        backButton.setVisible(false);
    }

    public final void setCallback(LessonCallback callback) {
        this.callback = callback;
    }

    public LessonScene(EngineScene engineScene, LopXBaseGameActivity activity, BufferManager bufferManager, EchoGameScene echoScene) {
        this.engineScene = engineScene;
        this.activity = activity;
        // Passing this scene lets the button call notifyBack when it is released.
        backButton = new BackButton(this, echoScene.soundQuestionTexture, bufferManager);
    }
}
