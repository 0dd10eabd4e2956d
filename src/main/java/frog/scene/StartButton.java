/*
 * Leaf sprite belonging to a WordPrompt. Any touch on it sets the prompt's running flag, and
 * WordPrompt.update reads that flag to start the frog animation.
 */
package frog.scene;

import buffer.BufferManager;
import engine.input.TouchEvent;
import engine.sprite.ImageSprite;
import region.TiledTextureRegion;

final class StartButton extends ImageSprite {
   final WordPrompt owner;

   StartButton(WordPrompt owner, float x, float y, TiledTextureRegion texture, BufferManager bufferManager) {
      super(x, y, texture, bufferManager);
      this.owner = owner;
   }

   @Override
   public final boolean t(TouchEvent event) {
      // The flag is set for every touch event, whatever its kind, and the touch is always reported
      // as handled.
      this.owner.running = true;
      return true;
   }
}
