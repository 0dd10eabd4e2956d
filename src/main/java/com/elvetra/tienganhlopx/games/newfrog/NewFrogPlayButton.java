/*
 * Image button that starts the frog game: a touch for which event.f() is true calls
 * NewFrogController.onGameStarted.
 */
package com.elvetra.tienganhlopx.games.newfrog;

import buffer.BufferManager;
import engine.input.TouchEvent;
import engine.sprite.ImageSprite;
import region.TiledTextureRegion;

final class NewFrogPlayButton extends ImageSprite {

  final NewFrogController controller;

  NewFrogPlayButton(NewFrogController newFrogController, TiledTextureRegion
          textureRegion, BufferManager bufferManager) {
    super(380, 700, 50, 50, textureRegion, bufferManager);
    controller = newFrogController;
  }

  @Override
  public boolean t(final TouchEvent event) {
    if (event.f()) {
      controller.onGameStarted();
    }
    // Returns true for every touch, whether or not it started the game.
    return true;
  }

}
