/*
 * A text button on the end screen; releasing a touch on it while it is visible calls the game
 * scene's exit handler.
 */
package app.game.scene;

import font.Font;
import region.TiledTextureRegion;
import buffer.BufferManager;
import game.TextSprite;
import input.TouchEvent;

/** End-screen button that starts the game again through the scene's exit handler. */
final class ReplayButton extends TextSprite {
  final GameScene gameScene;

  ReplayButton(GameScene gameScene, TiledTextureRegion textureRegion, BufferManager bufferManager,
      Font font) {
    super(122, 60, 220, 90, textureRegion, bufferManager, font, 200);

    this.gameScene = gameScene;
  }

  @Override public final boolean onTouch(TouchEvent event) {
    // When invisible, the button returns false and leaves the touch unhandled.
    if (!this.isVisible()) {
      return false;
    }
    // Only the lift triggers the handler, but down and move events are still consumed.
    if (event.isActionUp()) {
      gameScene.exitHandler.onClick();
    }
    return true;
  }
}
