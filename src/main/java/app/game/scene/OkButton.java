/*
 * An image button that calls the ok handler held by its AdListenerProxy on each touch release.
 */
package app.game.scene;

import sprite.ImageSprite;
import input.TouchEvent;
import region.TiledTextureRegion;
import buffer.BufferManager;

final class OkButton extends ImageSprite {
  final AdListenerProxy adListener;

  OkButton(AdListenerProxy adListener, float x, float y, float width, float height,
      TiledTextureRegion textureRegion, BufferManager bufferManager) {
    super(x, y, width, height, textureRegion, bufferManager);

    this.adListener = adListener;
  }

  @Override public final boolean onTouch(TouchEvent event) {
    // It checks no visibility, so every touch on its area is consumed whether or not it is shown.
    if (event.isActionUp()) {
      adListener.okHandler.onClick();
    }
    return true;
  }
}
