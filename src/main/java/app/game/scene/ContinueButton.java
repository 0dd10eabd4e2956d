/*
 * Continue button of the end-of-round screen, at (240, 56) and 440 by 90. A release on it calls
 * the game scene's continue handler.
 */
package app.game.scene;

import font.Font;
import region.TiledTextureRegion;
import buffer.BufferManager;
import game.TextSprite;
import input.TouchEvent;

final class ContinueButton extends TextSprite {
  final GameScene gameScene;

  ContinueButton(GameScene gameScene, TiledTextureRegion textureRegion,
      BufferManager bufferManager, Font font) {
    super(240, 56, 440, 90, textureRegion, bufferManager, font, 200);

    this.gameScene = gameScene;
  }

  @Override public final boolean onTouch(TouchEvent event) {
    // A hidden button reports the touch as unhandled.
    if (!this.isVisible()) {
      return false;
    }

    if (event.isActionUp()) {
      // While the scene's overlay is showing, the touch is consumed without calling the handler.
      if (!this.gameScene.overlayVisible) {
        this.gameScene.continueHandler.onClick();
      }
    }
    return true;
  }
}
