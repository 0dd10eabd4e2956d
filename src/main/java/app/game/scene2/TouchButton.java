/*
 * Replay button of a GameRoundPanel. Any touch event, not only touch-down, sets the panel's
 * touched flag, which the panel's next update uses to start the card animation.
 */
package app.game.scene2;

import buffer.BufferManager;
import input.TouchEvent;
import region.TiledTextureRegion;
import sprite.ImageSprite;

final class TouchButton extends ImageSprite {
    final GameRoundPanel panel;

    @Override
    public final boolean onTouched(TouchEvent pSceneTouchEvent) {
        this.panel.touched = true;
        return true;
    }

    TouchButton(GameRoundPanel gameRoundPanel, float x, float y, TiledTextureRegion tiledTextureRegion, BufferManager bufferManager) {
        super(x, y, tiledTextureRegion, bufferManager);
        this.panel = gameRoundPanel;
    }
}
