package frog.scene;

import buffer.BufferManager;
import engine.sprite.ImageSprite;

final class StartButton extends ImageSprite {
   final WordPrompt owner;

   StartButton(WordPrompt owner, float x, float y, K4.b_2 texture, BufferManager bufferManager) {
      super(x, y, texture, bufferManager);
      this.owner = owner;
   }

   @Override
   public final boolean t(z4.a_2 event) {
      this.owner.running = true;
      return true;
   }
}
