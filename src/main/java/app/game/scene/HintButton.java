/*
 * Hint button on the end-of-round screen, at (355, 60) and 220 by 90. A release while it is
 * visible calls the game scene's hint handler. When hidden, it reports touches as unhandled.
 */
package app.game.scene;

import font.Font;
import region.TiledTextureRegion;
import buffer.BufferManager;
import game.TextSprite;
import input.TouchEvent;

final class HintButton extends TextSprite {
  final GameScene gameScene;

  HintButton(GameScene gameScene, TiledTextureRegion textureRegion, BufferManager bufferManager,
      Font font) {
    super(355, 60, 220, 90, textureRegion, bufferManager, font, 200);

    this.gameScene = gameScene;
  }

  @Override public final boolean onTouch(TouchEvent event) {
    if (!this.isVisible()) {
      return false;
    }
    if (event.isActionUp()) {
      gameScene.hintHandler.onClick();
    }
    return true;
  }
}
