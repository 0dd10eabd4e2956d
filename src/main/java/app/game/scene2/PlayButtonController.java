/*
 * Owns the ActionButton and forwards its touch-downs to an ActionCallback through refreshPanel.
 * setPanel must be called before the button can be touched, because refreshPanel calls the
 * callback directly. resetPosition attaches and registers the button, and show and hide toggle its
 * touch area and visibility.
 */
package app.game.scene2;

import android.util.Log;

import assets.Skin;
import game.SceneHolder;
import buffer.BufferManager;
import scene.EngineScene;
import sprite.ImageSprite;

import com.elvetra.tienganhlopx.games.LopXBaseGameActivity;

public final class PlayButtonController extends SceneHolder {
    private ImageSprite button;
    private ActionCallback panel;

    public PlayButtonController(EngineScene engineScene, LopXBaseGameActivity lopXBaseGameActivity, BufferManager bufferManager, Skin skin) {
        this.scene = engineScene;
        this.activity = lopXBaseGameActivity;
        this.button = new ActionButton(this, skin.actionRegion, bufferManager);
    }

    public final void refreshPanel() {
        this.panel.onAction();
        Log.d("QUi", "Qui");
    }

    public final void show() {
        this.scene.registerTouchArea(this.button);
        this.button.setVisible(true);
    }

    /**
     * Puts the button back at the position its constructor uses.
     */
    public final void resetPosition() {
        this.button.setPosition(459.0f, 715.0f);
        this.scene.attachChild(this.button);
        this.scene.registerTouchArea(this.button);
    }

    public final void hide() {
        this.scene.unregisterTouchArea(this.button);
        this.button.setVisible(false);
    }

    public final void setPanel(ActionCallback actionCallback) {
        this.panel = actionCallback;
    }
}
