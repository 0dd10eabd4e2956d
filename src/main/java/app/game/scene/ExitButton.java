/*
 * Exit button for the end-of-round screen. When visible, a released touch finishes the game
 * scene's activity; when hidden, it reports touches as unhandled.
 */
package app.game.scene;

import font.Font;
import region.TiledTextureRegion;
import buffer.BufferManager;
import game.TextSprite;
import input.TouchEvent;

final class ExitButton extends TextSprite {
  final GameScene gameScene;

  ExitButton(GameScene gameScene, TiledTextureRegion textureRegion, BufferManager bufferManager,
      Font font) {
    super(238, 60, 440, 90, textureRegion, bufferManager, font, 200);

    this.gameScene = gameScene;
  }

  @Override public final boolean onTouch(TouchEvent event) {
    if (!this.isVisible()) {
      return false;
    }
    if (event.isActionUp()) {
      gameScene.activity.finish();
    }
    return true;
  }
}
