/*
 * A 40 by 40 sprite fixed at (459, 715) that passes each touch-down to its PlayButtonController's
 * refreshPanel. The controller creates it and shows or hides it.
 */
package app.game.scene2;

import buffer.BufferManager;
import input.TouchEvent;
import region.TiledTextureRegion;
import sprite.ImageSprite;

final class ActionButton extends ImageSprite {
    final PlayButtonController owner;

    @Override
    public final boolean onTouched(TouchEvent pSceneTouchEvent) {
        if (pSceneTouchEvent.isActionDown()) this.owner.refreshPanel();
        return true;
    }

    ActionButton(PlayButtonController playButtonController, TiledTextureRegion tiledTextureRegion, BufferManager bufferManager) {
        super(459.0f, 715.0f, 40.0f, 40.0f, tiledTextureRegion, bufferManager);
        this.owner = playButtonController;
    }
}
