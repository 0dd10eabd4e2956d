/*
 * Fixed 50 by 50 image button at 380, 700 that reports a touch release to the LessonScene that
 * owns it.
 */
package lesson;

import texture.TiledTextureRegion;
import vbo.BufferManager;
import sprite.ImageSprite;
import touch.TouchEvent;

final class BackButton extends ImageSprite {
    final LessonScene owner;

    @Override
    public final boolean onAreaTouched(TouchEvent touchEvent) {
        if (touchEvent.isActionUp()) {
            owner.notifyBack();
        }
        // Returning true consumes down and move events as well, although only the up event
        // triggers the back action.
        return true;
    }

    BackButton(LessonScene scene, TiledTextureRegion textureRegion, BufferManager bufferManager) {
        super(380.0f, 700.0f, 50.0f, 50.0f, textureRegion, bufferManager);
        owner = scene;
    }
}
